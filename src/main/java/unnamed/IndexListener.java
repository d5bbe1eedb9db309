/*
 * Callback that receives a position when a span starts and when it ends.
 */
package unnamed;

public interface IndexListener {
    public void onSpanStart(int position);

    public void onSpanEnd(int position);
}
