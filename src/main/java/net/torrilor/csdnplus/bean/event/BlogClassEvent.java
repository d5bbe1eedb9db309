/*
 * Names a clicked index and whether the receiver should refresh, both set together.
 */
package net.torrilor.csdnplus.bean.event;

public class BlogClassEvent {
    public int clickIndex;
    public boolean isRefresh;

    public BlogClassEvent(int clickIndex, boolean isRefresh) {
        this.clickIndex = clickIndex;
        this.isRefresh = isRefresh;
    }
}
