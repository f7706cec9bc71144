package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import ads.AdListener;
import ads.AdRequest;

/**
 * Stand-in for Google's banner AdView: no ad network here. It is an empty View (a layout inflates
 * it); loadAd reports onAdFailedToLoad to its listener, later on the main thread as a real load
 * would.
 */
public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * The request and its extras are never read, and no ad is fetched.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad();
            }
        });
    }
}
