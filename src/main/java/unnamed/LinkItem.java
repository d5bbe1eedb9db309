package unnamed;

import android.text.SpannableString;

import net.torrilor.view.formatstring.type.CSDNLinkType;

/**
 * One typed segment of RichTextBuilder's source: its text, its range in the source and its kind,
 * with the text shown and the span built for it.
 */
public class LinkItem {
    private final CharSequence content;
    private final int start;
    private final int end;
    private final CSDNLinkType type;
    private String displayText;
    private SpannableString spannableString;

    public LinkItem(CharSequence content, int start, int end, CSDNLinkType type) {
        this.content = content;
        this.start = start;
        this.end = end;
        this.type = type;
    }

    public CharSequence getContent() {
        return content;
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

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setSpannableString(SpannableString spannableString) {
        this.spannableString = spannableString;
    }

    public SpannableString getSpannableString() {
        return spannableString;
    }
}
