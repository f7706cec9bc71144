/*
 * Handles the consent form's events. Once the form has loaded, it shows the form held on the
 * activity. Once the form closes, it loads a banner or shows an interstitial, depending on the
 * mode it was built with, and passes along whether the user chose personalized ads.
 */
package app.openfile;

import com.torlaria.xmljsoneditor.MainActivity;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import kotlin.jvm.internal.Intrinsics;

import adtype.ConsentChoice;

public final class ConsentFormCallback extends ConsentFormListener {
    public final MainActivity activity;
    public final int mode;

    @Override // com.google.ads.consent.ConsentFormListener
    public final void onConsentFormLoaded() {
        // The form must be stored on the activity before load() triggers this callback; if it is
        // null, the uninitialized-property exception is thrown.
        ConsentForm consentForm = this.activity.consentForm;
        if (consentForm != null) {
            consentForm.show();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("consentForm");
            throw null;
        }
    }

    public ConsentFormCallback(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
        this.mode = i;
    }

    @Override // com.google.ads.consent.ConsentFormListener
    public final void onConsentFormClosed(ConsentStatus consentStatus, Boolean bool) {
        // Unboxing throws a NullPointerException if a null Boolean is passed in.
        boolean booleanValue = bool.booleanValue();
        Intrinsics.checkNotNullParameter(consentStatus, "consentStatus");
        if (consentStatus == ConsentStatus.PERSONALIZED) {
            // Ordinal 0 loads a banner, ordinal 1 shows an interstitial, and any other value does
            // nothing; the flag passed is true only for PERSONALIZED.
            int a = ConsentChoice.ordinalFor(this.mode);
            if (a != 0) {
                if (a == 1) {
                    MainActivity.showInterstitial(this.activity, true);
                    return;
                }
                return;
            }
            MainActivity.loadBanner(this.activity, true);
            return;
        }
        int a2 = ConsentChoice.ordinalFor(this.mode);
        if (a2 != 0) {
            if (a2 == 1) {
                MainActivity.showInterstitial(this.activity, false);
                return;
            }
            return;
        }
        MainActivity.loadBanner(this.activity, false);
    }
}
