/*
 * Adapts WebView back/forward history to the WebHistoryList interface and wraps each item in a new
 * WebHistoryItemWrapper on every call. A null list acts as empty history: items come back null,
 * and the size and current index are 0.
 */
package unnamed;

import android.webkit.WebBackForwardList;

public class WebBackForwardListWrapper implements WebHistoryList {

    public WebBackForwardList list;

    public WebBackForwardListWrapper(WebBackForwardList list ) {
        this.list = list;
    }

    @Override
    public WebHistoryEntry getItemAt(int index) {
        if (list != null){
            return new WebHistoryItemWrapper(list.getItemAtIndex( index));
        }else {
            return null;
        }
    }

    @Override
    public WebHistoryEntry getCurrentItem() {
        if (list != null){
            return new WebHistoryItemWrapper(list.getCurrentItem());
        }else {
            return null;
        }
    }

    @Override
    public int getSize() {
        return list == null ? 0 : list.getSize();
    }

    @Override
    public int getCurrentIndex() {
        return list == null ?0:list.getCurrentIndex();

    }
}
