// Stand-in for CodeView (thereisnospon.codeview): a WebView that shows source code as preformatted, HTML-escaped
// text in its theme's colours (the library's highlight.js colouring is not brought in).
package thereisnospon.codeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CodeView extends WebView {

    private CodeViewTheme theme = CodeViewTheme.DEFAULT;

    public CodeView(Context context) {
        super(context);
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeView setTheme(CodeViewTheme theme) {
        this.theme = theme;
        return this;
    }

    public void fillColor() {
        setBackgroundColor(theme.backgroundColor);
    }

    public void showCode(String code) {
        String html = "<html><body style=\"margin:0;background:" + cssColor(theme.backgroundColor) + "\"><pre style=\"color:"
                + cssColor(theme.textColor) + ";padding:8px;white-space:pre-wrap;word-wrap:break-word\">"
                + TextUtils.htmlEncode(code == null ? "" : code) + "</pre></body></html>";
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private static String cssColor(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
