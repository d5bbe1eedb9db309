/*
 * Binds the home recommend layout to a HomeRecommendViewModel by passing its items list,
 * styleResolver, cardActionHandler and loading value to one FeedView. Setting the view model, or a
 * change in the observed loading LiveData or items list, ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the object lock and pushes the
 * values through FeedBindingAdapters.bindFeedView. The other layout views are only looked up by id
 * and handed to the base class; no values are bound to them here.
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.FeedHintView;
import net.torrilor.csdnplus.dataviews.FeedNoLoginView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.mvvm.viewmodel.HomeRecommendViewModel;
import net.torrilor.feed.collection.ExpandObservableArrayList;
import net.torrilor.feed.view.FeedView;
import net.torrilor.roundview.RoundLinearLayout;

import unnamed.ChatItemTypeResolver;
import unnamed.FeedBindingAdapters;
import unnamed.ItemBinder2;

public class FragmentHomeRecommendBindingImpl extends FragmentHomeRecommendBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps layout view ids to their index in the bindings array that mapBindings fills, so
        // indexes 2 to 8 line up with the casts in the three-argument constructor; indexes 0 and
        // 1, the root and the feed view, have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_no_login, 2);
        sViewsWithIds.put(R.id.view_empty, 3);
        sViewsWithIds.put(R.id.view_feed_hint, 4);
        sViewsWithIds.put(R.id.levitate_ll, 5);
        sViewsWithIds.put(R.id.ll_levitate_close, 6);
        sViewsWithIds.put(R.id.img_levitate_close, 7);
        sViewsWithIds.put(R.id.levitate_iv, 8);
    }
    @NonNull
    public final RelativeLayout rootLayout;

    public FragmentHomeRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array: the root at 0, the feed view at 1 and the seven
        // id-mapped views at 2 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentHomeRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 is viewModel.loading and 1 is viewModel.items. onFieldChange and
        // executeBindings rely on the same numbers.
        super(bindingComponent, root, 2
            , (FeedView) bindings[1]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[5]
            , (RoundLinearLayout) bindings[6]
            , (CSDNEmptyView) bindings[3]
            , (FeedHintView) bindings[4]
            , (FeedNoLoginView) bindings[2]
            );
        // Clears the layout tag on the feed view and the root, then setRootTag marks the root with
        // this binding.
        this.feedView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with only the full-rebind bit and schedules the first
        // pass, so the feed is bound even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because 0x8 alone is enough: executeBindings treats any bit
        // within 0xf as a reason to redo every read.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the 0x8 left by the constructor before the
        // first pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, so the caller learns that this layout has no such
        // variable; an object of the wrong type for id 8 fails the cast.
        boolean variableSet = true;
        // 8 is the binding id of the viewModel variable
        if (8 == variableId) {
            setViewModel((HomeRecommendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HomeRecommendViewModel ViewModel) {
        // The field is written outside the lock, but the 0x4 bit and the rebind request make the
        // next executeBindings read the new model and move the observers to its fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passes to updateLiveDataRegistration or
        // updateRegistration; a true result asks for a rebind, and unknown slots give false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFlag((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelList((ExpandObservableArrayList<Object>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelFlag(MutableLiveData<Boolean> ViewModelFlag, int fieldId) {
        // Only field id 0, a change of the whole value, sets bit 0x1; any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelList(ExpandObservableArrayList<Object> ViewModelList, int fieldId) {
        // Same rule for the items list, which sets bit 0x2.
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
        synchronized(this) {
            // Copies and zeroes the flags under the lock, so a change that arrives during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelFlagGetValue = null;
        LiveData<Boolean> viewModelFlag = null;
        HomeRecommendViewModel viewModel = mViewModel;
        ChatItemTypeResolver viewModelStyleResolver = null;
        ItemBinder2 viewModelCardActionHandler = null;
        ExpandObservableArrayList<Object> viewModelList = null;

        // 0xf covers every bit, so any change re-reads all four view model fields and rebinds the
        // whole feed; for example, a loading update sets only 0x1 and still redoes everything.
        if ((dirtyFlags & 0xfL) != 0) {



                // With no view model every value stays null, and passing null to the registrations
                // below drops the observers on the previous model's fields.
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelFlag = viewModel.loading;
                    // read viewModel.styleResolver
                    viewModelStyleResolver = viewModel.styleResolver;
                    // read viewModel.cardActionHandler
                    viewModelCardActionHandler = viewModel.cardActionHandler;
                    // read viewModel.items
                    viewModelList = viewModel.items;
                }
                // These slot numbers must match the cases in onFieldChange: the LiveData is
                // observed through the LiveData variant and the list through updateRegistration.
                updateLiveDataRegistration(0, viewModelFlag);
                updateRegistration(1, viewModelList);


                // A LiveData that has no value yet leaves viewModelFlagGetValue null, and it
                // reaches the adapter as null without being unboxed.
                if (viewModelFlag != null) {
                    // read viewModel.flag.getValue()
                    viewModelFlagGetValue = viewModelFlag.getValue();
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // The list, resolver, handler and loading value are the only inputs that change; the
            // true flags and null arguments are constants for this layout.
            FeedBindingAdapters.bindFeedView(this.feedView, viewModelList, viewModelStyleResolver, null, viewModelCardActionHandler, null, viewModelFlagGetValue, true, null, true, null, null);
        }
    }
    /* dirty flags
        0x1L: viewModel.flag
        0x2L: viewModel.items
        0x4L: viewModel
        0x8L: full rebind
    */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
