package unnamed;

import android.view.View;

import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;

/**
 * Shows a page state of the view models on the empty view: 3 (content shown) hides it; 0 shows
 * the loading animation, 2 no network, 4 no data, any other state the error with a reload button.
 */
public class EmptyViewBindingAdapters {

    public static void setState(CSDNEmptyView emptyView, int state) {
        if (state == 3) {
            emptyView.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        switch (state) {
            case 0:
                emptyView.showLoading(false);
                break;
            case 2:
                emptyView.showNoNet();
                break;
            case 4:
                emptyView.showNoData();
                break;
            default:
                emptyView.showErrorWithReload();
                break;
        }
    }

    public static void setEmptyState(CSDNEmptyView emptyView, int state) {
        setState(emptyView, state);
    }

    public static void setEmptyType(CSDNEmptyView emptyView, int state) {
        setState(emptyView, state);
    }

    public static void bindEmptyState(CSDNEmptyView emptyView, int state) {
        setState(emptyView, state);
    }
}
