package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google's MobileAds: no ad service here, so initializing does nothing. */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
