package unnamed;

import android.text.SpannableString;

import net.torrilor.csdnplus.dataviews.csdn.type.CSDNLinkType;

/**
 * One piece of a formatted text: its original content (such as "[at]...[/at]"), its range in the
 * text and its kind. Once rendered it also holds its spannable and the text it shows; until then
 * it shows its content.
 */
public class FormatSegment {
    private CharSequence content;
    private int start;
    private int end;
    private CSDNLinkType type;
    private SpannableString spannable;
    private String displayText;

    public FormatSegment(CharSequence content, int start, int end, CSDNLinkType type) {
        this.content = content;
        this.start = start;
        this.end = end;
        this.type = type;
    }

    public CharSequence getContent() {
        return content;
    }

    public CharSequence getOriginalText() {
        return content;
    }

    /** The text shown: the rendered spannable, else the content. */
    public CharSequence getText() {
        return spannable != null ? spannable : content;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public CSDNLinkType getType() {
        return type;
    }

    public void setSpannable(SpannableString spannable) {
        this.spannable = spannable;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    /** Moves the segment to start at the offset, keeping the length of the text it shows. */
    public void setOffset(int offset) {
        this.start = offset;
        this.end = offset + getText().length();
    }
}
