package net.torrilor.codeview.highlight;

/**
 * Colours of a CodeView: background and text, for day and night.
 */
public enum ColorTheme {
    CSDN_DAY(0xFFF6F8FA, 0xFF222226),
    CSDN_NIGHT(0xFF222226, 0xFFDCDCDC);

    public final int bgContent;
    public final int textColor;

    ColorTheme(int bgContent, int textColor) {
        this.bgContent = bgContent;
        this.textColor = textColor;
    }
}
