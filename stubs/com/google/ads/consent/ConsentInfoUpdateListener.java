package com.google.ads.consent;

/** Stand-in for Google's consent SDK ConsentInfoUpdateListener: no consent service here. */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
