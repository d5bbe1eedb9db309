package unnamed;

import net.torrilor.view.formatstring.type.CSDNLinkType;

/**
 * One piece of formatted text: what it shows, where it stands (start to end), its kind, and the
 * raw text it was written as (the shown text unless set otherwise).
 */
public class TextSegment {

    public CharSequence text;
    public String rawText;
    public int start;
    public int end;
    public CSDNLinkType type;

    public TextSegment(CharSequence text, int start, int end, CSDNLinkType type) {
        this.text = text;
        this.rawText = text == null ? null : text.toString();
        this.start = start;
        this.end = end;
        this.type = type;
    }

    public CharSequence getText() {
        return text;
    }

    public String getRawText() {
        return rawText;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public CSDNLinkType getType() {
        return type;
    }
}
