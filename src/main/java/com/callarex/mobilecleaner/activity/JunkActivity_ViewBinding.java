/*
 * Binds the junk-scan screen's views into a JunkActivity and clears them again on unbind. The
 * constructor fills the activity's text views, the cleaned-state layout, the app list, the ad view
 * and an ad placeholder. It gives the Clean Now and Done buttons debounced listeners that call
 * back into the activity. unbind nulls every field it set, detaches both listeners, then calls the
 * base unbind, which runs after this class's own cleanup.
 */
package com.callarex.mobilecleaner.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;
import com.google.android.gms.ads.AdView;

public class JunkActivity_ViewBinding extends BaseActivity_ViewBinding {
    private JunkActivity target;

    /**
     * Both click targets are held only so unbind can remove their listeners; the buttons
     * themselves are also cast and stored on the activity.
     */
    private View viewCleanNow;

    private View viewDone;

    public JunkActivity_ViewBinding(final JunkActivity target, View source) {
        super(target, source);

        this.target = target;

        target.textViewJunkSize = Utils.findRequiredViewAsType(source, R.id.textViewJunkSize, "field 'textViewJunkSize'", TextView.class);
        target.textViewJunkSizeSup = Utils.findRequiredViewAsType(source, R.id.textViewJunkSizeSup, "field 'textViewJunkSizeSup'", TextView.class);
        target.textViewScanningMsg = Utils.findRequiredViewAsType(source, R.id.textViewScanningMsg, "field 'textViewScanningMsg'", TextView.class);
        target.textViewExplain = Utils.findRequiredViewAsType(source, R.id.textViewExplain, "field 'textViewExplain'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler, so the view is found once, cast
        // to Button, and given a debounced listener that calls onCleanNowClick.
        view = Utils.findRequiredView(source, R.id.btnCleanNow, "field 'btnCleanNow' and method 'onCleanNowClick'");
        target.btnCleanNow = Utils.castView(view, R.id.btnCleanNow, "field 'btnCleanNow'", Button.class);
        viewCleanNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCleanNowClick();
            }
        });
        target.layoutCleanedJustNow = Utils.findRequiredViewAsType(source, R.id.layoutCleanedJustNow, "field 'layoutCleanedJustNow'", ConstraintLayout.class);
        target.recyclerViewAppList = Utils.findRequiredViewAsType(source, R.id.recyclerViewAppList, "field 'recyclerViewAppList'", RecyclerView.class);
        // Same pattern as btnCleanNow: one lookup, cast to Button for the field, and a debounced
        // listener that calls onDoneClick.
        view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onDoneClick'");
        target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", Button.class);
        viewDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDoneClick();
            }
        });
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        // The field named frameLayout is bound to the fl_adplaceholder id, not to an id of the
        // same name.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        JunkActivity target = this.target;
        // Unbinding twice throws here, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewJunkSize = null;
        target.textViewJunkSizeSup = null;
        target.textViewScanningMsg = null;
        target.textViewExplain = null;
        target.btnCleanNow = null;
        target.layoutCleanedJustNow = null;
        target.recyclerViewAppList = null;
        target.btnDone = null;
        target.adView = null;
        target.frameLayout = null;

        // Listeners are detached before the references are dropped, so neither button can call
        // back into an activity whose fields are now null.
        viewCleanNow.setOnClickListener(null);
        viewCleanNow = null;
        viewDone.setOnClickListener(null);
        viewDone = null;

        super.unbind();
    }
}
