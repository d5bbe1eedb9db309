/*
 * Binds the hot rank user layout to a HotRankUserViewModel: pageState picks the empty view type,
 * while contentLoaded, loadFinished, noMoreData and the items list drive the feed view. Five
 * observed sources each own a slot and a dirty bit, so a change reapplies only the adapter call
 * fed by that source; a new view model (0x20) or a full rebind (0x40) reapplies all five. Bits are
 * set under the object lock by setViewModel and onFieldChange and consumed by executeBindings,
 * which reads and safe-unboxes values before calling the adapters.
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.mvvm.viewmodel.HotRankUserViewModel;
import net.torrilor.feed.collection.ExpandObservableArrayList;
import net.torrilor.feed.view.FeedView;

import unnamed.EmptyViewBindingAdapters;
import unnamed.FeedBindingAdapters;

public class FragmentHotRankUserBindingImpl extends FragmentHotRankUserBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // No id-only lookups: the 3-slot bindings array has the root at 0, the feed view at 1 and
        // the empty view at 2, as the casts below expect.
        sViewsWithIds = null;
    }
    @NonNull
    public final FrameLayout rootLayout;

    public FragmentHotRankUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentHotRankUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 slots: 0 is contentLoaded, 1 loadFinished, 2 noMoreData, 3 items and 4 pageState; the
        // same numbers are used in onFieldChange and executeBindings.
        super(bindingComponent, root, 5
            , (CSDNEmptyView) bindings[2]
            , (FeedView) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout tags on the three views before setRootTag links the root to this
        // binding.
        this.rootLayout.setTag(null);
        this.viewEmpty.setTag(null);
        this.viewFeed.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit 0x40 is kept; every executeBindings mask includes it,
                // so the first pass applies every adapter.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the initial 0x40 before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 8 is the only variable here; other ids give false.
        boolean variableSet = true;
        // 8 is the binding id of the viewModel variable
        if (8 == variableId) {
            setViewModel((HotRankUserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HotRankUserViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x20 sits in every executeBindings mask, so a new model re-reads all five sources
            // and moves every registration to it.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 (contentLoaded) sets 0x01, slot 1 (loadFinished) 0x02, slot 2 (noMoreData) 0x04,
        // slot 3 (items) 0x08 and slot 4 (pageState) 0x10; other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFirstBool((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSecondBool((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelThirdBool((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelList((ExpandObservableArrayList<Object>) object, fieldId);
            case 4 :
                return onChangeViewModelIntegerData((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelFirstBool(MutableLiveData<Boolean> ViewModelFirstBool, int fieldId) {
        // Field id 0 means the whole value changed and is the only id that sets the bit; others
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x01L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSecondBool(MutableLiveData<Boolean> ViewModelSecondBool, int fieldId) {
        // Bit 0x02 selects the 0x62 block, which reads loadFinished and calls
        // bindFeedRequestFinish.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x02L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelThirdBool(MutableLiveData<Boolean> ViewModelThirdBool, int fieldId) {
        // Bit 0x04 selects the 0x64 block, which reads noMoreData and calls bindFeedNoData.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x04L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelList(ExpandObservableArrayList<Object> ViewModelList, int fieldId) {
        // Bit 0x08 selects the 0x68 block, which rebinds the item list.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x08L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIntegerData(MutableLiveData<Integer> ViewModelIntegerData, int fieldId) {
        // Bit 0x10 selects the 0x70 block, which updates the empty view type.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flags atomically with respect to the setters, so a change
            // during the pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> viewModelContentLoadedBoolean = null;
        Boolean viewModelNoMoreDataGetValue = null;
        LiveData<Integer> viewModelIntegerData = null;
        HotRankUserViewModel viewModel = this.viewModel;
        Boolean viewModelContentLoadedBooleanGetValue = null;
        Boolean viewModelSecondBoolGetValue1 = null;
        ExpandObservableArrayList<Object> viewModelList = null;
        LiveData<Boolean> viewModelNoMoreData = null;
        int viewModelIntegerDataSafeUnboxViewModelIntegerDataGetValue = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFirstBoolGetValue = false;
        LiveData<Boolean> viewModelSecondBool = null;
        boolean viewModelNoMoreDataSafeUnboxViewModelNoMoreDataGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelContentLoadedBooleanGetValue = false;
        Integer viewModelIntegerDataGetValue1 = null;

        // 0x7f includes all seven bits; each block below has its own mask of one source bit plus
        // 0x20 and 0x40.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 covers contentLoaded; an unset value becomes false after safeUnbox.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.contentLoaded
                        viewModelContentLoadedBoolean = viewModel.contentLoaded;
                    }
                    updateLiveDataRegistration(0, viewModelContentLoadedBoolean);


                    if (viewModelContentLoadedBoolean != null) {
                        // read viewModel.contentLoaded.getValue()
                        viewModelContentLoadedBooleanGetValue = viewModelContentLoadedBoolean.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.contentLoaded.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelContentLoadedBooleanGetValue = ViewDataBinding.safeUnbox(viewModelContentLoadedBooleanGetValue);
            }
            // 0x62 covers loadFinished; null is unboxed to false.
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loadFinished
                        viewModelSecondBool = viewModel.loadFinished;
                    }
                    updateLiveDataRegistration(1, viewModelSecondBool);


                    if (viewModelSecondBool != null) {
                        // read viewModel.loadFinished.getValue()
                        viewModelSecondBoolGetValue1 = viewModelSecondBool.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.loadFinished.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelFirstBoolGetValue = ViewDataBinding.safeUnbox(viewModelSecondBoolGetValue1);
            }
            // 0x64 covers noMoreData; null is unboxed to false.
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.noMoreData
                        viewModelNoMoreData = viewModel.noMoreData;
                    }
                    updateLiveDataRegistration(2, viewModelNoMoreData);


                    if (viewModelNoMoreData != null) {
                        // read viewModel.noMoreData.getValue()
                        viewModelNoMoreDataGetValue = viewModelNoMoreData.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.noMoreData.getValue())
                    viewModelNoMoreDataSafeUnboxViewModelNoMoreDataGetValue = ViewDataBinding.safeUnbox(viewModelNoMoreDataGetValue);
            }
            // 0x68 covers only the items list; with no view model, null is registered, which drops
            // the old list's listener.
            if ((dirtyFlags & 0x68L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.items
                        viewModelList = viewModel.items;
                    }
                    updateRegistration(3, viewModelList);
            }
            // 0x70 covers pageState; a null value is unboxed to 0.
            if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.pageState
                        viewModelIntegerData = viewModel.pageState;
                    }
                    updateLiveDataRegistration(4, viewModelIntegerData);


                    if (viewModelIntegerData != null) {
                        // read viewModel.pageState.getValue()
                        viewModelIntegerDataGetValue1 = viewModelIntegerData.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.pageState.getValue())
                    viewModelIntegerDataSafeUnboxViewModelIntegerDataGetValue = ViewDataBinding.safeUnbox(viewModelIntegerDataGetValue1);
            }
        }
        // Example: a pageState change sets 0x10; 0x10 & 0x70 is non-zero while the other masks
        // give 0, so only this call runs.
        if ((dirtyFlags & 0x70L) != 0) {

            EmptyViewBindingAdapters.setEmptyType(this.viewEmpty, viewModelIntegerDataSafeUnboxViewModelIntegerDataGetValue);
        }
        // Reached by a noMoreData change, a new model or a full rebind.
        if ((dirtyFlags & 0x64L) != 0) {

            FeedBindingAdapters.bindFeedNoData(this.viewFeed, viewModelNoMoreDataSafeUnboxViewModelNoMoreDataGetValue);
        }
        // Reached by a contentLoaded change, a new model or a full rebind.
        if ((dirtyFlags & 0x61L) != 0) {

            FeedBindingAdapters.bindFeedScrollTop(this.viewFeed, androidxDatabindingViewDataBindingSafeUnboxViewModelContentLoadedBooleanGetValue);
        }
        // Reached by a loadFinished change, a new model or a full rebind.
        if ((dirtyFlags & 0x62L) != 0) {

            FeedBindingAdapters.bindFeedRequestFinish(this.viewFeed, androidxDatabindingViewDataBindingSafeUnboxViewModelFirstBoolGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Only the list is passed as a varying input; every other argument is a fixed true or
            // null.
            FeedBindingAdapters.bindFeedView(this.viewFeed, viewModelList, null, null, null, null, true, true, null, null, null, null);
        }
    }
    /* dirty flags
        0x01L: viewModel.contentLoaded
        0x02L: viewModel.loadFinished
        0x04L: viewModel.noMoreData
        0x08L: viewModel.items
        0x10L: viewModel.pageState
        0x20L: viewModel
        0x40L: full rebind
    */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
