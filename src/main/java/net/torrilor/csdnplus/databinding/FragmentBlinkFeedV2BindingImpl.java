/*
 * Binds a BlinkFeedViewModel to a FeedView and an empty view. Four observed members sit in local
 * field slots 0 to 3: loadingFinished, blinkItems, canLoadMore and pageStateData. A change in any
 * of them, a new view model, or invalidateAll sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings takes and clears the flags under the lock, re-reads and re-registers only the
 * members whose mask matched, then calls bindFeedRequestFinish, bindFeedView and setListState for
 * the matched groups. Bit 0x20 comes only from invalidateAll and is part of every mask, so it
 * forces all three calls.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentBlinkFeedV2BindingImpl extends FragmentBlinkFeedV2Binding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings places the root, feed view and empty view from their binding
        // tags alone, at indexes 0 to 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public FragmentBlinkFeedV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array: the root, feedView and emptyView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentBlinkFeedV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 4 observer slots, one for each observed member that executeBindings registers.
        super(bindingComponent, root, 4
            , (net.torrilor.feed.view.FeedView) bindings[1]
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.feedView.setTag(null);
        this.emptyView.setTag(null);
        setRootTag(root);
        // Runs after every view field is set, so the first rebind has non-null targets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 on its own matches the masks 0x36, 0x31 and 0x38, so every binding runs on
                // the next pass.
                mDirtyFlags = 0x20L;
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
        // Variable id 8 is the one setBlinkFeedViewModel reports to property listeners. Other ids
        // return false and change nothing.
        if (8 == variableId) {
            setBlinkFeedViewModel((net.torrilor.csdnplus.mvvm.viewmodel.BlinkFeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBlinkFeedViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.BlinkFeedViewModel BlinkFeedViewModel) {
        this.mBlinkFeedViewModel = BlinkFeedViewModel;
        synchronized(this) {
            // Bit 0x10 is in all three masks. A new view model therefore re-reads items,
            // itemBinding, canLoadMore, loadingFinished and pageStateData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the registrations in executeBindings: 0 is loadingFinished, 1 is
        // blinkItems, 2 is canLoadMore and 3 is pageStateData. Each cast assumes its slot holds
        // that type.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onListChanged((net.torrilor.feed.collection.ExpandObservableArrayList<java.lang.Object>) object, fieldId);
            case 2 :
                return onRefreshingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onIntLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets 0x8, which only the 0x38 mask reads, so a page-state change re-runs setListState alone.
     */
    public final boolean onIntLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> BlinkFeedViewModelPageStateData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * blinkItems is an observable list registered with updateRegistration rather than as LiveData.
     * Its bit 0x2 only triggers bindFeedView.
     */
    public final boolean onListChanged(net.torrilor.feed.collection.ExpandObservableArrayList<java.lang.Object> BlinkFeedViewModelBlinkItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Serves slot 2, the canLoadMore LiveData. It sets 0x4, which only the 0x36 mask reads.
     */
    public final boolean onRefreshingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> BlinkFeedViewModelCanLoadMore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Serves slot 0, loadingFinished. Bit 0x1 is read only by the 0x31 mask.
     */
    public final boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> BlinkFeedViewModelLoadingFinished, int fieldId) {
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
        // Taking and zeroing the flags under the lock lets changes made during this pass set new
        // bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> blinkFeedViewModelLoadingFinished = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> blinkFeedViewModelPageStateData = null;
        net.torrilor.csdnplus.mvvm.viewmodel.BlinkFeedViewModel blinkFeedViewModel = mBlinkFeedViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxBlinkFeedViewModelPageStateDataGetValue = 0;
        java.lang.Boolean blinkFeedViewModelCanLoadMoreGetValue = null;
        unnamed.ItemBinder2 blinkFeedViewModelItemBinding2 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> blinkFeedViewModelCanLoadMore = null;
        java.lang.Integer blinkFeedViewModelPageStateDataGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxBlinkFeedViewModelLoadingFinishedGetValue = false;
        java.lang.Boolean blinkFeedViewModelLoadingFinishedGetValue = null;
        net.torrilor.feed.collection.ExpandObservableArrayList<java.lang.Object> blinkFeedViewModelBlinkItems = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Items, itemBinding and canLoadMore are read together because bindFeedView takes them
            // in one call, so any of 0x2, 0x4, 0x10 or 0x20 re-reads all three. With a null view
            // model, slots 1 and 2 are registered with null, which drops their old observers.
            if ((dirtyFlags & 0x36L) != 0) {

                    if (blinkFeedViewModel != null) {
                        // read blinkFeedViewModel.itemBinding2
                        blinkFeedViewModelItemBinding2 = blinkFeedViewModel.itemBinding;
                        // read blinkFeedViewModel.blinkItems
                        blinkFeedViewModelBlinkItems = blinkFeedViewModel.blinkItems;
                        // read blinkFeedViewModel.canLoadMore
                        blinkFeedViewModelCanLoadMore = blinkFeedViewModel.canLoadMore;
                    }
                    updateRegistration(1, blinkFeedViewModelBlinkItems);
                    updateLiveDataRegistration(2, blinkFeedViewModelCanLoadMore);

                    // canLoadMore stays boxed, so a null value or a missing view model reaches
                    // bindFeedView as null rather than false.
                    if (blinkFeedViewModelCanLoadMore != null) {
                        // read blinkFeedViewModel.canLoadMore.getValue()
                        blinkFeedViewModelCanLoadMoreGetValue = blinkFeedViewModelCanLoadMore.getValue();
                    }
            }
            // loadingFinished is unboxed by safeUnbox, so null becomes false before it reaches
            // bindFeedRequestFinish.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (blinkFeedViewModel != null) {
                        // read blinkFeedViewModel.loadingFinished
                        blinkFeedViewModelLoadingFinished = blinkFeedViewModel.loadingFinished;
                    }
                    updateLiveDataRegistration(0, blinkFeedViewModelLoadingFinished);

                    if (blinkFeedViewModelLoadingFinished != null) {
                        // read blinkFeedViewModel.loadingFinished.getValue()
                        blinkFeedViewModelLoadingFinishedGetValue = blinkFeedViewModelLoadingFinished.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(blinkFeedViewModel.loadingFinished.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxBlinkFeedViewModelLoadingFinishedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(blinkFeedViewModelLoadingFinishedGetValue);
            }
            // pageStateData unboxes to 0 when the view model, the LiveData or its value is null.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (blinkFeedViewModel != null) {
                        // read blinkFeedViewModel.pageStateData
                        blinkFeedViewModelPageStateData = blinkFeedViewModel.pageStateData;
                    }
                    updateLiveDataRegistration(3, blinkFeedViewModelPageStateData);

                    if (blinkFeedViewModelPageStateData != null) {
                        // read blinkFeedViewModel.pageStateData.getValue()
                        blinkFeedViewModelPageStateDataGetValue = blinkFeedViewModelPageStateData.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(blinkFeedViewModel.pageStateData.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxBlinkFeedViewModelPageStateDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(blinkFeedViewModelPageStateDataGetValue);
            }
        }
        // A change to loadingFinished alone runs only this call and does not rebind the list.
        if ((dirtyFlags & 0x31L) != 0) {

            unnamed.FeedBindingAdapters.bindFeedRequestFinish(this.feedView, androidxDatabindingViewDataBindingSafeUnboxBlinkFeedViewModelLoadingFinishedGetValue);
        }
        // Apart from the items, itemBinding and canLoadMore, every bindFeedView argument is a
        // constant: three are true and five are null.
        if ((dirtyFlags & 0x36L) != 0) {

            unnamed.FeedBindingAdapters.bindFeedView(this.feedView, blinkFeedViewModelBlinkItems, null, null, blinkFeedViewModelItemBinding2, null, blinkFeedViewModelCanLoadMoreGetValue, (java.lang.Boolean) true, null, (java.lang.Boolean) true, (java.lang.Boolean) true, null);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            unnamed.ListStateBindings.setListState(this.emptyView, androidxDatabindingViewDataBindingSafeUnboxBlinkFeedViewModelPageStateDataGetValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): blinkFeedViewModel.loadingFinished
        flag 1 (0x2L): blinkFeedViewModel.blinkItems
        flag 2 (0x4L): blinkFeedViewModel.canLoadMore
        flag 3 (0x8L): blinkFeedViewModel.pageStateData
        flag 4 (0x10L): blinkFeedViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
