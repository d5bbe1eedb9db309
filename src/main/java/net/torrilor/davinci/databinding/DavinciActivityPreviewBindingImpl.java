/*
 * Maps the preview layout's views into slots and keeps one piece of derived state: the visibility
 * of the page-count text. setViewModel and invalidateAll raise bits in mDirtyFlags under the
 * object's lock and request a rebind. executeBindings later takes and clears those bits in a
 * single locked step, then writes pageText's visibility only when a bit in the 0x3 mask is set.
 * The view model is read again on each pass rather than observed.
 */
package net.torrilor.davinci.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.torrilor.davinci.R;

import unnamed.BR;

public class DavinciActivityPreviewBindingImpl extends DavinciActivityPreviewBinding  {

    /**
     * The layout includes no other binding layouts, so mapBindings receives null here.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0–1 belong to bound views (root, pageText). Views that only have an id take
        // slots 2–6 of the 7-slot array.
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.status_bar_view, 3);
        sViewsWithIds.put(R.id.back_view, 4);
        sViewsWithIds.put(R.id.select_view, 5);
        sViewsWithIds.put(R.id.select_text, 6);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public DavinciActivityPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 7-element array: the tagged bound views go by their
        // index, and the id-only views go to the slots set in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public DavinciActivityPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is watched. These array indices
        // must match sViewsWithIds and the bound-view tags; for example, back_view at slot 4
        // becomes backView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.view.View) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        // Clears the markers the layout put on bound views once they have been mapped.
        this.pageText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first pass, so pageText gets a visibility even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2 and replaces any pending bits instead of OR-ing them. Both bits
                // fall inside the 0x3 mask, so the next pass writes pageText.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any variable id other than viewModel, so the caller learns that this
        // layout does not declare that variable.
        if (BR.viewModel == variableId) {
            // A value that is not a PreviewViewModel fails this cast with ClassCastException.
            setViewModel((net.torrilor.davinci.ui.viewmodel.PreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable net.torrilor.davinci.ui.viewmodel.PreviewViewModel Viewmodel) {
        this.viewModel = Viewmodel;
        synchronized(this) {
            // OR-ing keeps any bits that are already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is read: isSinglePhoto is read again only after setViewModel or
        // invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Because the flags are copied and zeroed under the lock, a setter that runs during the
        // pass raises new bits for the next pass and none are lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.torrilor.davinci.ui.viewmodel.PreviewViewModel viewModel = this.viewModel;
        // Starts at 0, which is View.VISIBLE. Example: a model whose isSinglePhoto() is true
        // raises bit 0x1; 0x1 & 0x3 is nonzero, so the text becomes GONE. A null model leaves it
        // VISIBLE.
        int pageTextVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {
                // The page count is hidden for a single item.
                if (viewModel != null && viewModel.isSinglePhoto()) {
                    pageTextVisibility = View.GONE;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.pageText.setVisibility(pageTextVisibility);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
