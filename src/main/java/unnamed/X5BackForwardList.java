/*
 * Adapts the X5 engine's back/forward list to WebHistoryList, wrapping each returned item in a new
 * WebHistoryItemWrapper. A null list reads as size 0, current index 0 and null items.
 */
package unnamed;

import com.tencent.smtt.sdk.WebBackForwardList;

/**
 * Adapts the X5 engine's WebBackForwardList to WebHistoryList. A null list acts as empty.
 */
public class X5BackForwardList implements WebHistoryList {

    public WebBackForwardList list;

    public X5BackForwardList(WebBackForwardList list) {
        this.list = list;
    }

    @Override
    public WebHistoryEntry getItemAt(int index) {
        // Each call builds a fresh wrapper, so two calls for one index give distinct objects.
        return list == null ? null : new WebHistoryItemWrapper(list.getItemAtIndex(index));
    }

    @Override
    public WebHistoryEntry getCurrentItem() {
        return list == null ? null : new WebHistoryItemWrapper(list.getCurrentItem());
    }

    @Override
    public int getSize() {
        return list == null ? 0 : list.getSize();
    }

    @Override
    public int getCurrentIndex() {
        return list == null ? 0 : list.getCurrentIndex();
    }
}
