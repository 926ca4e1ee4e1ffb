/*
 * Binds the "junk cleaned" screen into a JunkCleanedActivity: a result text view, a Done button
 * wired through a debounced listener to onDoneClick, and an ad placeholder frame. unbind reverses
 * each of these before delegating to the base binding.
 */
package com.callarex.mobilecleaner.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;

public class JunkCleanedActivity_ViewBinding extends BaseActivity_ViewBinding {
    private JunkCleanedActivity target;

    private View viewDone;

    public JunkCleanedActivity_ViewBinding(final JunkCleanedActivity target, View source) {
        super(target, source);

        this.target = target;

        target.textViewCleaned = Utils.findRequiredViewAsType(source, R.id.textViewCleaned, "field 'textViewCleaned'", TextView.class);
        View view;
        // btnDone is stored on the activity and wired to onDoneClick from the same single lookup.
        view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onDoneClick'");
        target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", Button.class);
        viewDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDoneClick();
            }
        });
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        JunkCleanedActivity target = this.target;
        // Clearing target first makes a repeated unbind fail fast instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewCleaned = null;
        target.btnDone = null;
        target.frameLayout = null;

        // The listener is removed before the reference is dropped, so the button stops calling
        // into the cleared activity.
        viewDone.setOnClickListener(null);
        viewDone = null;

        super.unbind();
    }
}
