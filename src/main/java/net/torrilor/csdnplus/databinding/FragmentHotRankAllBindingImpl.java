/*
 * Binds the hot rank all layout to a HotRankAllViewModel: its loadState drives the empty view
 * type, and its noMoreData, loadFinished and listRefreshed values, together with its items list,
 * pageKeyProvider and requestDecorator, drive the feed view. Each observed source has its own slot
 * and dirty bit, so a change re-reads and re-applies only the adapter call that depends on it,
 * while a new view model (0x20) or a full rebind (0x40) redoes all five. setViewModel and
 * onFieldChange set bits under the object lock; executeBindings snapshots and clears them, reads
 * and safe-unboxes the values, then calls the adapters.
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
import net.torrilor.csdnplus.mvvm.viewmodel.HotRankAllViewModel;
import net.torrilor.feed.collection.ExpandObservableArrayList;
import net.torrilor.feed.view.FeedView;

import unnamed.ChatItemTypeResolver;
import unnamed.EmptyViewBindingAdapters;
import unnamed.FeedBindingAdapters;
import unnamed.ItemBinder2;

public class FragmentHotRankAllBindingImpl extends FragmentHotRankAllBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // No view is looked up by id alone; the 3-slot bindings array holds the root at 0, the
        // feed view at 1 and the empty view at 2, matching the casts below.
        sViewsWithIds = null;
    }
    @NonNull
    public final FrameLayout rootLayout;

    public FragmentHotRankAllBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentHotRankAllBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observable slots: 0 is listRefreshed, 1 loadFinished, 2 noMoreData, 3 items and 4
        // loadState; onFieldChange and executeBindings depend on this numbering.
        super(bindingComponent, root, 5
            , (CSDNEmptyView) bindings[2]
            , (FeedView) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout tags on the three views, then setRootTag marks the root with this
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
                // 0x40 is the full-rebind bit and is part of every mask in executeBindings, so the
                // first pass makes all five adapter calls.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any remaining bit, whether from a field change, a new model or a full rebind,
                // means a pass is still due.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 8 is accepted; any other id returns false and leaves the state unchanged.
        boolean variableSet = true;
        // 8 is the binding id of the viewModel variable
        if (8 == variableId) {
            setViewModel((HotRankAllViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HotRankAllViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x20 is also in every mask, so a new view model re-reads every field and
            // re-registers all five slots on the new model's objects.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 (listRefreshed) sets 0x01, slot 1 (loadFinished) 0x02, slot 2 (noMoreData) 0x04,
        // slot 3 (items) 0x08 and slot 4 (loadState) 0x10; an unknown slot returns false.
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
        // Only field id 0, a change of the whole value, marks the bit; other ids return false and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x01L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSecondBool(MutableLiveData<Boolean> ViewModelSecondBool, int fieldId) {
        // Bit 0x02 is picked up by the 0x62 mask, which rereads loadFinished and reapplies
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
        // Bit 0x04 is picked up by the 0x64 mask for noMoreData and bindFeedNoData.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x04L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelList(ExpandObservableArrayList<Object> ViewModelList, int fieldId) {
        // Bit 0x08 is picked up by the 0x68 mask, which rebinds the item list.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x08L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIntegerData(MutableLiveData<Integer> ViewModelIntegerData, int fieldId) {
        // Bit 0x10 is picked up by the 0x70 mask, which resets the empty view type.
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
            // Copies and zeroes the flags under the lock, so a change that arrives while the
            // adapters run sets new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> viewModelListRefreshedBoolean = null;
        Boolean viewModelNoMoreDataGetValue = null;
        LiveData<Integer> viewModelIntegerData = null;
        HotRankAllViewModel viewModel = this.viewModel;
        ChatItemTypeResolver viewModelPageKeyProvider = null;
        ItemBinder2 viewModelRequestDecorator = null;
        Boolean viewModelSecondBoolGetValue1 = null;
        ExpandObservableArrayList<Object> viewModelList = null;
        LiveData<Boolean> viewModelNoMoreData = null;
        int viewModelIntegerDataSafeUnboxViewModelIntegerDataGetValue = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFirstBoolGetValue = false;
        Boolean viewModelListRefreshedBooleanGetValue = null;
        LiveData<Boolean> viewModelSecondBool = null;
        boolean viewModelNoMoreDataSafeUnboxViewModelNoMoreDataGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelListRefreshedBooleanGetValue = false;
        Integer viewModelIntegerDataGetValue1 = null;

        // 0x7f covers every bit; each inner block then tests its own mask, made of its source bit
        // plus 0x20 and 0x40.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 = 0x40 | 0x20 | 0x01, so listRefreshed is re-read on a full rebind, on a new
            // view model or on its own change.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.listRefreshed
                        viewModelListRefreshedBoolean = viewModel.listRefreshed;
                    }
                    updateLiveDataRegistration(0, viewModelListRefreshedBoolean);


                    // A missing LiveData, or one with no value yet, leaves null here, which
                    // safeUnbox turns into false.
                    if (viewModelListRefreshedBoolean != null) {
                        // read viewModel.listRefreshed.getValue()
                        viewModelListRefreshedBooleanGetValue = viewModelListRefreshedBoolean.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.listRefreshed.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelListRefreshedBooleanGetValue = ViewDataBinding.safeUnbox(viewModelListRefreshedBooleanGetValue);
            }
            // 0x68: the items list, pageKeyProvider and requestDecorator are read together, so a
            // list change also re-reads the two helpers.
            if ((dirtyFlags & 0x68L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.pageKeyProvider
                        viewModelPageKeyProvider = viewModel.pageKeyProvider;
                        // read viewModel.requestDecorator
                        viewModelRequestDecorator = viewModel.requestDecorator;
                        // read viewModel.items
                        viewModelList = viewModel.items;
                    }
                    // Passing null here removes the listener from the previous list; a non-null
                    // list reports changes through onFieldChange case 3.
                    updateRegistration(3, viewModelList);
            }
            // 0x62 = 0x40 | 0x20 | 0x02 for loadFinished; a null value is unboxed to false.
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
            // 0x64 = 0x40 | 0x20 | 0x04 for noMoreData; a null value is unboxed to false.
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
            // 0x70 = 0x40 | 0x20 | 0x10 for loadState.
            if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loadState
                        viewModelIntegerData = viewModel.loadState;
                    }
                    updateLiveDataRegistration(4, viewModelIntegerData);


                    // A null loadState value is unboxed to 0, so setEmptyType receives 0.
                    if (viewModelIntegerData != null) {
                        // read viewModel.loadState.getValue()
                        viewModelIntegerDataGetValue1 = viewModelIntegerData.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.loadState.getValue())
                    viewModelIntegerDataSafeUnboxViewModelIntegerDataGetValue = ViewDataBinding.safeUnbox(viewModelIntegerDataGetValue1);
            }
        }
        // Example: a loadState change sets only 0x10, which matches 0x70 but none of the other
        // four masks, so only setEmptyType runs in that pass.
        if ((dirtyFlags & 0x70L) != 0) {

            EmptyViewBindingAdapters.setEmptyType(this.viewEmpty, viewModelIntegerDataSafeUnboxViewModelIntegerDataGetValue);
        }
        // Bit 0x04 alone, a noMoreData change, reaches only this call: 0x04 & 0x64 = 0x04, and the
        // other masks give 0.
        if ((dirtyFlags & 0x64L) != 0) {

            FeedBindingAdapters.bindFeedNoData(this.viewFeed, viewModelNoMoreDataSafeUnboxViewModelNoMoreDataGetValue);
        }
        // Runs on a loadFinished change, a new model or a full rebind.
        if ((dirtyFlags & 0x62L) != 0) {

            FeedBindingAdapters.bindFeedRequestFinish(this.viewFeed, androidxDatabindingViewDataBindingSafeUnboxViewModelFirstBoolGetValue);
        }
        // Runs on a listRefreshed change, a new model or a full rebind; false also comes through
        // when the value is null.
        if ((dirtyFlags & 0x61L) != 0) {

            FeedBindingAdapters.bindFeedScrollTop(this.viewFeed, androidxDatabindingViewDataBindingSafeUnboxViewModelListRefreshedBooleanGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Only the list, pageKeyProvider and requestDecorator vary; the true flags and null
            // arguments are constants for this layout.
            FeedBindingAdapters.bindFeedView(this.viewFeed, viewModelList, viewModelPageKeyProvider, null, viewModelRequestDecorator, null, true, true, null, true, null, null);
        }
    }
    /* dirty flags
        0x01L: viewModel.listRefreshed
        0x02L: viewModel.loadFinished
        0x04L: viewModel.noMoreData
        0x08L: viewModel.items
        0x10L: viewModel.loadState
        0x20L: viewModel
        0x40L: full rebind
    */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
