package unnamed;

/**
 * Told of taps and long presses on a line of a CodeView: the line's index and its text.
 */
public interface OnCodeLineClickListener {
    void onCodeLineClicked(int line, String text);

    void onCodeLineLongClicked(int line, String text);
}
