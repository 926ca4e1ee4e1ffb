/*
 * On any broadcast it logs "stopped" and asks the system to stop the service that the received
 * intent designates.
 */
package com.callarex.mobilecleaner.storysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyBroadcastReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        Log.i("myapp", "stopped");
        context.stopService(intent);
    }
}
