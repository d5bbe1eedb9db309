/*
 * Holds a code view's display settings as public fields. Each setter assigns one field and returns
 * the same instance, so the options can be set up in one chained expression.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.codeview.highlight.ColorTheme;

/**
 * How a CodeView shows its code: sizes, colours, whether it may fold, and who hears line clicks.
 */
public class CodeViewOptions {
    /**
     * This is false unless set, so code does not fold by default.
     */
    public boolean collapsible;
    /**
     * The default is the EMPTY value from TextFormat's Kotlin companion object.
     */
    public TextFormat format = TextFormat.Companion.getEMPTY();
    public ColorTheme theme = ColorTheme.CSDN_DAY;
    public final List<OnCodeLineClickListener> lineClickListeners = new ArrayList<>();

    public CodeViewOptions withCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
        return this;
    }

    public CodeViewOptions withFormat(TextFormat format) {
        this.format = format;
        return this;
    }

    public CodeViewOptions withTheme(ColorTheme theme) {
        this.theme = theme;
        return this;
    }

    /**
     * Listeners are appended in the order they are added, and duplicates are kept as separate
     * entries.
     */
    public CodeViewOptions addCodeLineClickListener(OnCodeLineClickListener listener) {
        lineClickListeners.add(listener);
        return this;
    }
}
