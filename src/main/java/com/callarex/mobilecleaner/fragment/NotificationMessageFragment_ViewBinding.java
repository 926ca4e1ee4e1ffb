/*
 * Connects NotificationMessageFragment's six view fields and two click handlers to an inflated
 * view, and undoes that connection. The constructor looks up each id in source, and ButterKnife
 * fails if a view is missing or has the wrong type. It attaches debouncing listeners that call the
 * fragment's click methods, and it keeps both button views so unbind can remove those listeners.
 * unbind clears target first, so a second call throws.
 */
package com.callarex.mobilecleaner.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;

public class NotificationMessageFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null is how a cleared binding is detected.
     */
    private NotificationMessageFragment target;

    /**
     * Kept only so unbind can remove this button's listener.
     */
    private View viewCleanNotification;
    private View viewNotificationAllow;

    public NotificationMessageFragment_ViewBinding(final NotificationMessageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not in source or the view is not the given
        // class. The quoted text names the field in that error.
        target.linearNoData = Utils.findRequiredViewAsType(source, R.id.linearNoData, "field 'linearNoData'", LinearLayout.class);
        target.recyclerViewNotificationList = Utils.findRequiredViewAsType(source, R.id.recyclerViewNotificationList, "field 'recyclerViewNotificationList'", RecyclerView.class);
        target.textViewNoData = Utils.findRequiredViewAsType(source, R.id.textViewNoData, "field 'textViewNoData'", TextView.class);

        View btnClean = Utils.findRequiredView(source, R.id.btnCleanNotification, "field 'btnCleanNotification' and method 'onCleanNotificationClick'");
        target.btnCleanNotification = Utils.castView(btnClean, R.id.btnCleanNotification, "field 'btnCleanNotification'", Button.class);
        viewCleanNotification = btnClean;
        // The DebouncingOnClickListener filters out rapid repeat taps before the call reaches the
        // fragment. The fragment also applies its own ClickGuard check.
        btnClean.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCleanNotificationClick();
            }
        });

        target.textViewNotificationMsg = Utils.findRequiredViewAsType(source, R.id.textViewNotificationMsg, "field 'textViewNotificationMsg'", TextView.class);

        View btnAllow = Utils.findRequiredView(source, R.id.btnNotificationAllow, "field 'btnNotificationAllow' and method 'onNotificationAllowClick'");
        target.btnNotificationAllow = Utils.castView(btnAllow, R.id.btnNotificationAllow, "field 'btnNotificationAllow'", Button.class);
        viewNotificationAllow = btnAllow;
        btnAllow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNotificationAllowClick();
            }
        });
    }

    @Override
    public void unbind() {
        NotificationMessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so a repeated unbind fails at the check
        // above instead of running this again.
        this.target = null;

        target.linearNoData = null;
        target.recyclerViewNotificationList = null;
        target.textViewNoData = null;
        target.btnCleanNotification = null;
        target.textViewNotificationMsg = null;
        target.btnNotificationAllow = null;

        // Removing the listeners stops the button views from calling into the fragment after
        // unbinding.
        viewCleanNotification.setOnClickListener(null);
        viewCleanNotification = null;
        viewNotificationAllow.setOnClickListener(null);
        viewNotificationAllow = null;
    }
}
