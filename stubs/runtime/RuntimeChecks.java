package runtime;

import java.util.Collection;

/** Thin stand-in for the Kotlin runtime checks (kotlin.jvm.internal.Intrinsics) and a collection's size that app.editor2 and app.lifecycle call. */
public final class RuntimeChecks {
    private RuntimeChecks() {
    }

    public static void checkNotNullParameter(Object obj, String name) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, name); }

    public static int sizeOf(Collection<?> collection) { return collection.size(); }
}
