package f6;

import kotlin.text.StringsKt;

/** Thin stand-in for the shrunk kotlin.text.StringsKt (substringBeforeLast / substringAfterLast). */
public final class l_2 {
    private l_2() {
    }

    public static String F(String str) { return StringsKt.substringBeforeLast(str, "/", str); }

    public static String E(String str, char delimiter) { return StringsKt.substringAfterLast(str, delimiter, str); }
}
