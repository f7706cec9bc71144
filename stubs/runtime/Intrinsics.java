package runtime;

/** Thin stand-in for kotlin.jvm.internal.Intrinsics, under its shrunk short names and its long ones. */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static void g(Object obj, String name) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, name); }

    public static void s(String name) { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name); }

    public static void e(Object obj) { kotlin.jvm.internal.Intrinsics.checkNotNull(obj); }

    public static void f(Object obj, String expression) { kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj, expression); }

    public static boolean a(Object first, Object second) { return kotlin.jvm.internal.Intrinsics.areEqual(first, second); }

    public static void checkNotNullParameter(Object obj, String name) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, name); }

    public static void checkNotNullExpressionValue(Object obj, String expression) { kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj, expression); }

    public static void checkNotNull(Object obj) { kotlin.jvm.internal.Intrinsics.checkNotNull(obj); }

    public static void throwUninitializedPropertyAccessException(String name) { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name); }

    public static int compare(int first, int second) { return kotlin.jvm.internal.Intrinsics.compare(first, second); }

    public static boolean areEqual(Object first, Object second) { return kotlin.jvm.internal.Intrinsics.areEqual(first, second); }
}
