package com.google.android.gms.ads;

import adresult.AdEvent;

/** Stand-in for Google's FullScreenContentCallback: no ad service here. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdEvent adEvent) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
