package net.torrilor.codeview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import unnamed.CodeViewOptions;
import unnamed.DimenUtils;
import unnamed.OnCodeLineClickListener;
import unnamed.TextFormat;
import unnamed.UnitResult;

/**
 * Shows a piece of code line by line in a monospace font, in the colours and sizes of its options;
 * taps and long presses on a line go to the options' line listeners.
 */
public class CodeView extends RelativeLayout {
    private final CodeViewOptions options = new CodeViewOptions();
    private final LinearLayout lines;
    private String code = "";

    public CodeView(Context context) {
        this(context, null);
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        addView(lines, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the code, in the given language, and shows it. */
    public void setCode(String code, String language) {
        this.code = code == null ? "" : code;
        refreshCode();
    }

    /** Lets the body change the options, then shows the code with them. */
    public void updateOptions(Function1<CodeViewOptions, UnitResult> body) {
        body.invoke(options);
        refreshCode();
    }

    /** Shows the code again. */
    public void refreshCode() {
        lines.removeAllViews();
        TextFormat format = options.format;
        int border = DimenUtils.dpToPx(getContext(), format.getBorderHeight());
        lines.setPadding(0, border, 0, border);
        lines.setBackgroundColor(options.theme.bgContent);
        String[] texts = code.split("\n", -1);
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            final String text = texts[i];
            TextView line = new TextView(getContext());
            line.setTypeface(Typeface.MONOSPACE);
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, format.getFontSize());
            line.setTextColor(options.theme.textColor);
            line.setMinHeight(DimenUtils.dpToPx(getContext(), format.getLineHeight()));
            line.setText(text);
            line.setOnClickListener(v -> {
                for (OnCodeLineClickListener listener : options.lineClickListeners) {
                    listener.onCodeLineClicked(index, text);
                }
            });
            line.setOnLongClickListener(v -> {
                for (OnCodeLineClickListener listener : options.lineClickListeners) {
                    listener.onCodeLineLongClicked(index, text);
                }
                return true;
            });
            lines.addView(line);
        }
    }
}
