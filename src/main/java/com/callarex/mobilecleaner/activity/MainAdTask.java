/*
 * Timer task that, once a second, posts a MainAdTick to the splash's main-thread adHandler.
 */
package com.callarex.mobilecleaner.activity;

import java.util.TimerTask;

final class MainAdTask extends TimerTask {
    final Splash splash;

    MainAdTask(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {

        splash.adHandler.post(new MainAdTick(this));
    }
}
