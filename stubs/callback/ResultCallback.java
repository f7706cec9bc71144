package callback;

import adresult.AdError;

/** Stand-in for Google's ad load callback (shrunk name): no ad service here. */
public abstract class ResultCallback {
    public void onResult(Object ad) {
    }

    public void onError(AdError adError) {
    }
}
