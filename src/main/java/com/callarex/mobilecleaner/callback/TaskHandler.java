/*
 * Callback contract offering a no-argument start and a start that takes a Context and an untyped
 * argument array.
 */
package com.callarex.mobilecleaner.callback;

import android.content.Context;

public interface TaskHandler {
    void start();

    void startWithArgs(Context context, Object[] args);
}
