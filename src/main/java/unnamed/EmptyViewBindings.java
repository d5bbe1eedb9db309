/*
 * Data binding adapter that switches an empty view into one of three display states based on a
 * numeric code.
 */
package unnamed;

import androidx.databinding.BindingAdapter;

import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;

public class EmptyViewBindings {
    @BindingAdapter("bind_showErrorType")
    public static void setErrorType(CSDNEmptyView emptyView,int errorType){
        // A null view, code 0, or any code other than 1001, 1002 and 1003 leaves the view
        // unchanged.
        if(emptyView!=null&&errorType!=0){
            switch (errorType){
                case 1001:
                    emptyView.showNoNet();
                    break;
                case 1002:
                    emptyView.showBlogDeleted();
                    break;
                case 1003:
                    emptyView.showErrorWithReload();
                    break;
            }
        }
    }
}
