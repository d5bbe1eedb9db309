/*
 * Connects a FocusUserListViewModel to the focus-list layout by recording changes as bits in
 * mDirtyFlags and applying them in executeBindings. Bit 0x1 marks a change of the model's
 * pageState LiveData, 0x2 a change of its items list, 0x4 a new model from setViewModel and 0x8 a
 * full refresh from invalidateAll. onFieldChange maps the two observed fields (local ids 0 and 1)
 * to their bits. executeBindings takes and clears the flags under the lock, rereads only the
 * affected model fields, registers observers on them again and pushes the values to the recycler
 * view and the empty view.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import net.torrilor.csdnplus.R;

public class FragmentUserFocusListMvvmBindingImpl extends FragmentUserFocusListMvvmBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // refresh_focus is found by id only and goes to slot 3. The root, recycler view and empty
        // view fill slots 0 to 2 through their layout tags, which the constructor then clears.
        sViewsWithIds.put(R.id.refresh_focus, 3);
    }
    /**
     * Starts with every bit set, so any check made before the constructor's invalidateAll sees
     * pending work.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public FragmentUserFocusListMvvmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the three tagged views plus the refresh layout listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentUserFocusListMvvmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed model fields, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (net.torrilor.csdnplus.dataviews.ExpoRecycleView) bindings[1]
            , (net.torrilor.view.refreshlayout.SmartRefreshLayout) bindings[3]
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView) bindings[2]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.emptyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than ORing them. 0x8 alone matches both the 0xd
                // and 0xe masks in executeBindings, so every binding is applied again.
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
        // 6 is this layout's variable id for the model. Any other id stores nothing and returns
        // false.
        if (6 == variableId) {
            setViewModel((net.torrilor.csdnplus.mvvm.viewmodel.FocusUserListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.FocusUserListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is part of both masks, so a new model refreshes both the list and the empty
            // state.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or updateRegistration in
        // executeBindings: 0 for pageState, 1 for items.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelList((net.torrilor.feed.collection.ExpandObservableArrayList<net.torrilor.csdnplus.bean.HomeItemV2>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCount, int fieldId) {
        // Only fieldId 0 counts as a change. Any other id returns false and leaves the flags
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelList(net.torrilor.feed.collection.ExpandObservableArrayList<net.torrilor.csdnplus.bean.HomeItemV2> ViewModelList, int fieldId) {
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
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step keeps any change that arrives during
        // this pass as a new pending bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelCountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelCount = null;
        net.torrilor.feed.collection.ExpandObservableArrayList<net.torrilor.csdnplus.bean.HomeItemV2> viewModelList = null;
        unnamed.ChatItemTypeResolver viewModelStyleResolver = null;
        unnamed.ItemBinder2 viewModelCardActionHandler = null;
        net.torrilor.csdnplus.mvvm.viewmodel.FocusUserListViewModel viewModel = mViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelCount = 0;

        if ((dirtyFlags & 0xfL) != 0) {



                // Example: if only pageState changed, the flags are 0x1. 0x1 & 0xd is nonzero, so
                // this block runs, while 0x1 & 0xe is zero and the list block is skipped.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.count
                            viewModelCount = viewModel.pageState;
                        }
                        // This runs even when viewModelCount is null, so slot 0 always follows the
                        // current model's LiveData.
                        updateLiveDataRegistration(0, viewModelCount);


                        if (viewModelCount != null) {
                            // read viewModel.count.getValue()
                            viewModelCountGetValue = viewModelCount.getValue();
                        }

                        // safeUnbox turns a null value into 0, so a missing model or an unset
                        // LiveData reaches the empty view as 0.
                        androidxDatabindingViewDataBindingSafeUnboxViewModelCount = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCountGetValue);
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.list
                            viewModelList = viewModel.items;
                            // read viewModel.styleResolver
                            viewModelStyleResolver = viewModel.styleResolver;
                            // read viewModel.cardActionHandler
                            viewModelCardActionHandler = viewModel.cardActionHandler;
                        }
                        // The items list is registered in slot 1, so its changes come back through
                        // onChangeViewModelList and set bit 0x2.
                        updateRegistration(1, viewModelList);
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The resolver and the action handler are read together with the list, so the recycler
            // view gets all three from the same model. The two null arguments are fixed.
            unnamed.FeedBindingAdapters.bindRecyclerView(this.recyclerView, viewModelList, viewModelStyleResolver, null, viewModelCardActionHandler, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Receives the unboxed pageState value, which is 0 when absent.
            unnamed.EmptyViewBindingAdapters.bindEmptyState(this.emptyView, androidxDatabindingViewDataBindingSafeUnboxViewModelCount);
        }
    }
}
