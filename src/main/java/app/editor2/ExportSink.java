package app.editor2;

import java.io.OutputStream;

import kotlin.Pair;

public interface ExportSink {
    boolean isEnabled();

    /**
     * The argument order is the input first, then the regular expression.
     */
    boolean isMatch(String input, String regex);

    boolean isEmpty();

    Pair<String, String> getPair();

    void clear();

    boolean isLoaded();

    boolean isDirty();

    boolean addEntry(Object key, String value, String parent);

    void writeTo(OutputStream os);

    String getText();
}
