/*
 * Joins two strings with no separator, so any dash must already end the prefix.
 */
package app.util;

/**
 * Builds the file name suggested to the save picker: the time prefix put in front of the
 * document's name. For example, "14-05-09-" and "data.xml" give "14-05-09-data.xml".
 */
public final class FileNameBuilder {

    private FileNameBuilder() {
    }

    public static String build(String prefix, String name) {
        // A null prefix throws NullPointerException here, while a null name would be appended as
        // the text null.
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(name);
        return builder.toString();
    }
}
