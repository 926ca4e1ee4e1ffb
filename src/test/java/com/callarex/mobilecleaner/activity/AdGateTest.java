/*
 * Checks that one AdGate gives the same answer to all four of its checks, and that the answer
 * follows the current network. All four are true with Robolectric's default connection. After the
 * shadow ConnectivityManager's active network is cleared, the same gate instance must answer false
 * to every check.
 */
package com.callarex.mobilecleaner.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdGateTest {

    @Test
    public void adsAndOnlineContentFollowTheConnection() {
        Context context = RuntimeEnvironment.getApplication();
        AdGate gate = new AdGate(context);
        // The && chain needs every one of the four checks to be true, so a single check that
        // ignores the connection fails the test.
        assertTrue(gate.isConnected() && gate.shouldShowAds() && gate.shouldShowAd() && gate.canShowAd());

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The gate was built while the device was online. It is not rebuilt here, so the gate must
        // read the connection again on each call.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The || chain fails if even one check still reports online after the network is removed.
        assertFalse(gate.isConnected() || gate.shouldShowAds() || gate.shouldShowAd() || gate.canShowAd());
    }
}
