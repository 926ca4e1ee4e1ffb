/*
 * ButterKnife binding for SplashActivity. The constructor finds each required view in source by
 * id, casts it into the target's field, and wires btnStartUsing and txtLanguage clicks to
 * onStartUsingClick and onTxtLanguageClick. unbind clears those fields and listeners, and may run
 * only once.
 */
package com.callarex.mobilecleaner.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    /**
     * Kept so unbind can detach the click listeners after the target's fields are cleared.
     */
    private View btnStartUsingView;

    private View txtLanguageView;

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        // If the layout has no view with this id, findRequiredView throws an error that names the
        // field and method from this text.
        view = Utils.findRequiredView(source, R.id.btnStartUsing, "field 'btnStartUsing' and method 'onStartUsingClick'");
        target.btnStartUsing = Utils.castView(view, R.id.btnStartUsing, "field 'btnStartUsing'", Button.class);
        btnStartUsingView = view;
        // DebouncingOnClickListener drops a click that comes before the previous one is handled,
        // so a quick double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onStartUsingClick();
            }
        });
        target.textViewPolicy = Utils.findRequiredViewAsType(source, R.id.textViewPolicy, "field 'textViewPolicy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txtLanguage, "field 'txtLanguage' and method 'onTxtLanguageClick'");
        target.txtLanguage = Utils.castView(view, R.id.txtLanguage, "field 'txtLanguage'", TextView.class);
        txtLanguageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTxtLanguageClick();
            }
        });
        target.textViewVersion = Utils.findRequiredViewAsType(source, R.id.textViewVersion, "field 'textViewVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // target is nulled first, so a second unbind throws here instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnStartUsing = null;
        target.textViewPolicy = null;
        target.txtLanguage = null;
        target.textViewVersion = null;

        // Removing the listeners drops the anonymous classes' hold on target.
        btnStartUsingView.setOnClickListener(null);
        btnStartUsingView = null;
        txtLanguageView.setOnClickListener(null);
        txtLanguageView = null;
    }
}
