package app.openfile;

import androidx.fragment.app.t_2;

import com.torlaria.xmljsoneditor.MainActivity;

import adresult.AdEvent;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelResetCallback extends t_2 {
    public final MainActivity activity;

    public ViewModelResetCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // androidx.fragment.app.t_2
    public final void e() {
    }

    @Override // androidx.fragment.app.t_2
    public final void f(AdEvent adEvent) {
    }

    /**
     * Turns the progress indicator off and drops the interstitial reference so the used ad is not
     * kept.
     */
    @Override // androidx.fragment.app.t_2
    public final void g() {
        MainViewModel mainViewModel = this.activity.viewModel;
        if (mainViewModel != null) {
            mainViewModel.showProgress.setValue(Boolean.FALSE);
            this.activity.interstitialAd = null;
            return;
        }
        // viewModel must be set before this callback fires.
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
