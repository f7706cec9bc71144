// Stand-in for the highlight.js web view library (a WebView showing highlighted source): the
// library is not served here, so the source is shown as escaped plain text in a <pre>, with line
// numbers when asked. The last source and language can be read back.
package app.highlight;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class HighlightView extends WebView {
    private String source;
    private HighlightLanguage language = HighlightLanguage.DISABLE_HIGHLIGHT;
    private HighlightTheme theme = HighlightTheme.VS;
    private boolean showLineNumbers;

    public HighlightView(Context context) {
        super(context);
    }

    public HighlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLanguage(HighlightLanguage language) {
        this.language = language;
        refresh();
    }

    public void setTheme(HighlightTheme theme) {
        this.theme = theme;
        refresh();
    }

    public void setShowLineNumbers(boolean showLineNumbers) {
        this.showLineNumbers = showLineNumbers;
        refresh();
    }

    /** Keeps the source and loads it as a page. */
    public void setSource(String source) {
        this.source = source;
        refresh();
    }

    public String getSource() {
        return source;
    }

    public HighlightLanguage getLanguage() {
        return language;
    }

    /** The page shown for the current source, or null before any source is set. */
    private String getPage() {
        if (source == null) return null;
        StringBuilder page = new StringBuilder();
        page.append("<html><body style=\"margin:0;background:").append(theme.background)
                .append(";color:").append(theme.foreground).append("\"><pre><code");
        if (language != null && language.className != null) {
            page.append(" class=\"language-").append(language.className).append('"');
        }
        page.append('>');
        String[] lines = source.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) page.append('\n');
            if (showLineNumbers) page.append("<span class=\"ln\">").append(i + 1).append(" </span>");
            page.append(escape(lines[i]));
        }
        return page.append("</code></pre></body></html>").toString();
    }

    private void refresh() {
        String page = getPage();
        if (page != null) loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
