/*
 * Full-screen ad callback that acts only on dismissal. It sets the view model's
 * interstitialRequested flag back to false and drops the activity's stored ad, so a fresh ad has
 * to be loaded next time.
 */
package app.openfile;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.torlaria.xmljsoneditor.MainActivity;

import adresult.AdEvent;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelResetCallback extends FullScreenContentCallback {
    public final MainActivity activity;

    public ViewModelResetCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdEvent adEvent) {
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        MainViewModel mainViewModel = this.activity.viewModel;
        if (mainViewModel != null) {
            mainViewModel.interstitialRequested.setValue(Boolean.FALSE);
            this.activity.interstitialAd = null;
            return;
        }
        // Reached when the view model is null; the ad reference is then left in place.
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
