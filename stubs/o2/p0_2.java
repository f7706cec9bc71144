package o2;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/** Thin stand-in for the shrunk kotlin.jvm.internal.Intrinsics (plus CollectionsKt.listOf) the listeners call. */
public final class p0_2 {
    private p0_2() {
    }

    public static void g(Object obj, String name) { Intrinsics.checkNotNullParameter(obj, name); }

    public static void s(String name) { Intrinsics.throwUninitializedPropertyAccessException(name); }

    public static void e(Object obj) { Intrinsics.checkNotNull(obj); }

    public static void f(Object obj, String expression) { Intrinsics.checkNotNullExpressionValue(obj, expression); }

    public static boolean a(Object first, Object second) { return Intrinsics.areEqual(first, second); }

    public static <T> List<T> m(T[] elements) { return CollectionsKt.listOf(elements); }
}
