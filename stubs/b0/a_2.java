package b0;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Thin stand-in for the shrunk androidx.core.content.ContextCompat (b_2.b = getDrawable). */
public final class a_2 {
    private a_2() {
    }

    public static final class b_2 {
        private b_2() {
        }

        public static Drawable b(Context context, int id) { return ContextCompat.getDrawable(context, id); }
    }
}
