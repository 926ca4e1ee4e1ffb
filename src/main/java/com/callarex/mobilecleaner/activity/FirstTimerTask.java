package com.callarex.mobilecleaner.activity;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. It only hands work to handler1.
 */
final class FirstTimerTask extends TimerTask {
    final Splash splash;

    FirstTimerTask(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {

        // startActivity and the tick counter are handled on handler1's thread, not on the Timer
        // thread.
        splash.handler1.post(new FirstTimerTick(this));
    }
}
