package ads;

/** Stand-in for Google's banner AdListener (shrunk name): no ad service here. Only the failure report is used. */
public abstract class AdListener {
    /**
     * Takes no error here, unlike the SDK's LoadAdError argument.
     */
    public void onAdFailedToLoad() {
    }
}
