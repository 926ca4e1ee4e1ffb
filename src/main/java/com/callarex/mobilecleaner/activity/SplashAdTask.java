/*
 * Timer task that, once a second, posts a SplashAdTick to the splash's main-thread adHandler.
 */
package com.callarex.mobilecleaner.activity;

import java.util.TimerTask;

final class SplashAdTask extends TimerTask {
    final Splash splash;

    SplashAdTask(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {

        splash.adHandler.post(new SplashAdTick(this));
    }
}
