/*
 * Binds a blink detail screen's views to a BlinkDetailV2ViewModel. Seven of the view model's
 * LiveData values are observed in slots 0 to 6, and a change in slot n sets bit 1<<n in
 * mDirtyFlags. Setting a new view model sets 0x80 and invalidateAll sets 0x100, and each of these
 * schedules a rebind. executeBindings then takes and clears the flags under the lock, reads only
 * the sources whose bits are set, and derives texts and visibility flags. It pushes those values
 * to the views through the binding adapters. The constructor finds the views once, from the array
 * that mapBindings fills.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkPicBean;
import net.torrilor.csdnplus.bean.BlinkVideoInfo;
import net.torrilor.csdnplus.dataviews.BlinkTabView;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.mvvm.viewmodel.BlinkDetailV2ViewModel;

import unnamed.BubbleBindingAdapter;
import unnamed.CommentBindingAdapters;
import unnamed.EmptyViewBindingAdapters;
import unnamed.ImageBindingAdapters;
import unnamed.StringUtils2;
import unnamed.TabBindingAdapters;
import unnamed.UserBindingAdapters;
import unnamed.UserSession;
import unnamed.VisibilityBindingAdapters;

/**
 * mDirtyFlags is guarded by synchronized(this) in every method here. Its field initializer sets
 * all ones, but the constructor's invalidateAll then replaces that with the full-rebind bit alone.
 */
public class ActivityBlinkDetailBindingImpl extends ActivityBlinkDetailBinding  {

    /**
     * The layout has no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the IDs of views that have no binding expression to their slot in the bindings array.
     * Bound views take slots 0 to 18 and these take 19 to 33, so the array has 34 slots.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_header, 19);
        sViewsWithIds.put(R.id.iv_back, 20);
        sViewsWithIds.put(R.id.ll_blink_menu, 21);
        sViewsWithIds.put(R.id.img_blink_share, 22);
        sViewsWithIds.put(R.id.appbar_layout, 23);
        sViewsWithIds.put(R.id.toolbar_layout, 24);
        sViewsWithIds.put(R.id.ll_blink_content, 25);
        sViewsWithIds.put(R.id.frag_pic_head, 26);
        sViewsWithIds.put(R.id.tv_blink_detail_title, 27);
        sViewsWithIds.put(R.id.view_blink_detail_vote, 28);
        sViewsWithIds.put(R.id.ll_blink_detail_link, 29);
        sViewsWithIds.put(R.id.tv_blink_detail_link_url, 30);
        sViewsWithIds.put(R.id.tv_blink_detail_link_title, 31);
        sViewsWithIds.put(R.id.view_blink_red_packet, 32);
        sViewsWithIds.put(R.id.vp_comment, 33);
    }
    /**
     * These are bound views that the superclass does not expose. Each one comes from the bindings
     * slot whose number its name carries.
     */
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView14;
    @NonNull
    public final android.widget.TextView mboundView4;

    /**
     * mapBindings walks the inflated tree into a 34-slot array, and this constructor then hands
     * that array to the array constructor.
     */
    public ActivityBlinkDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    /**
     * The 7 passed to super is the number of LiveData slots that onFieldChange dispatches (0 to
     * 6). Each cast index must match the layout and sViewsWithIds, or the cast throws
     * ClassCastException when the binding is built.
     */
    public ActivityBlinkDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (com.google.android.material.appbar.AppBarLayout) bindings[23]
            , (net.torrilor.csdnplus.dataviews.CommentView) bindings[17]
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView) bindings[18]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (net.torrilor.roundview.CircleImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[25]
            , (net.torrilor.roundview.RoundLinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[19]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[24]
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView) bindings[27]
            , (net.torrilor.roundview.RoundTextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (net.torrilor.csdnplus.dataviews.BlinkVoteViewV2) bindings[28]
            , (net.torrilor.csdnplus.dataviews.RedPacketView) bindings[32]
            , (net.torrilor.csdnplus.dataviews.BlinkTabView) bindings[16]
            , (net.torrilor.csdnplus.dataviews.BlinkVideoView) bindings[9]
            , (net.torrilor.csdnplus.dataviews.FocusPointerContainerView) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            , (net.torrilor.csdnplus.dataviews.ScrollViewPager) bindings[33]
            );
        // mapBindings has already found these views through the tags the layout put on them, so
        // the tags are cleared here.
        this.commentView.setTag(null);
        this.emptyView.setTag(null);
        this.ivBack.setTag(null);
        this.ivShare.setTag(null);
        this.avatarImage.setTag(null);
        this.llBottom.setTag(null);
        this.llComment.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvFollow.setTag(null);
        this.tvLikeCount.setTag(null);
        this.tvCommentCount.setTag(null);
        this.tvShareCount.setTag(null);
        this.tvTime.setTag(null);
        this.tabView.setTag(null);
        this.videoView.setTag(null);
        this.focusPointerContainer.setTag(null);
        this.viewPager.setTag(null);
        // Tags the root with this binding so the binding can later be found from the root view.
        setRootTag(root);
        // Schedules the first full pass.
        invalidateAll();
    }

    /**
     * Assigns 0x100 instead of OR-ing it in, so pending bits are dropped. No work is lost, because
     * 0x100 is part of every mask that executeBindings tests and the next pass recomputes every
     * view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any bit is set. executeBindings resets the field to zero at the
     * start of each pass.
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
     * Only variable id 8, the view model, is accepted. Any other id returns false and changes
     * nothing. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((net.torrilor.csdnplus.mvvm.viewmodel.BlinkDetailV2ViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The view model is stored before bit 0x80 is set, so the next executeBindings reads the new
     * one and re-registers every LiveData slot against it. null is allowed and leaves all views at
     * their defaults.
     */
    @Override
    public void setViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.BlinkDetailV2ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData slot changes, and slot n reaches the handler that sets bit
     * 1<<n. For example, slot 3 sets 0x8 and slot 6 sets 0x40. Returning true requests a rebind,
     * and an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBlink((androidx.lifecycle.MutableLiveData<net.torrilor.csdnplus.bean.BlinkBean>) object, fieldId);
            case 1 :
                return onChangeViewModelCommentCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelFollowed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelVoteCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelLiked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelLikeCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change that a LiveData reports, marks the slot dirty. Any
     * other field id is ignored and returns false.
     */
    public final boolean onChangeViewModelBlink(androidx.lifecycle.MutableLiveData<net.torrilor.csdnplus.bean.BlinkBean> ViewModelBlink, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelFollowed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFollowed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelVoteCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelVoteCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelLiked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLiked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelLikeCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLikeCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelCommentCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCommentCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass in three stages: read each dirty source and derive its values, combine
     * values that depend on more than one source, and then write only to views whose mask matches.
     * A source that is not dirty keeps a null, false or 0 default, but that default is never
     * written, because the same mask guards the write.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags together under the lock means a change that arrives
        // mid-pass sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The view model is read once. If it is null, every source is null and every derived value
        // stays at its default.
        BlinkDetailV2ViewModel viewModel = mViewModel;
        String commentText = null;
        ArrayList<BlinkPicBean> pictures;
        boolean nicknameEmpty;
        boolean hasComments;
        boolean liked;
        int likeCount;
        CommentView.LikeClickListener likeClickListener;
        String viewModelCertificateInfo;
        int commentCount;
        boolean videoMissing;
        String nickname;
        String avatar;
        String followText;
        int viewState;
        boolean activityNameEmpty;
        boolean followHidden;
        boolean notCurrentUser;
        boolean hasVideo;
        String certificatePic;
        BlinkTabView.OnTabClickListener onTabClickListener;
        boolean picturesNull;
        boolean viewModelCertificateInfoEmpty;
        View.OnClickListener onClick;
        String certificateInfo;
        CommentBindingAdapters.OnSendCommentListener sendCommentCallback;
        String location;
        List<String> tabs;
        String activityName;
        boolean certificateInfoEmpty;
        boolean locationEmpty;
        String username;

        // bits 0-6 follow the view model's live data, bit 7 the view model itself, bit 8 a full rebind
        if ((dirtyFlags & 0x1ffL) != 0L) {
            // Mask 0x185 covers the blink (0x1), the follow state (0x4), the view model and a full
            // rebind. Both LiveData are read together because the follow bubble needs the blink's
            // username as well as the follow state.
            if ((dirtyFlags & 0x185L) != 0L) {
                LiveData blinkData;
                LiveData followedData;
                if (viewModel != null) {
                    blinkData = viewModel.blinkData;
                    followedData = viewModel.attentionState;
                } else {
                    blinkData = null;
                    followedData = null;
                }
                // Registering on every pass moves slots 0 and 2 onto the current view model's
                // LiveData, so later changes there reach onFieldChange.
                updateLiveDataRegistration(0, blinkData);
                updateLiveDataRegistration(2, followedData);
                BlinkBean blink = blinkData != null ? (BlinkBean) blinkData.getValue() : null;
                Boolean followed = followedData != null ? (Boolean) followedData.getValue() : null;
                // Blink fields are extracted only when the blink, the view model or a full rebind
                // is dirty, not when only the follow state changed.
                long blinkDirty = dirtyFlags & 0x181L;
                if (blinkDirty != 0L) {
                    BlinkVideoInfo videoInfo;
                    if (blink != null) {
                        avatar = blink.avatar;
                        nickname = blink.nickname;
                        videoInfo = blink.videoInfo;
                        location = blink.location;
                        certificatePic = blink.certificatePic;
                        activityName = blink.activityName;
                        certificateInfo = blink.certificateInfo;
                        pictures = blink.pictures;
                    } else {
                        pictures = null;
                        activityName = null;
                        avatar = null;
                        nickname = null;
                        videoInfo = null;
                        location = null;
                        certificatePic = null;
                        certificateInfo = null;
                    }
                    // A null blink leaves every field null before these tests. videoMissing and
                    // hasVideo are opposite flags that feed two different views.
                    nicknameEmpty = StringUtils2.isEmpty(nickname);
                    videoMissing = videoInfo == null;
                    hasVideo = videoInfo != null;
                    locationEmpty = StringUtils2.isEmpty(location);
                    activityNameEmpty = StringUtils2.isEmpty(activityName);
                    certificateInfoEmpty = StringUtils2.isEmpty(certificateInfo);
                    picturesNull = pictures == null;
                    if (blinkDirty != 0L) {
                        dirtyFlags |= nicknameEmpty ? 4096L : 2048L;
                    }
                    if ((dirtyFlags & 0x181L) != 0L) {
                        // Bit 0x200 marks a non-null picture list and later gates the picture
                        // count check. A null list takes 0x400 instead, so singlePicture stays
                        // false and pointerGone comes from picturesNull.
                        if (picturesNull) {
                            dirtyFlags |= 0x400L;
                        } else {
                            dirtyFlags |= 0x200L;
                        }
                    }
                } else {
                    pictures = null;
                    activityName = null;
                    avatar = null;
                    nickname = null;
                    location = null;
                    certificatePic = null;
                    certificateInfo = null;
                    nicknameEmpty = false;
                    hasVideo = false;
                    videoMissing = false;
                    locationEmpty = false;
                    activityNameEmpty = false;
                    certificateInfoEmpty = false;
                    picturesNull = false;
                }
                // username is read outside the 0x181 branch because followHidden needs it even
                // when only the follow state is dirty.
                if (blink != null) {
                    username = blink.username;
                } else {
                    username = null;
                }
                // safeUnbox turns a missing value into false, so an unset follow state counts as
                // not followed.
                boolean isFollowed = ViewDataBinding.safeUnbox(followed);
                if ((dirtyFlags & 0x184L) != 0L) {
                    dirtyFlags |= isFollowed ? 16384L : 8192L;
                }
                // followHidden is true for the user's own blink or for one already followed. For
                // example, own blink and not followed gives true. notCurrentUser is computed only
                // when blink data is dirty and is false otherwise.
                boolean isCurrentUser = UserSession.isCurrentUser(username);
                notCurrentUser = (dirtyFlags & 0x181L) != 0L ? !isCurrentUser : false;
                followHidden = isCurrentUser | isFollowed;
                // Picks one of two fixed labels by follow state, only when follow data is dirty.
                // Otherwise the value is null, and it is never written, because the write uses the
                // same 0x184 mask.
                followText = (dirtyFlags & 0x184L) != 0L ? isFollowed ? "\u5df2\u5173\u6ce8" : "\u5173\u6ce8" : null;
            } else {
                pictures = null;
                username = null;
                activityName = null;
                avatar = null;
                followText = null;
                nickname = null;
                location = null;
                certificatePic = null;
                certificateInfo = null;
                nicknameEmpty = false;
                followHidden = false;
                hasVideo = false;
                videoMissing = false;
                locationEmpty = false;
                activityNameEmpty = false;
                certificateInfoEmpty = false;
                picturesNull = false;
                notCurrentUser = false;
            }
            // A missing comment count unboxes to 0. That makes hasComments false, which sets bit
            // 0x8000 instead of 0x10000, and the count text later stays null.
            long commentCountDirty = dirtyFlags & 0x182L;
            if (commentCountDirty != 0L) {
                LiveData commentCountData;
                if (viewModel != null) {
                    commentCountData = viewModel.commentCount;
                } else {
                    commentCountData = null;
                }
                updateLiveDataRegistration(1, commentCountData);
                commentCount = ViewDataBinding.safeUnbox(commentCountData != null ? (Integer) commentCountData.getValue() : null);
                hasComments = commentCount > 0;
                if (commentCountDirty != 0L) {
                    if (hasComments) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            } else {
                commentCount = 0;
                hasComments = false;
            }
            // Listeners and tab titles are read as plain fields, not LiveData, so they are reread
            // only when the view model is replaced or on a full rebind.
            if ((dirtyFlags & 0x180L) != 0L && viewModel != null) {
                onClick = viewModel.clickListener;
                tabs = viewModel.tabTitles;
                sendCommentCallback = viewModel.sendCommentCallback;
                onTabClickListener = viewModel.tabClickListener;
            } else {
                onClick = null;
                onTabClickListener = null;
                tabs = null;
                sendCommentCallback = null;
            }
            // Slot 3 observes loadState, and safeUnbox maps a missing value to 0 before it reaches
            // the empty view.
            if ((dirtyFlags & 0x188L) != 0L) {
                LiveData viewStateData;
                if (viewModel != null) {
                    viewStateData = viewModel.loadState;
                } else {
                    viewStateData = null;
                }
                updateLiveDataRegistration(3, viewStateData);
                viewState = ViewDataBinding.safeUnbox(viewStateData != null ? (Integer) viewStateData.getValue() : null);
            } else {
                viewState = 0;
            }
            // Slot 4 observes publishInfo. Its text and its emptiness drive mboundView14.
            if ((dirtyFlags & 0x190L) != 0L) {
                LiveData certificateInfoData;
                if (viewModel != null) {
                    certificateInfoData = viewModel.publishInfo;
                } else {
                    certificateInfoData = null;
                }
                updateLiveDataRegistration(4, certificateInfoData);
                if (certificateInfoData != null) {
                    viewModelCertificateInfo = (String) certificateInfoData.getValue();
                } else {
                    viewModelCertificateInfo = null;
                }
                viewModelCertificateInfoEmpty = StringUtils2.isEmpty(viewModelCertificateInfo);
            } else {
                viewModelCertificateInfo = null;
                viewModelCertificateInfoEmpty = false;
            }
            // Like state and like count share mask 0x1e0 because bindPraise takes both together
            // with the listener, so a change to either rewrites all three.
            if ((dirtyFlags & 0x1e0L) != 0L) {
                LiveData likedData;
                LiveData likeCountData;
                if (viewModel != null) {
                    likedData = viewModel.likedState;
                    likeCountData = viewModel.likeCount;
                    likeClickListener = viewModel.likeActionListener;
                } else {
                    likedData = null;
                    likeCountData = null;
                    likeClickListener = null;
                }
                updateLiveDataRegistration(5, likedData);
                updateLiveDataRegistration(6, likeCountData);
                Boolean likedValue = likedData != null ? (Boolean) likedData.getValue() : null;
                Integer likeCountValue = likeCountData != null ? (Integer) likeCountData.getValue() : null;
                liked = ViewDataBinding.safeUnbox(likedValue);
                likeCount = ViewDataBinding.safeUnbox(likeCountValue);
            } else {
                likeClickListener = null;
                liked = false;
                likeCount = 0;
            }
        } else {
            // Nothing is dirty, so only defaults are set and none of the writes below matches.
            likeClickListener = null;
            onClick = null;
            username = null;
            avatar = null;
            certificatePic = null;
            tabs = null;
            onTabClickListener = null;
            sendCommentCallback = null;
            nickname = null;
            followText = null;
            viewModelCertificateInfo = null;
            pictures = null;
            activityName = null;
            location = null;
            certificateInfo = null;
            liked = false;
            likeCount = 0;
            commentCount = 0;
            viewState = 0;
            certificateInfoEmpty = false;
            locationEmpty = false;
            notCurrentUser = false;
            followHidden = false;
            viewModelCertificateInfoEmpty = false;
            hasVideo = false;
            videoMissing = false;
            nicknameEmpty = false;
            picturesNull = false;
            hasComments = false;
            activityNameEmpty = false;
        }
        long blinkDirty = dirtyFlags & 0x181L;
        // Falls back to username when the nickname is empty. For example, an empty nickname with
        // username set shows the username.
        String displayName = blinkDirty != 0L ? nicknameEmpty ? username : nickname : null;
        String commentCountText;
        // For example, a count of 3 gives the fixed prefix followed by 3. A count of 0 never sets
        // 0x10000, so this text stays null.
        if ((dirtyFlags & 0x10000L) != 0L) {
            commentCountText = "\u00b7" + String.valueOf(commentCount);
        } else {
            commentCountText = null;
        }
        boolean singlePicture;
        // Runs only for a non-null list. For example, 1 picture gives singlePicture true and 4
        // pictures give false, and an empty list also counts as single.
        if ((dirtyFlags & 0x200L) != 0L) {
            int size = pictures != null ? pictures.size() : 0;
            singlePicture = !(size > 1);
        } else {
            singlePicture = false;
        }
        boolean pointerGone;
        // pointerGone is true when there is no picture list or the list holds at most one picture.
        if (blinkDirty != 0L) {
            pointerGone = picturesNull || singlePicture;
        } else {
            pointerGone = false;
        }
        boolean commentDirty = (dirtyFlags & 0x182L) != 0L;
        if (commentDirty) {
            // With no comments this is the fixed label alone. Otherwise it is the label plus the
            // count text, for example the label, the prefix and 3.
            commentText = "\u8bc4\u8bba" + (hasComments ? commentCountText : "");
        }

        // Writes are guarded by the same masks as the reads above, so a view is touched only when
        // one of its sources changed or on a full pass. This group changes only with the view
        // model.
        if ((dirtyFlags & 0x180L) != 0L) {
            CommentBindingAdapters.bindCommentListener(this.commentView, sendCommentCallback);
            this.tvFollow.setOnClickListener(onClick);
            TabBindingAdapters.setTabs(this.tabView, tabs, onTabClickListener);
        }
        // bindPraise gets the like state, the count and the listener in one call, so they always
        // arrive at the comment view consistent with each other.
        if ((dirtyFlags & 0x1e0L) != 0L) {
            CommentBindingAdapters.bindPraise(this.commentView, liked, likeCount, likeClickListener);
        }
        if ((dirtyFlags & 0x188L) != 0L) {
            EmptyViewBindingAdapters.setEmptyState(this.emptyView, viewState);
        }
        // Every header view fed from the blink is rewritten together, with its image, text and
        // visibility, whenever the blink, the view model or a full rebind is dirty.
        if (blinkDirty != 0L) {
            ImageBindingAdapters.setImageUrl(this.ivBack, certificatePic);
            VisibilityBindingAdapters.setVisible(this.ivBack, certificateInfoEmpty);
            VisibilityBindingAdapters.setVisible(this.ivShare, notCurrentUser);
            ImageBindingAdapters.setImageUrl(this.avatarImage, avatar);
            UserBindingAdapters.setUsername(this.avatarImage, username);
            VisibilityBindingAdapters.setVisible(this.llBottom, locationEmpty);
            VisibilityBindingAdapters.setVisible(this.llComment, activityNameEmpty);
            VisibilityBindingAdapters.setVisible(this.mboundView4, certificateInfoEmpty);
            TextViewBindingAdapter.setText(this.mboundView4, certificateInfo);
            TextViewBindingAdapter.setText(this.tvLikeCount, location);
            TextViewBindingAdapter.setText(this.tvCommentCount, displayName);
            TextViewBindingAdapter.setText(this.tvTime, activityName);
            VisibilityBindingAdapters.setVisible(this.videoView, videoMissing);
            VisibilityBindingAdapters.setVisible(this.focusPointerContainer, pointerGone);
            VisibilityBindingAdapters.setVisible(this.viewPager, hasVideo);
        }
        if ((dirtyFlags & 0x190L) != 0L) {
            VisibilityBindingAdapters.setVisible(this.mboundView14, viewModelCertificateInfoEmpty);
            TextViewBindingAdapter.setText(this.mboundView14, viewModelCertificateInfo);
        }
        // The follow bubble uses 0x185 because followHidden depends on both the blink's owner and
        // the follow state. The follow label below depends on the follow state alone.
        if ((dirtyFlags & 0x185L) != 0L) {
            BubbleBindingAdapter.setBubbleVisible(this.tvFollow, followHidden);
        }
        if ((dirtyFlags & 0x184L) != 0L) {
            TextViewBindingAdapter.setText(this.tvFollow, followText);
        }
        if (commentDirty) {
            TextViewBindingAdapter.setText(this.tvShareCount, commentText);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
