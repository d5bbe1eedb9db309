// Stand-in for CodeView (thereisnospon.codeview): the colour themes the code uses.
package thereisnospon.codeview;

public enum CodeViewTheme {
    DEFAULT(0xFFF8F8F8, 0xFF333333);

    final int backgroundColor;
    final int textColor;

    CodeViewTheme(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }
}
