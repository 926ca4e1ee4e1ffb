/*
 * On any broadcast it receives, starts the app's services through AppInitializer and logs that it
 * did so. The intent's action is not checked.
 */
package com.callarex.mobilecleaner.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callarex.libs.Logger;
import com.callarex.mobilecleaner.task.AppInitializer;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppInitializer.startServices(context);
        Logger.log("Start Service: ", "in Boot Receiver");
    }
}
