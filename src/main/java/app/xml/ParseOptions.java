/*
 * Mutable parse settings whose constructor enables parsing and leaves encoding null, with comment
 * skipping, warning suppression and verbose output off.
 */
package app.xml;

public final class ParseOptions implements Cloneable {
    public boolean enabled;
    public String encoding;
    public boolean ignoreComments;
    public boolean suppressWarnings;
    public boolean verbose;

    public ParseOptions() {
        this.enabled = true;
        this.encoding = null;
        this.ignoreComments = false;
        this.suppressWarnings = false;
        this.verbose = false;
    }
}
