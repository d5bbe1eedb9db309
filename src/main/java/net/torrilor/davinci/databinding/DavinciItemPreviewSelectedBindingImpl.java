/*
 * Binds one selected-item thumbnail: a RelativeLayout root and an ImageView. Each variable has its
 * own dirty bit: onClick is 0x1, viewModel is 0x2 and a full invalidation is 0x4. executeBindings
 * uses mask 0x5 to set only the root's click listener. It uses mask 0x6 to set the root's selected
 * state, its left margin and the image, so a change to one variable does not redo the other's
 * work. The item counts as selected when the model's selectPosition equals its position.
 */
package net.torrilor.davinci.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;
import unnamed.ImageBindingAdapter;
import unnamed.ViewStateBindingAdapter;

public class DavinciItemPreviewSelectedBindingImpl extends DavinciItemPreviewSelectedBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView1;

    public DavinciItemPreviewSelectedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the image at 1. No views are looked up by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public DavinciItemPreviewSelectedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The first pass runs with 0x4 set, so both the listener and the model-driven state are
        // applied even if neither variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks 0x5 and 0x6, so an invalidation reapplies everything.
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
        // Handles two variable ids. Any other id returns false.
        if (BR.onClick == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((net.torrilor.davinci.ui.viewmodel.PreviewSelectedItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        // Stored before the bit is set, so the pass sees the new listener.
        this.onClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onClick);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable net.torrilor.davinci.ui.viewmodel.PreviewSelectedItemViewModel Viewmodel) {
        // Stored before bit 0x2 is set. A new model does not reset the click listener.
        this.viewModel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so setter calls made during the pass
            // trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClick = this.onClick;
        boolean viewModelSelectPositionViewModelPosition = false;
        int viewModelImageSize = 0;
        int viewModelSelectPosition = 0;
        int viewModelPosition = 0;
        net.torrilor.davinci.ui.viewmodel.PreviewSelectedItemViewModel viewModel = this.viewModel;
        java.lang.String viewModelData = null;
        int viewModelLeftMargin = 0;

        // Model values are read only when the model bit or the invalidate bit is set.
        if ((dirtyFlags & 0x6L) != 0) {


                // With a null model all ints stay 0 and data stays null. Since 0 equals 0, the
                // item is marked selected, gets margin 0, and loadImage receives size 0 and a null
                // source.
                if (viewModel != null) {
                    // read viewModel.getImageSize()
                    viewModelImageSize = viewModel.getImageSize();
                    // read viewModel.selectPosition
                    viewModelSelectPosition = viewModel.selectPosition;
                    // read viewModel.position
                    viewModelPosition = viewModel.position;
                    // read viewModel.getLeftMargin()
                    viewModelLeftMargin = viewModel.getLeftMargin();
                    // read viewModel.data
                    viewModelData = viewModel.data;
                }


                // read viewModel.selectPosition == viewModel.position
                viewModelSelectPositionViewModelPosition = (viewModelSelectPosition) == (viewModelPosition);
        }
        // Runs for onClick or invalidation only. A model-only change leaves the current listener
        // in place.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setOnClickListener(onClick);
        }
        // Example: selectPosition 3 and position 3 mark the item selected, while position 4 clears
        // the selection. The left margin and image are reapplied each time.
        if ((dirtyFlags & 0x6L) != 0) {

            ViewStateBindingAdapter.setSelected(this.mboundView0, viewModelSelectPositionViewModelPosition);
            ViewStateBindingAdapter.setLeftMargin(this.mboundView0, viewModelLeftMargin);
            ImageBindingAdapter.loadImage(this.mboundView1, viewModelImageSize, viewModelData);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClick
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
