/*
 * Holds the editor's single screen: it inflates the layout binding, gets the shared MainViewModel
 * and, on a fresh start only, either opens the file from a view intent or creates an empty
 * document and adds the viewer and tree-editor fragments. It then observes the view model's
 * banner, interstitial and notice values, so the view model drives ads and messages. The static ad
 * helpers share the initialized flag, so the ads library is initialized at most once per activity
 * instance before any request. Back with an empty back stack asks for confirmation before leaving.
 */
package com.torlaria.xmljsoneditor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import util.AdsUtils;

import app.editor.ViewerFragment;
import app.editor.WriteFragment;

import app.openfile.AdLoaderCallback;
import app.openfile.ConsentUpdateListener;
import app.openfile.FinishOnClickListener;
import app.openfile.HideKeyboardClickListener;
import app.openfile.MainViewModel;
import app.openfile.NoOpClickListener;
import app.openfile.InterstitialRequestObserver;
import app.openfile.OpenFileCoroutine;
import app.openfile.BannerRequestObserver;

import app.databinding.ActivityMainBinding;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdView;

import ads.AdListener;
import ads.AdRequest;

import kotlin.jvm.internal.Intrinsics;

import result.NoticeObserver;

import interstitial.AdManager;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.internal.Reflection;

public final class MainActivity extends AppCompatActivity {
    public ActivityMainBinding binding;
    public MainViewModel viewModel;
    public ConsentForm consentForm;
    /**
     * Set by the first call to loadBanner or showInterstitial, so the other one skips
     * AdsUtils.initialize.
     */
    public boolean initialized = false;
    public AdManager interstitialAd;

    /**
     * Static and given the activity, so callers outside it can load the banner. A false flag
     * attaches a Bundle holding "npa" = "1" as network extras; true sends a request without
     * extras.
     */
    public static final void loadBanner(MainActivity context, boolean isRestricted) {
        if (!context.initialized) {
            AdsUtils.initialize(context);
            context.initialized = true;
        }

        AdView adView = context.binding.mainAdView;
        AdRequest adRequest;
        if (!isRestricted) {
            AdRequest.Builder builder = new AdRequest.Builder();
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtras(extras);
            adRequest = new AdRequest(builder);
        } else {
            AdRequest.Builder builder = new AdRequest.Builder();
            adRequest = new AdRequest(builder);
        }

        adView.loadAd(adRequest);
    }

    /**
     * Only starts loading the ad for the unit id in R.string.interstitial_id. The request is built
     * by the same rule as in loadBanner, and the result goes to an AdLoaderCallback bound to this
     * activity.
     */
    public static final void showInterstitial(MainActivity context, boolean isRestricted) {
        if (!context.initialized) {
            AdsUtils.initialize(context);
            context.initialized = true;
        }

        String adUnitId = context.getString(R.string.interstitial_id);
        AdRequest adRequest;
        if (!isRestricted) {
            AdRequest.Builder builder = new AdRequest.Builder();
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtras(extras);
            adRequest = new AdRequest(builder);
        } else {
            AdRequest.Builder builder = new AdRequest.Builder();
            adRequest = new AdRequest(builder);
        }

        AdManager.load(context, adUnitId, adRequest, new AdLoaderCallback(context));
    }

    @Override
    public final void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With no back-stack entries, back would leave the activity and drop the open document, so
        // a dialog asks first. YES uses a FinishOnClickListener bound to this activity, and NO
        // uses the shared NoOpClickListener instance.
        if ((fragmentManager.getBackStackEntryCount() == 0)) {
            new AlertDialog.Builder(this)
                .setTitle("Esc")
                .setMessage("All unsaved changes will be lost.")
                .setPositiveButton("YES", new FinishOnClickListener(this))
                .setNegativeButton("NO", NoOpClickListener.INSTANCE)
                .create()
                .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before inflation, so the inflated views take
        // their styles from it.
        setTheme(R.style.Theme_XMLJSONEditor);

        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getPreferences(Context.MODE_PRIVATE);
        // The provider returns the same MainViewModel after a configuration change, so the
        // document and the observed values survive rotation.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        // A tap on empty space in the root layout goes to HideKeyboardClickListener.
        binding.getRoot().setOnClickListener(new HideKeyboardClickListener(this));

        // A failed banner load hides the main text view and sets bannerRequested to false, which the
        // bannerRequested observer then receives.
        binding.mainAdView.setAdListener(new AdListener() {
            @Override
            public final void onAdFailedToLoad() {
                binding.mainTextView.setVisibility(View.INVISIBLE);
                viewModel.bannerRequested.setValue(false);
            }
        });

        // A recreated activity (after a rotation) keeps the surviving view model and the fragments
        // the fragment manager restores.
        if (savedInstanceState == null) {
            if (getIntent() != null) {
                // Only a view intent that carries a data Uri opens a file. The read runs in the
                // view model's scope, so it is not bound to this activity instance, and
                // addFragments is not called on this branch.
                if (Intrinsics.areEqual(getIntent().getAction(), Intent.ACTION_VIEW) && getIntent().getData() != null) {
                    Uri data = getIntent().getData();
                    AdsUtils.launch(ViewModelKt.getViewModelScope(viewModel), new OpenFileCoroutine(this, data));
                } else {
                    // The view model is reset and given an empty document before the fragments are
                    // added.
                    viewModel.resetToNewFile();
                    viewModel.createEmptyDocument();
                    addFragments();
                }
            } else {
                viewModel.resetToNewFile();
                viewModel.createEmptyDocument();
                addFragments();
            }
        }

        // These run on every onCreate, including after recreation, and are bound to this
        // activity's lifecycle, so each recreated activity gets fresh observers.
        viewModel.bannerRequested.observe(this, new BannerRequestObserver(this));

        viewModel.interstitialRequested.observe(this, new InterstitialRequestObserver(this));

        viewModel.notice.observe(this, new NoticeObserver(this));
    }

    public final void addFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Both fragments share one container and are tagged with their simple class names. The
        // adding transaction runs now, so the lookup below finds the WriteFragment by that tag.
        fragmentTransaction.add(R.id.mainFrameLayout, new ViewerFragment(), Reflection.getOrCreateKotlinClass(ViewerFragment.class).getSimpleName());
        fragmentTransaction.add(R.id.mainFrameLayout, new WriteFragment(), Reflection.getOrCreateKotlinClass(WriteFragment.class).getSimpleName());
        fragmentTransaction.commitNow();

        FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
        // The tree editor starts hidden, so the viewer shows first.
        fragmentTransaction2.hide(fragmentManager.findFragmentByTag(Reflection.getOrCreateKotlinClass(WriteFragment.class).getSimpleName()));
        // commitAllowingStateLoss lets the hide run even after the state has been saved, at the
        // risk that the hidden state is not restored.
        fragmentTransaction2.commitAllowingStateLoss();
    }

    /**
     * adWidth is not used here and is only passed on to ConsentUpdateListener, with the consent
     * information and this activity, for the publisher id in R.string.publisher_id.
     */
    public final void requestConsent(int adWidth) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        consentInformation.requestConsentInfoUpdate(new String[]{getString(R.string.publisher_id)}, new ConsentUpdateListener(consentInformation, this, adWidth));
    }
}
