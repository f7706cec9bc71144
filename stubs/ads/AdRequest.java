package ads;

import android.os.Bundle;

/** Stand-in for Google's AdRequest (shrunk name): no ad service here; it only holds the extras it is given. */
public final class AdRequest {
    public final Bundle networkExtras;

    public AdRequest(Builder builder) {
        this.networkExtras = builder.networkExtras;
    }

    public static final class Builder {
        public final Bundle networkExtras = new Bundle();

        public Builder addNetworkExtras(Bundle extras) {
            // Merges every call into one Bundle, unlike the SDK's extras kept per adapter class.
            networkExtras.putAll(extras);
            return this;
        }
    }
}
