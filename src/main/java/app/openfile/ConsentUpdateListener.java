/*
 * Decides how ads are requested once the consent status lookup finishes. Outside the
 * EEA-or-unknown region it goes straight to the ad request. Inside that region it marks the view
 * model's consent check as done. It then either acts on an existing PERSONALIZED or
 * NON_PERSONALIZED answer or, for UNKNOWN, builds and loads a consent form whose callback
 * completes the request. The mode picks a banner (ordinal 0) or an interstitial (ordinal 1).
 */
package app.openfile;

import com.torlaria.xmljsoneditor.MainActivity;
import com.torlaria.xmljsoneditor.R;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.URL;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import adtype.ConsentChoice;

public final class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public final MainActivity activity;
    public final ConsentInformation consentInfo;
    /**
     * Passed raw to ConsentChoice.ordinalFor and handed on unchanged to the form callback.
     */
    public final int mode;

    public ConsentUpdateListener(ConsentInformation consentInformation, MainActivity mainActivity, int i) {
        this.consentInfo = consentInformation;
        this.activity = mainActivity;
        this.mode = i;
    }

    @Override // com.google.ads.consent.ConsentInfoUpdateListener
    public final void onFailedToUpdateConsentInfo(String str) {
        // A failed update only checks its argument; no ad is requested on this path.
        Intrinsics.checkNotNullParameter(str, "reason");
    }

    @Override // com.google.ads.consent.ConsentInfoUpdateListener
    public final void onConsentInfoUpdated(ConsentStatus consentStatus) {
        Intrinsics.checkNotNullParameter(consentStatus, "consentStatus");
        // When isRequestLocationInEeaOrUnknown() is false, no form is shown and ads load as personalized.
        if (this.consentInfo.isRequestLocationInEeaOrUnknown()) {
            MainViewModel mainViewModel = this.activity.viewModel;
            URL url = null;
            if (mainViewModel != null) {
                // Set before the switch, so it is true even while the form is pending or when the
                // status is not recognised.
                mainViewModel.consentChecked = true;
                boolean z = true;
                // The two decided statuses break out to the ad request below; UNKNOWN returns
                // after starting the form, and any other status returns without requesting an ad.
                switch (consentStatus) {
                    case PERSONALIZED:
                    case NON_PERSONALIZED:
                        break;
                    case UNKNOWN: {
                        MainActivity mainActivity = this.activity;
                        int i = this.mode;
                        Objects.requireNonNull(mainActivity);
                        try {
                            // If the string is not a valid URL, the exception is swallowed and url
                            // stays null, which is then passed to the builder.
                            url = new URL(mainActivity.getString(R.string.doc_url));
                        } catch (Exception unused) {
                        }
                        ConsentForm.Builder builder = new ConsentForm.Builder(mainActivity, url);
                        builder.withListener(new ConsentFormCallback(mainActivity, i));
                        builder.withPersonalizedAdsOption();
                        builder.withNonPersonalizedAdsOption();
                        ConsentForm consentForm = new ConsentForm(builder);
                        // Stored on the activity before load() so ConsentFormCallback.onConsentFormLoaded()
                        // can find it.
                        mainActivity.consentForm = consentForm;
                        consentForm.load();
                        return;
                    }
                    default:
                        return;
                }
                // Example: a mode with ordinal 1 and status NON_PERSONALIZED leaves z false, so
                // showInterstitial(activity, false) is called.
                int a = ConsentChoice.ordinalFor(this.mode);
                if (a != 0) {
                    if (a == 1) {
                        MainActivity mainActivity2 = this.activity;
                        if (consentStatus != ConsentStatus.PERSONALIZED) {
                            z = false;
                        }
                        MainActivity.showInterstitial(mainActivity2, z);
                        return;
                    }
                    return;
                }
                MainActivity mainActivity3 = this.activity;
                if (consentStatus != ConsentStatus.PERSONALIZED) {
                    z = false;
                }
                MainActivity.loadBanner(mainActivity3, z);
                return;
            }
            // Reached only when the activity's view model is null.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // This path never touches the view model, so consentChecked is not set here.
        int a2 = ConsentChoice.ordinalFor(this.mode);
        if (a2 != 0) {
            if (a2 == 1) {
                MainActivity.showInterstitial(this.activity, true);
                return;
            }
            return;
        }
        MainActivity.loadBanner(this.activity, true);
    }
}
