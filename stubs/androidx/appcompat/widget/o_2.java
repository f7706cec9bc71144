package androidx.appcompat.widget;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Thin stand-in for the shrunk androidx.viewbinding.ViewBindings (c = findChildViewById). */
public final class o_2 {
    private o_2() {
    }

    public static View c(View rootView, int id) { return ViewBindings.findChildViewById(rootView, id); }
}
