package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import callback.ResultCallback;

/**
 * Stand-in for Google's interstitial ad (shrunk name): no ad network here. load hands an empty ad
 * to the callback on the main thread; show reports the ad shown, then dismissed, at once.
 */
public final class AdManager {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, ResultCallback resultCallback) {
        // The ad unit id and request are ignored and onError is never called, so every load
        // succeeds.
        new Handler(Looper.getMainLooper()).post(() -> resultCallback.onResult(new AdManager()));
    }

    public void setCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
