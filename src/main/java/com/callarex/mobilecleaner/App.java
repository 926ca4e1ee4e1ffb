/*
 * Application subclass that, when the process starts, stores itself in two static fields,
 * initializes logging and the SDK, opens private shared preferences, runs the app initializer and
 * logs the detected country. On terminate it shuts the SDK down.
 */
package com.callarex.mobilecleaner;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.callarex.libs.CountryUtils;
import com.callarex.libs.Logger;
import com.callarex.mobilecleaner.task.AppInitializer;
import com.sdk.SdkManager;

public class App extends Application {

    @Override
    public void onTerminate() {
        super.onTerminate();
        SdkManager.shutdown();
    }

    private static App currentApp;
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before AppInitializer.initialize and CountryUtils.getCountry, because both are
        // passed this static reference.
        instance = this;
        Logger.init();
        SdkManager.init(this);
        currentApp = this;
        // prefName is set by its field initializer at construction, so it already holds its value
        // when onCreate runs.
        prefs = this.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        AppInitializer.initialize(instance);
        Logger.log("Country: " + CountryUtils.getCountry(instance));
    }

    private SharedPreferences prefs;
    private final String prefName = "default_pref";

}
