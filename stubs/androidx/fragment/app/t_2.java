package androidx.fragment.app;

import adresult.AdEvent;

/**
 * Stand-in for Google's FullScreenContentCallback (shrunk name): no ad service here.
 * e = the ad was shown, f = it failed to show, g = it was dismissed.
 */
public abstract class t_2 {
    public void e() {
    }

    public void f(AdEvent adEvent) {
    }

    public void g() {
    }
}
