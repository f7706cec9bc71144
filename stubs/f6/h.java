package f6;

import kotlin.text.StringsKt;

/** Thin stand-in for the shrunk kotlin.text.StringsKt (startsWith with ignoreCase, isBlank). */
public final class h {
    private h() {
    }

    public static boolean o(String str, String prefix, boolean ignoreCase) { return StringsKt.startsWith(str, prefix, ignoreCase); }

    public static boolean k(CharSequence str) { return StringsKt.isBlank(str); }
}
