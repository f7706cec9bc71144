package androidx.lifecycle;

/** Thin stand-in for the shrunk androidx.lifecycle.Observer: onChanged hands on to a. */
public interface t_2<T> extends Observer<T> {
    void a(Object value);

    @Override
    default void onChanged(T value) { a(value); }
}
