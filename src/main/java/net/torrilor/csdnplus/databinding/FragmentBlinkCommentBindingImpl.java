/*
 * Keeps a comment screen's refresh layout and empty view in step with a BlinkCommentViewModel.
 * Setting the view model, or a change in its loading or listState LiveData, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes the flags and zeroes them under
 * the lock, and pushes only the values whose bits were set: loading goes to finishRequest on
 * refreshLayout, loadMoreListener to setLoadMoreListener, and listState to setListState on
 * emptyView. Bit 0x8 is set only by invalidateAll, and it is part of every mask, so a full
 * invalidation refreshes all three targets.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;

public class FragmentBlinkCommentBindingImpl extends FragmentBlinkCommentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the RecyclerView is found by its id, at index 3 of the bindings array. Entries 0 to
        // 2 are placed by mapBindings from their tags, which the constructor then clears.
        sViewsWithIds.put(R.id.recycle_blink_comment, 3);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    @NonNull
    public final net.torrilor.view.refreshlayout.SmartRefreshLayout refreshLayout;

    public FragmentBlinkCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 4 views from the layout, and the second constructor reads
        // that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentBlinkCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed to the super constructor is the number of observed local fields: slot 0 for
        // loading and slot 1 for listState, matching onFieldChange and executeBindings.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView) bindings[2]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout = (net.torrilor.view.refreshlayout.SmartRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        this.emptyView.setTag(null);
        // invalidateAll comes last so that the first rebind runs with every view field already
        // assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 on its own matches every mask in executeBindings
                // (0xd, 0xc and 0xe), so all three bindings run.
                mDirtyFlags = 0x8L;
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
        // 2 is the variable id that setViewModel also reports through notifyPropertyChanged. Any
        // other id returns false and changes nothing, and a value of the wrong type fails the cast
        // with ClassCastException.
        if (2 == variableId) {
            setViewModel((net.torrilor.csdnplus.mvvm.viewmodel.BlinkCommentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.BlinkCommentViewModel ViewModel) {
        // Bit 0x4 is in every mask, so a new view model re-reads all of its members. Setting the
        // same object twice still triggers a rebind.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 for
        // loading and 1 for listState.
        switch (localFieldId) {
            case 0 :
                return onBooleanLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onIntLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onIntLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelListState, int fieldId) {
        // Only fieldId 0 marks listState dirty. The return value tells the caller whether a rebind
        // is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onBooleanLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Sets 0x1, which only the 0xd mask reads, so a loading change re-runs finishRequest
        // alone.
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
        // Copying and clearing the flags under the lock means a change that arrives while bindings
        // run sets fresh bits and schedules another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelListState = null;
        java.lang.Integer viewModelListStateGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        net.torrilor.csdnplus.mvvm.viewmodel.BlinkCommentViewModel viewModel = mViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelListStateGetValue = 0;
        java.lang.Boolean viewModelLoadingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
        unnamed.OnLoadMoreListener viewModelLoadMoreListener = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // This group re-reads loading for 0x1, 0x4 or 0x8 and moves the observer in slot 0 to
            // the current LiveData. With a null view model the slot is registered with null, which
            // drops the old observer.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    updateLiveDataRegistration(0, viewModelLoading);

                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            }
            // loadMoreListener is a plain field and is not observed, so it is re-read only when
            // the view model is set or everything is invalidated.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadMoreListener
                        viewModelLoadMoreListener = viewModel.loadMoreListener;
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.listState
                        viewModelListState = viewModel.listState;
                    }
                    // Slot 1 follows the current listState, and a missing value unboxes to 0
                    // before it reaches setListState.
                    updateLiveDataRegistration(1, viewModelListState);

                    if (viewModelListState != null) {
                        // read viewModel.listState.getValue()
                        viewModelListStateGetValue = viewModelListState.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.listState.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelListStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelListStateGetValue);
            }
        }
        // Each target is written only when its own mask matched. A listState change by itself, for
        // example, sets only 0x2 and leaves refreshLayout untouched.
        if ((dirtyFlags & 0xdL) != 0) {

            unnamed.RefreshLayoutBindings.finishRequest(this.refreshLayout, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            unnamed.RefreshLayoutBindings.setLoadMoreListener(this.refreshLayout, viewModelLoadMoreListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            unnamed.ListStateBindings.setListState(this.emptyView, androidxDatabindingViewDataBindingSafeUnboxViewModelListStateGetValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.listState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
