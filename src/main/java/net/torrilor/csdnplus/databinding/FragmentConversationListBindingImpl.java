/*
 * Keeps the conversation-list screen in step with a ConversationListViewModel. Fifteen observed
 * sources each own one bit in mDirtyFlags: badge visibility values, badge texts, the conversation
 * list, the has-more flag and the refreshing flag. The view model owns bit 15, and a full
 * invalidation owns bit 16. Setters and change callbacks only set bits and request a rebind.
 * executeBindings later snapshots and clears the bits, re-reads and re-registers each dirty
 * source, and pushes the values into the badge views, the list and the refresh layout. Every flag
 * update in the methods here runs inside synchronized(this).
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationListViewModel;
import net.torrilor.feed.collection.ExpandObservableArrayList;

import unnamed.BubbleBindingAdapter;
import unnamed.ChatItemTypeResolver;
import unnamed.FeedBindingAdapters;
import unnamed.ItemBinder2;
import unnamed.RefreshLayoutBindings;

/**
 * Every group mask in executeBindings includes bits 15 and 16, so swapping the view model or
 * invalidating refreshes every view group at once.
 */
public class FragmentConversationListBindingImpl extends FragmentConversationListBinding  {

    /**
     * This layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views with no binding expression to slots 11 to 20 of the bindings array, so
     * mapBindings can find them by id. Slots 0 to 10 hold the bound views that the constructor
     * picks out.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 11);
        sViewsWithIds.put(R.id.toolbar_layout, 12);
        sViewsWithIds.put(R.id.ll_comment_container, 13);
        sViewsWithIds.put(R.id.iv_comment, 14);
        sViewsWithIds.put(R.id.ll_praise_container, 15);
        sViewsWithIds.put(R.id.iv_praise, 16);
        sViewsWithIds.put(R.id.ll_fans_container, 17);
        sViewsWithIds.put(R.id.iv_fans, 18);
        sViewsWithIds.put(R.id.ll_buy_container, 19);
        sViewsWithIds.put(R.id.iv_buy, 20);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView10;
    /**
     * mboundView1 to mboundView8 form four pairs: comment 1/2, praise 3/4, fans 5/6 and buy 7/8.
     * In each pair, the RoundTextView takes a text and a count visibility, and the RoundView after
     * it takes only a dot visibility.
     */
    @NonNull
    public final net.torrilor.roundview.RoundTextView mboundView1;
    @NonNull
    public final net.torrilor.roundview.RoundView mboundView2;
    @NonNull
    public final net.torrilor.roundview.RoundTextView mboundView3;
    @NonNull
    public final net.torrilor.roundview.RoundView mboundView4;
    @NonNull
    public final net.torrilor.roundview.RoundTextView mboundView5;
    @NonNull
    public final net.torrilor.roundview.RoundView mboundView6;
    @NonNull
    public final net.torrilor.roundview.RoundTextView mboundView7;
    @NonNull
    public final net.torrilor.roundview.RoundView mboundView8;

    /**
     * mapBindings walks the root's view hierarchy and fills a 21-slot array, slots 0 to 20. It
     * uses sViewsWithIds to place slots 11 to 20.
     */
    public FragmentConversationListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * The 15 passed to super is the number of observed local fields, slots 0 to 14.
     * executeBindings registers sources into these slots, and onFieldChange dispatches on them.
     * Each cast assumes the slot holds the view type the layout puts there.
     */
    public FragmentConversationListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 15
            , (com.google.android.material.appbar.AppBarLayout) bindings[11]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (net.torrilor.view.refreshlayout.SmartRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[12]
            );
        // Each bound view's tag is cleared after lookup, so the binding tag that the layout used
        // to locate it does not stay on the view.
        this.mboundView1 = (net.torrilor.roundview.RoundTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (androidx.core.widget.NestedScrollView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (net.torrilor.roundview.RoundView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (net.torrilor.roundview.RoundTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (net.torrilor.roundview.RoundView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (net.torrilor.roundview.RoundTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (net.torrilor.roundview.RoundView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (net.torrilor.roundview.RoundTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (net.torrilor.roundview.RoundView) bindings[8];
        this.mboundView8.setTag(null);
        // refreshLayout and recyclerView are base-class fields set through super, and their tags
        // are cleared the same way.
        this.refreshLayout.setTag(null);
        this.recyclerView.setTag(null);
        // setRootTag stores this binding on the root view. invalidateAll then replaces the
        // all-ones starting value of mDirtyFlags and schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than or-ing leaves only bit 16 set. Every group mask in
                // executeBindings contains 0x10000, so the next pass re-reads every source. For
                // example, 0x10000 & 0x18001 is non-zero, so the buy count visibility group runs.
                mDirtyFlags = 0x10000L;
        }
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by a field callback that has not
            // been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted, which is the same id the setter passes to
        // notifyPropertyChanged. Any other id returns false, telling the caller this binding has
        // no such variable.
        if (8 == variableId) {
            setConversationListViewModel((net.torrilor.csdnplus.mvvm.viewmodel.ConversationListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConversationListViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.ConversationListViewModel ConversationListViewModel) {
        // The field is written before the lock is taken. Bit 15 appears in every group mask, so
        // the next executeBindings re-reads each source from the new model and moves each observer
        // registration over to it. With a null model, every source reads as null.
        mViewModel = ConversationListViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // notifyPropertyChanged lets observers of this binding see the new model, while
        // requestRebind only schedules the view update.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or updateRegistration in
        // executeBindings. So slot 0 is buyCountVisibility, slot 5 the conversation list, slot 12
        // hasMoreState and slot 14 refreshing. Returning true tells the base class to request a
        // rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onBuyCountChanged((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onCommentCountChanged((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onFansCountChanged((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onFansDotChanged((MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onBuyDotChanged((MutableLiveData<Integer>) object, fieldId);
            case 5 :
                return onListChanged((ExpandObservableArrayList<ConversationBean>) object, fieldId);
            case 6 :
                return onFansTextChanged((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onPraiseTextChanged((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onBuyTextChanged((MutableLiveData<String>) object, fieldId);
            case 9 :
                return onPraiseDotChanged((MutableLiveData<Integer>) object, fieldId);
            case 10 :
                return onPraiseCountChanged((MutableLiveData<Integer>) object, fieldId);
            case 11 :
                return onCommentDotChanged((MutableLiveData<Integer>) object, fieldId);
            case 12 :
                return onEmptyChanged((MutableLiveData<Boolean>) object, fieldId);
            case 13 :
                return onCommentTextChanged((MutableLiveData<String>) object, fieldId);
            case 14 :
                return onRefreshingChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets only its own bit, and only for fieldId 0, the id for a change of the whole
     * value. Any other property id is ignored and returns false, so no rebind follows. Bit 0x1
     * drives the buyCountVisibility group and mboundView7's visibility.
     */
    public final boolean onBuyCountChanged(MutableLiveData<Integer> ViewModelBuyCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onCommentCountChanged(MutableLiveData<Integer> ViewModelCommentCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFansCountChanged(MutableLiveData<Integer> ViewModelFansCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFansDotChanged(MutableLiveData<Integer> ViewModelFansDot, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onBuyDotChanged(MutableLiveData<Integer> ViewModelBuyDot, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 covers the whole list group, so any list change reloads the item binder, the type
     * resolver and the size before rebinding.
     */
    public final boolean onListChanged(ExpandObservableArrayList<ConversationBean> ViewModelList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFansTextChanged(MutableLiveData<String> ViewModelFansText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPraiseTextChanged(MutableLiveData<String> ViewModelPraiseText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onBuyTextChanged(MutableLiveData<String> ViewModelBuyText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPraiseDotChanged(MutableLiveData<Integer> ViewModelPraiseDot, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPraiseCountChanged(MutableLiveData<Integer> ViewModelPraiseCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    public final boolean onCommentDotChanged(MutableLiveData<Integer> ViewModelCommentDot, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 is registered with hasMoreState, so bit 0x1000 leads to setEnableLoadMore on the
     * refresh layout.
     */
    public final boolean onEmptyChanged(MutableLiveData<Boolean> ViewModelEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onCommentTextChanged(MutableLiveData<String> ViewModelCommentText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Apart from bits 15 and 16, bit 0x4000 is the only one that reruns the refreshing group and
     * finishRequest.
     */
    public final boolean onRefreshingChanged(MutableLiveData<Boolean> ViewModelRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A change that arrives while views are being
        // set then marks bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, and every group below uses this local copy. When it is null,
        // each value keeps its default of 0, false or null.
        ConversationListViewModel viewModel = mViewModel;
        // A visibility default of 0 equals View.VISIBLE, so with no model or a null LiveData value
        // the related badge views are shown.
        int viewModelBuyCountVisibilityInt = 0;
        int viewModelCommentCountVisibilityInt = 0;
        int viewModelFansCountVisibilityInt = 0;
        int viewModelFansDotVisibilityInt = 0;
        int viewModelBuyDotVisibilityInt = 0;
        int viewModelPraiseDotVisibilityInt = 0;
        int viewModelPraiseCountVisibilityInt = 0;
        int viewModelCommentDotVisibilityInt = 0;
        boolean viewModelHasMoreStateBoolean = false;
        boolean viewModelRefreshingBoolean = false;
        String viewModelFansTextGetValue = null;
        String viewModelPraiseTextGetValue = null;
        String viewModelBuyTextGetValue = null;
        String viewModelCommentTextGetValue = null;
        ExpandObservableArrayList<ConversationBean> viewModelConversations = null;
        ItemBinder2 viewModelItemBinder = null;
        ChatItemTypeResolver viewModelTypeResolver = null;
        boolean viewModelConversationsNotEmpty = false;
        boolean viewModelConversationsEmpty = false;

        // 0x1ffff covers bits 0 to 16. Each group inside tests its own bit together with 0x8000
        // (model) and 0x10000 (full invalidation).
        if ((dirtyFlags & 0x1ffffL) != 0) {
            // After setConversationListViewModel the flags hold 0x8000, and 0x8000 & 0x18001 is
            // non-zero, so this group runs.
            if ((dirtyFlags & 0x18001L) != 0) {
                LiveData<Integer> viewModelBuyCountVisibility = null;
                if (viewModel != null) {
                    // read ViewModel.buyCountVisibility
                    viewModelBuyCountVisibility = viewModel.buyCountVisibility;
                }
                // Registering on every run moves the slot 0 observer to the LiveData the current
                // model holds. With a null model, null is passed, which drops the slot's
                // observation.
                updateLiveDataRegistration(0, viewModelBuyCountVisibility);
                // read safeUnbox(ViewModel.buyCountVisibility.getValue())
                viewModelBuyCountVisibilityInt = ViewDataBinding.safeUnbox(viewModelBuyCountVisibility != null ? viewModelBuyCountVisibility.getValue() : null);
            }
            // This value ends in mboundView1.setVisibility. The fans and buy count groups feed
            // mboundView5 and mboundView7 the same way.
            if ((dirtyFlags & 0x18002L) != 0) {
                LiveData<Integer> viewModelCommentCountVisibility = null;
                if (viewModel != null) {
                    // read ViewModel.commentCountVisibility
                    viewModelCommentCountVisibility = viewModel.commentCountVisibility;
                }
                updateLiveDataRegistration(1, viewModelCommentCountVisibility);
                // read safeUnbox(ViewModel.commentCountVisibility.getValue())
                viewModelCommentCountVisibilityInt = ViewDataBinding.safeUnbox(viewModelCommentCountVisibility != null ? viewModelCommentCountVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x18004L) != 0) {
                LiveData<Integer> viewModelFansCountVisibility = null;
                if (viewModel != null) {
                    // read ViewModel.fansCountVisibility
                    viewModelFansCountVisibility = viewModel.fansCountVisibility;
                }
                updateLiveDataRegistration(2, viewModelFansCountVisibility);
                // read safeUnbox(ViewModel.fansCountVisibility.getValue())
                viewModelFansCountVisibilityInt = ViewDataBinding.safeUnbox(viewModelFansCountVisibility != null ? viewModelFansCountVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x18008L) != 0) {
                LiveData<Integer> viewModelFansDotVisibility = null;
                if (viewModel != null) {
                    // read ViewModel.fansDotVisibility
                    viewModelFansDotVisibility = viewModel.fansDotVisibility;
                }
                updateLiveDataRegistration(3, viewModelFansDotVisibility);
                // read safeUnbox(ViewModel.fansDotVisibility.getValue())
                viewModelFansDotVisibilityInt = ViewDataBinding.safeUnbox(viewModelFansDotVisibility != null ? viewModelFansDotVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x18010L) != 0) {
                LiveData<Integer> viewModelBuyDotVisibility = null;
                if (viewModel != null) {
                    // read ViewModel.buyDotVisibility
                    viewModelBuyDotVisibility = viewModel.buyDotVisibility;
                }
                updateLiveDataRegistration(4, viewModelBuyDotVisibility);
                // read safeUnbox(ViewModel.buyDotVisibility.getValue())
                viewModelBuyDotVisibilityInt = ViewDataBinding.safeUnbox(viewModelBuyDotVisibility != null ? viewModelBuyDotVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x18020L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.itemBinder, ViewModel.conversations, ViewModel.typeResolver
                    viewModelItemBinder = viewModel.itemBinder;
                    viewModelConversations = viewModel.conversations;
                    viewModelTypeResolver = viewModel.typeResolver;
                }
                // The list is an observable collection rather than LiveData, so it is tracked with
                // updateRegistration. Its changes come back through slot 5 to onListChanged.
                updateRegistration(5, viewModelConversations);
                int viewModelConversationsSize = 0;
                if (viewModelConversations != null) {
                    // read ViewModel.conversations.size()
                    viewModelConversationsSize = viewModelConversations.size();
                }
                // A null list counts as size 0, so the empty flag is true. With three items, the
                // not-empty flag is true and the empty flag false. The two flags are always
                // opposite.
                viewModelConversationsNotEmpty = viewModelConversationsSize > 0;
                viewModelConversationsEmpty = viewModelConversationsSize == 0;
            }
            if ((dirtyFlags & 0x18040L) != 0) {
                LiveData<String> viewModelFansText = null;
                if (viewModel != null) {
                    // read ViewModel.fansText
                    viewModelFansText = viewModel.fansText;
                }
                updateLiveDataRegistration(6, viewModelFansText);
                // A text stays null when either the model or its LiveData is missing, and setText
                // then receives null.
                if (viewModelFansText != null) {
                    // read ViewModel.fansText.getValue()
                    viewModelFansTextGetValue = viewModelFansText.getValue();
                }
            }
            if ((dirtyFlags & 0x18080L) != 0) {
                LiveData<String> viewModelPraiseText = null;
                if (viewModel != null) {
                    // read ViewModel.praiseText
                    viewModelPraiseText = viewModel.praiseText;
                }
                updateLiveDataRegistration(7, viewModelPraiseText);
                if (viewModelPraiseText != null) {
                    // read ViewModel.praiseText.getValue()
                    viewModelPraiseTextGetValue = viewModelPraiseText.getValue();
                }
            }
            if ((dirtyFlags & 0x18100L) != 0) {
                LiveData<String> viewModelBuyText = null;
                if (viewModel != null) {
                    // read ViewModel.buyText
                    viewModelBuyText = viewModel.buyText;
                }
                updateLiveDataRegistration(8, viewModelBuyText);
                if (viewModelBuyText != null) {
                    // read ViewModel.buyText.getValue()
                    viewModelBuyTextGetValue = viewModelBuyText.getValue();
                }
            }
            if ((dirtyFlags & 0x18200L) != 0) {
                LiveData<Integer> viewModelPraiseDotVisibility = null;
                if (viewModel != null) {
                    // read ViewModel.praiseDotVisibility
                    viewModelPraiseDotVisibility = viewModel.praiseDotVisibility;
                }
                updateLiveDataRegistration(9, viewModelPraiseDotVisibility);
                // read safeUnbox(ViewModel.praiseDotVisibility.getValue())
                viewModelPraiseDotVisibilityInt = ViewDataBinding.safeUnbox(viewModelPraiseDotVisibility != null ? viewModelPraiseDotVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x18400L) != 0) {
                LiveData<Integer> viewModelPraiseCountVisibility = null;
                if (viewModel != null) {
                    // read ViewModel.praiseCountVisibility
                    viewModelPraiseCountVisibility = viewModel.praiseCountVisibility;
                }
                updateLiveDataRegistration(10, viewModelPraiseCountVisibility);
                // read safeUnbox(ViewModel.praiseCountVisibility.getValue())
                viewModelPraiseCountVisibilityInt = ViewDataBinding.safeUnbox(viewModelPraiseCountVisibility != null ? viewModelPraiseCountVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x18800L) != 0) {
                LiveData<Integer> viewModelCommentDotVisibility = null;
                if (viewModel != null) {
                    // read ViewModel.commentDotVisibility
                    viewModelCommentDotVisibility = viewModel.commentDotVisibility;
                }
                updateLiveDataRegistration(11, viewModelCommentDotVisibility);
                // read safeUnbox(ViewModel.commentDotVisibility.getValue())
                viewModelCommentDotVisibilityInt = ViewDataBinding.safeUnbox(viewModelCommentDotVisibility != null ? viewModelCommentDotVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x19000L) != 0) {
                LiveData<Boolean> viewModelHasMoreState = null;
                if (viewModel != null) {
                    // read ViewModel.hasMoreState
                    viewModelHasMoreState = viewModel.hasMoreState;
                }
                // safeUnbox turns a null Boolean into false, so load-more stays disabled until
                // hasMoreState holds true.
                updateLiveDataRegistration(12, viewModelHasMoreState);
                // read safeUnbox(ViewModel.hasMoreState.getValue())
                viewModelHasMoreStateBoolean = ViewDataBinding.safeUnbox(viewModelHasMoreState != null ? viewModelHasMoreState.getValue() : null);
            }
            if ((dirtyFlags & 0x1a000L) != 0) {
                LiveData<String> viewModelCommentText = null;
                if (viewModel != null) {
                    // read ViewModel.commentText
                    viewModelCommentText = viewModel.commentText;
                }
                updateLiveDataRegistration(13, viewModelCommentText);
                if (viewModelCommentText != null) {
                    // read ViewModel.commentText.getValue()
                    viewModelCommentTextGetValue = viewModelCommentText.getValue();
                }
            }
            if ((dirtyFlags & 0x1c000L) != 0) {
                LiveData<Boolean> viewModelRefreshing = null;
                if (viewModel != null) {
                    // read ViewModel.refreshing
                    viewModelRefreshing = viewModel.refreshing;
                }
                // A null refreshing value unboxes to false before it reaches finishRequest.
                updateLiveDataRegistration(14, viewModelRefreshing);
                // read safeUnbox(ViewModel.refreshing.getValue())
                viewModelRefreshingBoolean = ViewDataBinding.safeUnbox(viewModelRefreshing != null ? viewModelRefreshing.getValue() : null);
            }
        }
        // Each view update tests the same mask as the read above it, so a view is touched only
        // when its source, the model or the whole binding changed. mboundView1 takes commentText
        // here and its visibility from commentCountVisibility.
        if ((dirtyFlags & 0x1a000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelCommentTextGetValue);
        }
        if ((dirtyFlags & 0x18002L) != 0) {
            this.mboundView1.setVisibility(viewModelCommentCountVisibilityInt);
        }
        if ((dirtyFlags & 0x18020L) != 0) {
            // mboundView10 receives the not-empty flag and recyclerView the empty flag, both
            // computed from the same size.
            BubbleBindingAdapter.setVisibleState(this.mboundView10, viewModelConversationsNotEmpty);
            BubbleBindingAdapter.setVisibleState(this.recyclerView, viewModelConversationsEmpty);
            // The list, type resolver and item binder all come from the model, so with no model
            // all three are passed as null.
            FeedBindingAdapters.bindRecyclerView(this.recyclerView, viewModelConversations, viewModelTypeResolver, null, viewModelItemBinder, null);
        }
        if ((dirtyFlags & 0x18800L) != 0) {
            this.mboundView2.setVisibility(viewModelCommentDotVisibilityInt);
        }
        if ((dirtyFlags & 0x18080L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelPraiseTextGetValue);
        }
        if ((dirtyFlags & 0x18400L) != 0) {
            this.mboundView3.setVisibility(viewModelPraiseCountVisibilityInt);
        }
        if ((0x18200L & dirtyFlags) != 0) {
            this.mboundView4.setVisibility(viewModelPraiseDotVisibilityInt);
        }
        if ((0x18040L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, viewModelFansTextGetValue);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            this.mboundView5.setVisibility(viewModelFansCountVisibilityInt);
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            this.mboundView6.setVisibility(viewModelFansDotVisibilityInt);
        }
        if ((0x18100L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, viewModelBuyTextGetValue);
        }
        if ((dirtyFlags & 0x18001L) != 0) {
            this.mboundView7.setVisibility(viewModelBuyCountVisibilityInt);
        }
        if ((dirtyFlags & 0x18010L) != 0) {
            this.mboundView8.setVisibility(viewModelBuyDotVisibilityInt);
        }
        // Load-more follows hasMoreState (bit 12), and finishRequest below follows refreshing (bit
        // 14). Both also rerun on a model change or a full invalidation.
        if ((0x19000L & dirtyFlags) != 0) {
            RefreshLayoutBindings.setEnableLoadMore(this.refreshLayout, viewModelHasMoreStateBoolean);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {
            RefreshLayoutBindings.finishRequest(this.refreshLayout, viewModelRefreshingBoolean);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.buyCountVisibility
        flag 1 (0x2L): viewModel.commentCountVisibility
        flag 2 (0x4L): viewModel.fansCountVisibility
        flag 3 (0x8L): viewModel.fansDotVisibility
        flag 4 (0x10L): viewModel.buyDotVisibility
        flag 5 (0x20L): viewModel.conversations
        flag 6 (0x40L): viewModel.fansText
        flag 7 (0x80L): viewModel.praiseText
        flag 8 (0x100L): viewModel.buyText
        flag 9 (0x200L): viewModel.praiseDotVisibility
        flag 10 (0x400L): viewModel.praiseCountVisibility
        flag 11 (0x800L): viewModel.commentDotVisibility
        flag 12 (0x1000L): viewModel.hasMoreState
        flag 13 (0x2000L): viewModel.commentText
        flag 14 (0x4000L): viewModel.refreshing
        flag 15 (0x8000L): viewModel
        flag 16 (0x10000L): null
    flag mapping end*/
}
