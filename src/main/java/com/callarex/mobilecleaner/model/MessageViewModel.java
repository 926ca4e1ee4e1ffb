package com.callarex.mobilecleaner.model;

import androidx.lifecycle.q;
import androidx.lifecycle.x;

/**
 * messageLiveData is final, so every observer shares one instance for this model's lifetime.
 */
public class MessageViewModel extends x {
    public final q<String> messageLiveData = new q<>();
}
