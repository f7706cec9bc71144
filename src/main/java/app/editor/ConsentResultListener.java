/*
 * Handles the consent form's two callbacks for a ViewerFragment. When the form has loaded, it is
 * shown from the fragment's consentForm field. When the form is closed, a long Snackbar notice
 * goes into the view model saying the setting applies after the next start. Neither the consent
 * status nor the ad-free flag changes anything here.
 */
package app.editor;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.android.material.snackbar.Snackbar;

import app.openfile.MainViewModel;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentResultListener extends ConsentFormListener {
    public final ViewerFragment fragment;

    public ConsentResultListener(ViewerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onConsentFormClosed(ConsentStatus c, Boolean userPrefersAdFree) {
        // Unboxing throws NullPointerException if the library passes null for the flag, before any
        // other step runs.
        boolean t = userPrefersAdFree;

        Intrinsics.checkNotNullParameter(c, "consentStatus");

        MainViewModel viewModel = fragment.viewModel;
        if (viewModel != null) {
            // notice takes a Pair of message and Snackbar duration. It is set with
            // LiveData.setValue, so this callback must run on the main thread.
            viewModel.notice.setValue(new Pair<>("The setting will be applied after the app starts next time.", Snackbar.LENGTH_LONG));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void onConsentFormLoaded() {
        ConsentForm consentForm = fragment.consentForm;
        if (consentForm != null) {
            consentForm.show();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("consentForm");
            throw null;
        }
    }
}
