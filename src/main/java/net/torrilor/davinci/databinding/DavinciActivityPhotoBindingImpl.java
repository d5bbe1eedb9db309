/*
 * Tracks the view model and two of its LiveData visibility values as bits in mDirtyFlags: the
 * setter and the change callbacks set bits and request a rebind, and executeBindings later takes
 * and clears the bits, re-reads the values and applies them as view visibilities. The constructor
 * receives the views from mapBindings and hands them to the parent in its parameter order.
 */
package net.torrilor.davinci.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.torrilor.davinci.R;

import unnamed.BR;

public class DavinciActivityPhotoBindingImpl extends DavinciActivityPhotoBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0–2 belong to bound views (root, layoutPermission, rvPreview). Views that only
        // have an id take slots 3–14 of the 15-slot array.
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.layout_album_title, 4);
        sViewsWithIds.put(R.id.tv_album_name, 5);
        sViewsWithIds.put(R.id.iv_arrow, 6);
        sViewsWithIds.put(R.id.tv_photo, 7);
        sViewsWithIds.put(R.id.tv_video, 8);
        sViewsWithIds.put(R.id.rv_media, 9);
        sViewsWithIds.put(R.id.btn_confirm, 10);
        sViewsWithIds.put(R.id.btn_permission, 11);
        sViewsWithIds.put(R.id.layout_album_panel, 12);
        sViewsWithIds.put(R.id.rv_album, 13);
        sViewsWithIds.put(R.id.view_blank, 14);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public DavinciActivityPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and returns the 15 views, each at the
        // index the slot map gives.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Each array index must match the layout's slot numbering, or the casts below fail.
     */
    public DavinciActivityPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed sources: permissionTipVisibility (slot 0) and previewVisibility (slot 1).
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[14]
            );
        // The layout marks bound views with binding tags so mapBindings can find them; clearing
        // them leaves getTag returning null on these views.
        this.layoutPermission.setTag(null);
        this.rvPreview.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later bind or lookup on that view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x8 still satisfies both masks in executeBindings, since 0xd =
                // 0x8|0x4|0x1 and 0xe = 0x8|0x4|0x2, so both visibilities are applied; replacing
                // rather than OR-ing drops other pending bits, which those masks make harmless.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True when any dirty bit is set; this binding has no included child bindings to ask.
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
        // BR.viewModel is the only id accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((net.torrilor.davinci.ui.viewmodel.PhotoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable net.torrilor.davinci.ui.viewmodel.PhotoViewModel Viewmodel) {
        this.viewModel = Viewmodel;
        synchronized(this) {
            // Bit 0x4 satisfies both masks, so the next pass re-points both LiveData subscriptions
            // at the new view model's fields.
            mDirtyFlags |= 0x4L;
        }
        // Lets anything observing this binding's viewModel property hear of the change.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called by the runtime when a registered LiveData emits; a true return makes it schedule
        // a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPermissionTipVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelPreviewVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    public boolean onChangeViewModelPermissionTipVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPermissionTipVisibility, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets the bit; any other id leaves the flags
        // alone and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public boolean onChangeViewModelPreviewVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPreviewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change arriving during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.torrilor.davinci.ui.viewmodel.PhotoViewModel viewModel = this.viewModel;
        int permissionTipVisibility = 0;
        int previewVisibility = 0;
        // 0xf spans all four bits, so any pending change enters here.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Integer> liveData = viewModel != null ? viewModel.permissionTipVisibility : null;
                // Re-registering slot 0 moves the observer to the current view model's LiveData,
                // or drops it when the view model is null.
                updateLiveDataRegistration(0, liveData);
                // safeUnbox turns a null value, from no view model or an unset LiveData, into 0,
                // which is View.VISIBLE, so the hint shows by default.
                permissionTipVisibility = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Integer> liveData = viewModel != null ? viewModel.previewVisibility : null;
                updateLiveDataRegistration(1, liveData);
                previewVisibility = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The value goes straight to setVisibility, so the LiveData must hold VISIBLE,
            // INVISIBLE or GONE.
            this.layoutPermission.setVisibility(permissionTipVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Same rule as the hint: a null preview value becomes 0 and leaves rvPreview visible.
            this.rvPreview.setVisibility(previewVisibility);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.permissionTipVisibility
        flag 1 (0x2L): viewModel.previewVisibility
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
