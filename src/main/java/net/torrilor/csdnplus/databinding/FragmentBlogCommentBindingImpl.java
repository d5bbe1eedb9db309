/*
 * Binds a BlogCommentViewModel's comment list to the FeedView of the blog comment layout. Setting
 * the view model, or a change in its observable comments list, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings reads comments and itemBinder, moves the list observer in
 * slot 0 to the current list, and passes both to bindFeedView. All three flag bits lead to that
 * same single call, so any change rebinds the whole list.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;

public class FragmentBlogCommentBindingImpl extends FragmentBlogCommentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Six views are found by id at indexes 2 to 7. Indexes 0 and 1, the root and the feed
        // view, come from binding tags.
        sViewsWithIds.put(R.id.rl_title, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.view_empty, 5);
        sViewsWithIds.put(R.id.comment_view, 6);
        sViewsWithIds.put(R.id.rl_blog_cannot_comment, 7);
    }
    // views
    @NonNull
    public final net.torrilor.roundview.RoundRelativeLayout rootLayout;

    public FragmentBlogCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, covering indexes 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentBlogCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, used only for the comments list.
        super(bindingComponent, root, 1
            , (net.torrilor.csdnplus.dataviews.CommentView) bindings[6]
            , (net.torrilor.feed.view.FeedView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (net.torrilor.roundview.RoundLinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView) bindings[5]
            );
        // Only the root and the feed view are placed by tag, so only their tags are cleared.
        this.feedView.setTag(null);
        this.rootLayout = (net.torrilor.roundview.RoundRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 on its own is enough, because executeBindings checks only the combined mask
                // 0x7.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the id setBlogCommentViewModel reports. Other ids return false and
        // change nothing.
        if (8 == variableId) {
            setBlogCommentViewModel((net.torrilor.csdnplus.mvvm.viewmodel.BlogCommentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBlogCommentViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.BlogCommentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model itself, and comments and itemBinder are re-read from it
            // on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other localFieldId returns false.
        switch (localFieldId) {
            case 0 :
                return onCommentListChanged((net.torrilor.feed.collection.ExpandObservableArrayList<net.torrilor.csdnplus.bean.BlogCommentBean>) object, fieldId);
        }
        return false;
    }
    public final boolean onCommentListChanged(net.torrilor.feed.collection.ExpandObservableArrayList<net.torrilor.csdnplus.bean.BlogCommentBean> ViewModelComments, int fieldId) {
        // Only fieldId 0 marks the list dirty and asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means changes made during this pass schedule
        // another one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.torrilor.feed.collection.ExpandObservableArrayList<net.torrilor.csdnplus.bean.BlogCommentBean> viewModelComments = null;
        unnamed.ItemBinder2 viewModelItemBinder = null;
        net.torrilor.csdnplus.mvvm.viewmodel.BlogCommentViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.comments
                    viewModelComments = viewModel.comments;
                    // read viewModel.itemBinder
                    viewModelItemBinder = viewModel.itemBinder;
                }
            // With a null view model, slot 0 is registered with null, which drops the observer of
            // the previous list.
            updateRegistration(0, viewModelComments);
        }
        // Only the list and the item binder come from the view model. The other arguments are
        // fixed: false in the seventh position, true in the eighth, and null everywhere else.
        if ((dirtyFlags & 0x7L) != 0) {

            unnamed.FeedBindingAdapters.bindFeedView(this.feedView, viewModelComments, null, null, viewModelItemBinder, null, (java.lang.Boolean) false, (java.lang.Boolean) true, null, (java.lang.Boolean) null, (java.lang.Boolean) null, null);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.comments
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
