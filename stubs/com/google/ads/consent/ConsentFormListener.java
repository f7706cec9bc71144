package com.google.ads.consent;

/** Stand-in for Google's consent SDK ConsentFormListener: no consent service here. onConsentFormLoaded = the form has loaded. */
public abstract class ConsentFormListener {
    public void onConsentFormLoaded() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }
}
