/*
 * Turns a caller's integer mode into the ordinal of the matching ad kind, or -1 for anything else,
 * so callers can branch with a switch.
 */
package adtype;

/**
 * The kind of ad a consent request leads to. The callers pass a mode (1 from the bannerRequested
 * observer, 2 from the interstitialRequested observer) and branch on the ordinal it maps to.
 */
public enum ConsentChoice {
    BANNER,
    INTERSTITIAL;

    /** Mode 1 maps to 0 (BANNER), mode 2 to 1 (INTERSTITIAL); any other mode to -1. */
    public static int ordinalFor(int mode) {
        switch (mode) {
            case 1:
                return BANNER.ordinal();
            case 2:
                return INTERSTITIAL.ordinal();
            default:
                // No constant has ordinal -1, so a caller's switch on the result must handle it
                // separately.
                return -1;
        }
    }
}
