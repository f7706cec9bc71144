package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google's consent SDK ConsentInformation: no consent service here. An update
 * reports the stored status (UNKNOWN at first) on the main thread. The status is static, so the
 * consent form stand-in and a test can set it; isRequestLocationInEeaOrUnknown() (is the request
 * from the EEA or an unknown place) is always true.
 */
public final class ConsentInformation {
    public static ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    private static ConsentInformation instance;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // Ignores the publisher ids and never calls onFailedToUpdateConsentInfo, unlike the
        // consent SDK, which asks its server.
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(consentStatus));
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
