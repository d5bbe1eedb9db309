package unnamed;

import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;

/**
 * Shows a list's page state on the empty view, as EmptyViewBindingAdapters does.
 */
public class ListStateBindings {

    public static void setListState(CSDNEmptyView emptyView, int state) {
        EmptyViewBindingAdapters.setState(emptyView, state);
    }
}
