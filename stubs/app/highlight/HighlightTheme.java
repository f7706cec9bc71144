// Stand-in for the highlight.js web view library's theme setting: no highlight.js here.
package app.highlight;

/** VS is the light theme, VS2015 the dark one; each gives the page's colours. */
public enum HighlightTheme {
    VS("#ffffff", "#000000"),
    VS2015("#1e1e1e", "#dcdcdc");

    public final String background;
    public final String foreground;

    HighlightTheme(String background, String foreground) {
        this.background = background;
        this.foreground = foreground;
    }
}
