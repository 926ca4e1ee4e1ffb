/*
 * Filters repeated taps with one static timestamp shared by every caller, so a tap on one button
 * can make the next tap on another count as fast.
 */
package com.callarex.libs;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap within MIN_DELAY of the last accepted one is a fast (double) click.
 */
public final class ClickGuard {
    private static final long MIN_DELAY = 500;
    /**
     * Starts at minus MIN_DELAY so the first tap is accepted: at elapsedRealtime 100, elapsed is
     * 600, which is not under 500.
     */
    private static long lastClickTime = -MIN_DELAY;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastClickTime;
        // The clock never runs back on a device; a clock that did (a restarted test clock) starts
        // afresh instead of dropping every tap.
        if (elapsed >= 0 && elapsed < MIN_DELAY) {
            return true;
        }
        // Only accepted taps move the timestamp, so rejected taps never extend the window.
        lastClickTime = now;
        return false;
    }

    public static boolean isDoubleClick() {
        // Uses the same state as isFastClick, so calling both for one tap rejects the second call.
        return isFastClick();
    }
}
