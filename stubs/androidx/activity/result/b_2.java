package androidx.activity.result;

/** Thin stand-in for the shrunk androidx.activity.result.ActivityResultCallback: onActivityResult hands on to a. */
public interface b_2<O> extends ActivityResultCallback<O> {
    void a(Object result);

    @Override
    default void onActivityResult(O result) { a(result); }
}
