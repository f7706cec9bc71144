package common;

/** Stand-in for the Kotlin runtime's radix check (kotlin.text.CharsKt.checkRadix) that app.xml.XmlUtils calls. */
public final class CharChecks {
    private CharChecks() {
    }

    /** Returns the radix when it lies in 2..36, and throws IllegalArgumentException otherwise. */
    public static int checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }
}
