/*
 * Handles the outcome of an interstitial load. On success it attaches a dismissal callback, stores
 * the ad on the activity and shows it at once. On error it clears the stored ad.
 */
package app.openfile;

import callback.ResultCallback;

import com.torlaria.xmljsoneditor.MainActivity;

import adresult.AdError;

import interstitial.AdManager;

public final class AdLoaderCallback extends ResultCallback {
    public final MainActivity activity;

    public AdLoaderCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // callback.ResultCallback
    public final void onResult(Object obj) {
        AdManager adManager = (AdManager) obj;
        // Attached before showing, so that dismissal can reset the request flag and drop the
        // stored ad.
        adManager.setCallback(new ViewModelResetCallback(this.activity));
        MainActivity mainActivity = this.activity;
        mainActivity.interstitialAd = adManager;
        AdManager adManager2 = mainActivity.interstitialAd;
        if (adManager2 != null) {
            adManager2.show(this.activity);
        }
    }

    @Override // callback.ResultCallback
    public final void onError(AdError adError) {
        this.activity.interstitialAd = null;
    }
}
