package com.callarex.mobilecleaner.activity;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. It only hands work to firstHandler.
 */
final class FirstTimerTask extends TimerTask {
    final Splash splash;

    FirstTimerTask(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {

        // startActivity and the tick counter are handled on firstHandler's thread, not on the Timer
        // thread.
        splash.firstHandler.post(new FirstTimerTick(this));
    }
}
