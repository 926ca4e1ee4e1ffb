/*
 * Decides whether ads may load by checking for an active, connected network. The three ad methods
 * are the same test under different names.
 */
package com.callarex.mobilecleaner.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Ads and online content are requested only with a network connection.
 */
public class AdGate {
    private final Context context;

    public AdGate(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean shouldShowAds() {
        return isConnected();
    }

    public boolean shouldShowAd() {
        return isConnected();
    }

    public boolean canShowAd() {
        return isConnected();
    }
}
