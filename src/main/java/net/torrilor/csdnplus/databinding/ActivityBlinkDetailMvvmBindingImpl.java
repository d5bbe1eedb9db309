/*
 * Binds the views of a blink detail screen to a BlinkDetailViewModel using Android data binding.
 * The view model arrives through setVariable or setViewModel, which set dirty bit 0x100 and ask
 * for a rebind. executeBindings then takes a snapshot of the dirty bits and clears them. It reads
 * the eight LiveData fields it needs, registers each one under a local field id from 0 to 7, and
 * pushes derived text, visibility, images and listeners into the views through binding adapters.
 * When one of those LiveData values changes, onFieldChange sets only that id's bit, so the next
 * pass recomputes and rewrites only the views that depend on it.
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.dataviews.BlinkTabView;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.EllipsizeLayout;
import net.torrilor.csdnplus.dataviews.ScrollViewPager;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkView2;
import net.torrilor.csdnplus.mvvm.viewmodel.BlinkDetailViewModel;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.AppBarLayoutBindings;
import unnamed.BlinkBindingAdapters;
import unnamed.CheckUtils;
import unnamed.CommentBindingAdapters;
import unnamed.EmptyViewBindingAdapters;
import unnamed.ImageBindingAdapters;
import unnamed.StringUtils;
import unnamed.UserBindingAdapters;
import unnamed.ViewBindingAdapters;

/**
 * Dirty bit layout in mDirtyFlags: bits 0x1 to 0x80 map to LiveData local ids 0 to 7, 0x100 means
 * the view model was replaced, and 0x200 means a full invalidation. Higher bits are set only on
 * the local copy inside executeBindings, to record which branch a derived value took.
 */
public class ActivityBlinkDetailMvvmBindingImpl extends ActivityBlinkDetailMvvmBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so there are no included layouts to map.
        sIncludes = null;
        // Views that have an android:id but no binding expression are found by id and placed in
        // these slots of the bindings array (21 to 32). Slots 0 to 20 are filled from the binding
        // tags on bound views, so the array passed to mapBindings holds 33 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_header, 21);
        sViewsWithIds.put(R.id.iv_back, 22);
        sViewsWithIds.put(R.id.ll_menu, 23);
        sViewsWithIds.put(R.id.img_blink_share, 24);
        sViewsWithIds.put(R.id.toolbar_layout, 25);
        sViewsWithIds.put(R.id.ll_collapsing, 26);
        sViewsWithIds.put(R.id.ll_blink_detail_share, 27);
        sViewsWithIds.put(R.id.img_detail_blink_share, 28);
        sViewsWithIds.put(R.id.ll_blink_detail_comment, 29);
        sViewsWithIds.put(R.id.img_blink_detail_comment, 30);
        sViewsWithIds.put(R.id.view_all_line, 31);
        sViewsWithIds.put(R.id.vp_comment, 32);
    }
    /**
     * Starts as all ones so that everything counts as pending before the first bind. The
     * constructor's invalidateAll call overwrites it with 0x200.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    /**
     * Locates every view once through mapBindings and then hands the filled array to the main
     * constructor.
     */
    public ActivityBlinkDetailMvvmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    public ActivityBlinkDetailMvvmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable local field ids this binding tracks; it matches ids 0
        // to 7 in onFieldChange and in the updateLiveDataRegistration calls. Each array slot is
        // cast to the view type the base class expects for that position.
        super(bindingComponent, root, 8
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (net.torrilor.csdnplus.dataviews.CommentView) bindings[20]
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView) bindings[19]
            , (android.widget.ImageView) bindings[3]
            , (net.torrilor.roundview.CircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[23]
            , (net.torrilor.csdnplus.dataviews.EllipsizeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[21]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[25]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (net.torrilor.roundview.RoundTextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[31]
            , (net.torrilor.csdnplus.dataviews.feed.adapter.BlinkView2) bindings[11]
            , (net.torrilor.csdnplus.dataviews.BlinkTabView) bindings[18]
            , (android.view.View) bindings[1]
            , (net.torrilor.csdnplus.dataviews.ScrollViewPager) bindings[32]
            );
        // Clears the binding tags that mapBindings used to find these views, so the tags do not
        // stay on the view objects.
        this.appBarLayout.setTag(null);
        this.commentView.setTag(null);
        this.emptyView.setTag(null);
        this.coverImage.setTag(null);
        this.avatarImage.setTag(null);
        this.blinkShareImage.setTag(null);
        this.backImage.setTag(null);
        this.locationImage.setTag(null);
        this.certificateLayout.setTag(null);
        this.ellipsizeLayout.setTag(null);
        // The root is not passed to the superclass, so this class keeps its own reference to it
        // from slot 0.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.locationText.setTag(null);
        this.nicknameText.setTag(null);
        this.titleText.setTag(null);
        this.followButton.setTag(null);
        this.likeCountText.setTag(null);
        this.shareCountText.setTag(null);
        this.certificateText.setTag(null);
        this.blinkView.setTag(null);
        this.tabView.setTag(null);
        this.bottomDivider.setTag(null);
        // Links the root view to this binding, then invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs, the dirty flags with 0x200. Because every mask tested in
     * executeBindings includes 0x200, the next pass recomputes every value and rewrites every
     * view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Reports true whenever any dirty bit is still set, including the high bit that invalidateAll
     * sets. The check runs under the same lock that executeBindings uses to clear the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1, the view model, is accepted. Any other id returns false and leaves the
     * binding unchanged, so callers can tell whether this layout uses that variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((net.torrilor.csdnplus.mvvm.viewmodel.BlinkDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned before the lock is taken, and bit 0x100 then forces every
     * view-model-dependent value to be re-read. The rebind request posts the work to a later
     * executeBindings pass instead of binding at once.
     */
    @Override
    public void setViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.BlinkDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Lets observers of the binding itself know that property id 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Routes a change notification by the local id under which executeBindings registered the
     * LiveData: 0 is pageState, 1 forwardCountData, 2 likeCountData, 3 attentionState, 4
     * blinkData, 5 toolbarVisibility, 6 commentCountData and 7 likedState. An unknown id returns
     * false, so no rebind is triggered.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPrimaryCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelSecondaryCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelTertiaryCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelFollowState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelBlink((androidx.lifecycle.MutableLiveData<net.torrilor.csdnplus.bean.BlinkBean>) object, fieldId);
            case 5 :
                return onChangeViewModelStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelCommentCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelVipFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below sets the single bit 1 << localFieldId, here 0x1, but only when fieldId is
     * 0, meaning the whole LiveData value changed. It returns true so the base class schedules a
     * rebind.
     */
    public final boolean onChangeViewModelPrimaryCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPrimaryCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSecondaryCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSecondaryCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTertiaryCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTertiaryCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelFollowState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFollowState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelBlink(androidx.lifecycle.MutableLiveData<net.torrilor.csdnplus.bean.BlinkBean> ViewModelBlink, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelCommentCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCommentCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * The last handler sets 0x80, the highest per-field bit; 0x100 and 0x200 are reserved for the
     * view model and for full invalidation.
     */
    public final boolean onChangeViewModelVipFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVipFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Every view update below is guarded by a mask that combines one per-field bit with 0x300. A
     * LiveData change therefore touches only its own views, while a new view model or
     * invalidateAll refreshes them all.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying the flags and clearing them under the lock means a change that arrives during
        // this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local, so a concurrent setViewModel cannot change which view model this
        // pass uses halfway through.
        BlinkDetailViewModel viewModel = mViewModel;
        int primaryCountVisibility;
        String primaryCountText;
        int secondaryCountVisibility;
        String followText;
        String secondaryCountText;
        String displayName;
        String vipImg;
        boolean notVipUser;
        boolean usernameEmpty;
        boolean usernameNotEmpty;
        String username;
        int commentCountVisibility;
        List<String> tags;
        int tabBarWidth;
        boolean offsetIsGone;
        String entryFrom;
        String commentCountText;
        View.OnClickListener likeStateHandler;
        View.OnClickListener followStateHandle;
        AppBarLayout.OnOffsetChangedListener offsetListener;
        String certificatePic;
        boolean hasComments;
        int statusValue;
        boolean offsetIsVisible;
        boolean likeSelected;
        BlinkTabView.OnTabClickListener tabOnSelectListener;
        CommentBindingAdapters.OnSendCommentListener sendCommentClick;
        LiveData<BlinkBean> viewModelBlink;
        String avatar;
        BlinkBean blinkValue;

        // 0x3ff covers all ten input bits. At entry only those bits can be set, so the else branch
        // runs only when nothing is dirty, and every derived value then gets its default.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // pageState is registered as local id 0 here. Registering also moves the observer when
            // the view model has been replaced, which is why it happens under 0x100 as well as
            // 0x1.
            if ((dirtyFlags & 0x301L) != 0) {
                LiveData<Integer> viewModelStatus;
                if (viewModel != null) {
                    viewModelStatus = viewModel.pageState;
                } else {
                    viewModelStatus = null;
                }
                updateLiveDataRegistration(0, viewModelStatus);
                // safeUnbox turns a missing LiveData or a null value into 0, so the empty view
                // receives state 0 before any page state has been posted.
                statusValue = ViewDataBinding.safeUnbox(viewModelStatus != null ? viewModelStatus.getValue() : null);
            } else {
                statusValue = 0;
            }

            // These listeners, the tab titles and the width are plain fields that are not
            // observed. They are read only when the view model is replaced or the binding is
            // invalidated, so later reassignments on the view model do not reach the views until
            // that happens.
            if ((dirtyFlags & 0x300L) != 0 && viewModel != null) {
                tags = viewModel.tabTitles;
                likeStateHandler = viewModel.likeClickListener;
                tabOnSelectListener = viewModel.tabClickListener;
                followStateHandle = viewModel.followClickListener;
                offsetListener = viewModel.offsetListener;
                sendCommentClick = viewModel.commentSendListener;
                tabBarWidth = viewModel.deviceWidth;
            } else {
                tabOnSelectListener = null;
                tags = null;
                likeStateHandler = null;
                followStateHandle = null;
                offsetListener = null;
                sendCommentClick = null;
                tabBarWidth = 0;
            }

            // forwardCountData is read under local id 1. For example, a value of 5 gives the text
            // "5" and VISIBLE; a value of 0 or null gives "0" and GONE.
            long secondaryDirty = dirtyFlags & 0x302L;
            if (secondaryDirty != 0) {
                LiveData<Integer> viewModelSecondaryCount;
                if (viewModel != null) {
                    viewModelSecondaryCount = viewModel.forwardCountData;
                } else {
                    viewModelSecondaryCount = null;
                }
                updateLiveDataRegistration(1, viewModelSecondaryCount);
                int secondaryCount = ViewDataBinding.safeUnbox(viewModelSecondaryCount != null ? viewModelSecondaryCount.getValue() : null);
                boolean hasSecondary = secondaryCount > 0;
                secondaryCountText = String.valueOf(secondaryCount);
                if (secondaryDirty != 0) {
                    dirtyFlags |= hasSecondary ? 0x200000L : 0x100000L;
                }
                secondaryCountVisibility = hasSecondary ? View.VISIBLE : View.GONE;
            } else {
                secondaryCountText = null;
                secondaryCountVisibility = 0;
            }

            // likeCountData is read under local id 2 and follows the same rule: a count above zero
            // is shown, and a count of 0 or less hides the view while still setting its text.
            long primaryDirty = dirtyFlags & 0x304L;
            if (primaryDirty != 0) {
                LiveData<Integer> viewModelPrimaryCount;
                if (viewModel != null) {
                    viewModelPrimaryCount = viewModel.likeCountData;
                } else {
                    viewModelPrimaryCount = null;
                }
                updateLiveDataRegistration(2, viewModelPrimaryCount);
                int primaryCount = ViewDataBinding.safeUnbox(viewModelPrimaryCount != null ? viewModelPrimaryCount.getValue() : null);
                primaryCountText = String.valueOf(primaryCount);
                boolean hasPrimary = primaryCount > 0;
                if (primaryDirty != 0) {
                    dirtyFlags |= hasPrimary ? 0x800L : 0x400L;
                }
                primaryCountVisibility = hasPrimary ? View.VISIBLE : View.GONE;
            } else {
                primaryCountVisibility = 0;
                primaryCountText = null;
            }

            // attentionState is read under local id 3. A null value unboxes to false and selects
            // the second literal label.
            long followDirty = dirtyFlags & 0x308L;
            if (followDirty != 0) {
                LiveData<Boolean> viewModelFollowState;
                if (viewModel != null) {
                    viewModelFollowState = viewModel.attentionState;
                } else {
                    viewModelFollowState = null;
                }
                updateLiveDataRegistration(3, viewModelFollowState);
                boolean followed = ViewDataBinding.safeUnbox(viewModelFollowState != null ? viewModelFollowState.getValue() : null);
                if (followDirty != 0) {
                    dirtyFlags |= followed ? 0x2000L : 0x1000L;
                }
                followText = followed ? "已关注" : "关注";
            } else {
                followText = null;
            }

            // blinkData and entryFrom are read together, because setBlink below needs both.
            // entryFrom is a plain field, so it is refreshed only when blinkData, the view model
            // or invalidation makes this branch run.
            if ((dirtyFlags & 0x310L) != 0) {
                if (viewModel != null) {
                    viewModelBlink = viewModel.blinkData;
                    entryFrom = viewModel.entryFrom;
                } else {
                    viewModelBlink = null;
                    entryFrom = null;
                }
                updateLiveDataRegistration(4, viewModelBlink);
                if (viewModelBlink != null) {
                    blinkValue = viewModelBlink.getValue();
                } else {
                    blinkValue = null;
                }
                boolean vipUser;
                // When no blink is loaded, every user field becomes null and vipUser false.
                // notVipUser is therefore true and the username counts as empty, so the VIP image
                // and follow button receive their flags as if the user were unknown.
                if (blinkValue != null) {
                    displayName = blinkValue.getUserName();
                    username = blinkValue.username;
                    vipImg = blinkValue.getVipImg();
                    certificatePic = blinkValue.certificatePic;
                    avatar = blinkValue.avatar;
                    vipUser = blinkValue.isVipUser();
                } else {
                    username = null;
                    avatar = null;
                    displayName = null;
                    vipImg = null;
                    certificatePic = null;
                    vipUser = false;
                }
                // The empty test and its negation are computed once, because two different views
                // take opposite flags from the same username.
                usernameEmpty = StringUtils.isEmpty(username);
                notVipUser = !vipUser;
                usernameNotEmpty = !usernameEmpty;
            } else {
                blinkValue = null;
                username = null;
                viewModelBlink = null;
                entryFrom = null;
                avatar = null;
                displayName = null;
                vipImg = null;
                certificatePic = null;
                notVipUser = false;
                usernameEmpty = false;
                usernameNotEmpty = false;
            }

            // toolbarVisibility is read under local id 5. Its value is compared against the View
            // constants, where 8 is View.GONE and 0 is View.VISIBLE.
            long offsetDirty = dirtyFlags & 0x330L;
            if (offsetDirty != 0) {
                LiveData<Integer> viewModelOffset;
                if (viewModel != null) {
                    viewModelOffset = viewModel.toolbarVisibility;
                } else {
                    viewModelOffset = null;
                }
                updateLiveDataRegistration(5, viewModelOffset);
                int offset = ViewDataBinding.safeUnbox(viewModelOffset != null ? viewModelOffset.getValue() : null);
                // offsetIsGone is true only when bit 0x20 or 0x300 is dirty and the value is 8. A
                // pass driven only by blinkData leaves it false, but it is applied only under
                // 0x320 anyway.
                offsetIsGone = (dirtyFlags & 0x320L) != 0 && offset == 8;
                // Any value other than 0, including a missing value unboxed to 0, is treated as
                // visible only when it really equals 0. For example, 4 (INVISIBLE) counts as not
                // visible, so bit 0x10000 is set and the certificate check below runs.
                offsetIsVisible = offset == 0;
                if (offsetDirty != 0) {
                    // 0x10000 marks that the certificate info has to be checked below
                    if (offsetIsVisible) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            } else {
                offsetIsVisible = false;
                offsetIsGone = false;
            }

            // commentCountData is read under local id 6. For example, a count of 3 gives the text
            // "3", VISIBLE, and a title of the literal prefix followed by "3"; a count of 0 gives
            // the text "0", GONE, and the bare prefix.
            long commentDirty = dirtyFlags & 0x340L;
            if (commentDirty != 0) {
                LiveData<Integer> viewModelCommentCount;
                if (viewModel != null) {
                    viewModelCommentCount = viewModel.commentCountData;
                } else {
                    viewModelCommentCount = null;
                }
                updateLiveDataRegistration(6, viewModelCommentCount);
                int commentCount = ViewDataBinding.safeUnbox(viewModelCommentCount != null ? viewModelCommentCount.getValue() : null);
                commentCountText = String.valueOf(commentCount);
                hasComments = commentCount > 0;
                if (commentDirty != 0) {
                    if (hasComments) {
                        dirtyFlags |= 0x8000L | 0x80000L;
                    } else {
                        dirtyFlags |= 0x4000L | 0x40000L;
                    }
                }
                commentCountVisibility = hasComments ? View.VISIBLE : View.GONE;
            } else {
                hasComments = false;
                commentCountText = null;
                commentCountVisibility = 0;
            }

            // likedState is read under local id 7, and a null value unboxes to not selected.
            if ((dirtyFlags & 0x380L) != 0) {
                LiveData<Boolean> viewModelLikeState;
                if (viewModel != null) {
                    viewModelLikeState = viewModel.likedState;
                } else {
                    viewModelLikeState = null;
                }
                updateLiveDataRegistration(7, viewModelLikeState);
                likeSelected = ViewDataBinding.safeUnbox(viewModelLikeState != null ? viewModelLikeState.getValue() : null);
            } else {
                likeSelected = false;
            }
        } else {
            avatar = null;
            hasComments = false;
            offsetIsVisible = false;
            sendCommentClick = null;
            followStateHandle = null;
            tabBarWidth = 0;
            certificatePic = null;
            offsetListener = null;
            statusValue = 0;
            tabOnSelectListener = null;
            likeStateHandler = null;
            tags = null;
            viewModelBlink = null;
            followText = null;
            secondaryCountText = null;
            primaryCountVisibility = 0;
            commentCountText = null;
            likeSelected = false;
            offsetIsGone = false;
            entryFrom = null;
            username = null;
            blinkValue = null;
            primaryCountText = null;
            secondaryCountVisibility = 0;
            displayName = null;
            vipImg = null;
            notVipUser = false;
            usernameEmpty = false;
            usernameNotEmpty = false;
            commentCountVisibility = 0;
        }

        boolean certificateEmpty;
        // This runs whenever toolbarVisibility is not 0. The blink branch above may have been
        // skipped if only bit 0x20 was dirty, so blinkData is fetched and registered again here
        // before certificateInfo is checked.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (viewModel != null) {
                viewModelBlink = viewModel.blinkData;
            }
            updateLiveDataRegistration(4, viewModelBlink);
            // If the LiveData reference is still null, the value from the earlier branch is
            // reused, which is also null in that case.
            blinkValue = viewModelBlink != null ? viewModelBlink.getValue() : blinkValue;
            certificateEmpty = CheckUtils.isEmpty(blinkValue != null ? blinkValue.certificateInfo : null);
        } else {
            certificateEmpty = false;
        }

        long commentDirty = dirtyFlags & 0x340L;
        String commentTitle;
        if (commentDirty != 0) {
            // The count is appended only when it is above zero, so a count of 0 never shows as the
            // prefix followed by "0".
            commentTitle = "评论" + (hasComments ? commentCountText : "");
        } else {
            commentTitle = null;
        }

        long offsetDirty = dirtyFlags & 0x330L;
        // Folds the branches above into one flag. A visible toolbar (value 0) always gives true.
        // Otherwise the flag follows whether certificateInfo is empty, so value 8 with a non-empty
        // certificate gives false. When the offset bits are clean the result is unused.
        boolean certificateGone = offsetDirty != 0 ? (offsetIsVisible ? true : certificateEmpty) : false;

        // Listeners, tab titles and the divider width are pushed only when the view model is new
        // or the binding was invalidated. A null view model passes nulls and a width of 0 to the
        // adapters.
        if ((dirtyFlags & 0x300L) != 0) {
            AppBarLayoutBindings.setOffsetChangedListener(this.appBarLayout, offsetListener);
            CommentBindingAdapters.bindCommentListener(this.commentView, sendCommentClick);
            this.certificateLayout.setOnClickListener(likeStateHandler);
            this.followButton.setOnClickListener(followStateHandle);
            BlinkBindingAdapters.setTabs(this.tabView, tags, tabOnSelectListener);
            ViewBindingAdapters.setWidth(this.bottomDivider, tabBarWidth);
        }
        // The empty view state is rewritten when pageState changes as well as on a view model
        // change.
        if ((dirtyFlags & 0x301L) != 0) {
            EmptyViewBindingAdapters.setState(this.emptyView, statusValue);
        }
        // All values that depend on the blink are written together in a single pass, so the
        // images, name, username-based flags and the blink view always come from the same
        // BlinkBean snapshot.
        if ((dirtyFlags & 0x310L) != 0) {
            ImageBindingAdapters.loadImage(this.coverImage, certificatePic);
            ImageBindingAdapters.loadImage(this.avatarImage, avatar);
            UserBindingAdapters.bindUsername(this.avatarImage, username);
            ViewBindingAdapters.setGone(this.backImage, usernameNotEmpty);
            ImageBindingAdapters.loadImage(this.locationImage, vipImg);
            ViewBindingAdapters.setGone(this.locationImage, notVipUser);
            ViewBindingAdapters.setGone(this.followButton, usernameEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likeCountText, displayName);
            BlinkBindingAdapters.setBlink(this.blinkView, blinkValue, entryFrom);
        }
        // Runs on a change to the toolbar value or to blinkData, because certificateGone depends
        // on both.
        if (offsetDirty != 0) {
            ViewBindingAdapters.setGone(this.coverImage, certificateGone);
        }
        // These three views depend only on the toolbar value, so a blinkData-only change leaves
        // them untouched.
        if ((dirtyFlags & 0x320L) != 0) {
            ViewBindingAdapters.setGone(this.avatarImage, offsetIsVisible);
            ViewBindingAdapters.setGone(this.ellipsizeLayout, offsetIsVisible);
            ViewBindingAdapters.setGone(this.certificateText, offsetIsGone);
        }
        // The selected state is driven by likedState, so the adapter can switch the drawable state
        // without any text change.
        if ((dirtyFlags & 0x380L) != 0) {
            ViewBindingAdapters.setSelected(this.blinkShareImage, likeSelected);
        }
        // The count text, its visibility and the title are updated together, so the label and the
        // title always reflect the same comment count.
        if (commentDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, commentCountText);
            this.locationText.setVisibility(commentCountVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shareCountText, commentTitle);
        }
        // The text is set even when the count is 0; only the visibility hides it.
        if ((dirtyFlags & 0x304L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, primaryCountText);
            this.nicknameText.setVisibility(primaryCountVisibility);
        }
        // Like the block above, this writes the forward count text and then its visibility from
        // the same snapshot.
        if ((dirtyFlags & 0x302L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, secondaryCountText);
            this.titleText.setVisibility(secondaryCountVisibility);
        }
        // Only the button's label is bound to the follow state here; its click listener and
        // visibility are set in the blocks above.
        if ((dirtyFlags & 0x308L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followButton, followText);
        }
    }
}
