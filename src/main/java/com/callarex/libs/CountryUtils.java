/*
 * Returns a country code from the mobile network, then from the SIM, then from the configured
 * locale, so a device with no SIM or no telephony service still gets an answer.
 */
package com.callarex.libs;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Country Common method
 */
public final class CountryUtils {

    /**
     * The network's country code, else the SIM's, else the locale's.
     */
    public static String getCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            if (!TextHelper.isBlank(tm.getNetworkCountryIso())) {
                // Network and SIM codes are upper-cased with Locale.US so that a default locale
                // such as Turkish can't change how the letters convert.
                return tm.getNetworkCountryIso().toUpperCase(Locale.US);
            }
            if (!TextHelper.isBlank(tm.getSimCountryIso())) {
                return tm.getSimCountryIso().toUpperCase(Locale.US);
            }
        }
        // The locale fallback is returned exactly as the configuration gives it.
        return context.getResources().getConfiguration().locale.getCountry();
    }
}
