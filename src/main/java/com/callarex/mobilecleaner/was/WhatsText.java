package com.callarex.mobilecleaner.was;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that reports key events to a listener before the input method handles them.
 */
public class WhatsText extends EditText {


    private KeyImeListener _listener;

    public WhatsText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Used to handle the Keyboard Listener.
     * @param listener the EditTextIME listener
     */
    public void setKeyImeChangeListener(KeyImeListener listener) {
        _listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (_listener != null) {
            _listener.onKeyImeEvent(event);
        }
        return false;
    }

    /**
     * The Keyboard Listener Interface.
     */
    public interface KeyImeListener {
        /**
         * To handle the keyboard event.
         * @param event the keyboard event
         */
        void onKeyImeEvent(KeyEvent event);
    }
}
