package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/**
 * Stand-in for Google's consent SDK ConsentForm: no consent service and no form page here.
 * load() loads it (the listener's onConsentFormLoaded() is told on the main thread); show() shows
 * it, and with nothing to show it closes at once with NON_PERSONALIZED, which it stores in
 * ConsentInformation.
 */
public final class ConsentForm {
    private final ConsentFormListener listener;

    public ConsentForm(Builder builder) {
        this.listener = builder.listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onConsentFormLoaded();
            }
        });
    }

    /**
     * Works without a prior load() here, unlike the consent SDK, which reports onConsentFormError
     * when the form has not loaded.
     */
    public void show() {
        ConsentInformation.consentStatus = ConsentStatus.NON_PERSONALIZED;
        if (listener != null) {
            listener.onConsentFormClosed(ConsentStatus.NON_PERSONALIZED, Boolean.FALSE);
        }
    }

    /** withPersonalizedAdsOption() / withNonPersonalizedAdsOption() ask for the personalized / non-personalized options; the stand-in has no page to put them on. */
    public static final class Builder {
        private ConsentFormListener listener;

        /**
         * Both arguments are ignored; the consent SDK's form shows the given URL as its privacy
         * policy link.
         */
        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }
    }
}
