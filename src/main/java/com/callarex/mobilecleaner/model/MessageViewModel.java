/*
 * ViewModel holding a single MutableLiveData of String that its observers share. It starts with no
 * value.
 */
package com.callarex.mobilecleaner.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MessageViewModel extends ViewModel {
    public final MutableLiveData<String> messageLiveData = new MutableLiveData<>();
}
