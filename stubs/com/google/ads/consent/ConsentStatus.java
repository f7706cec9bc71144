package com.google.ads.consent;

/** Stand-in for Google's consent SDK ConsentStatus: no consent service here. */
public enum ConsentStatus {
    NON_PERSONALIZED,
    PERSONALIZED,
    UNKNOWN
}
