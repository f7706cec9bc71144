// Stand-in for the highlight.js web view library's language setting: no highlight.js here.
package app.highlight;

/** The language the view marks its source with; DISABLE_HIGHLIGHT shows plain text. */
public enum HighlightLanguage {
    XML("xml"),
    JSON("json"),
    DISABLE_HIGHLIGHT(null);

    /** The highlight.js class name, null when highlighting is off. */
    public final String className;

    HighlightLanguage(String className) {
        this.className = className;
    }
}
