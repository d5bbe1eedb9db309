/*
 * Binds the blog detail screen's views to a BlogDetailViewModel. It pushes visibility values,
 * image URLs, author names, a recycler list and a long-click listener into the views held by the
 * base binding. Each observed LiveData or list has a numbered slot from 0 to 12 and a matching
 * dirty bit from 0x1 to 0x1000, setting the view model adds 0x2000, and invalidateAll sets 0x4000.
 * Change callbacks only set bits under the instance lock. executeBindings later takes and clears
 * those bits, rereads the view model, re-registers the affected slots and writes only the views
 * whose bits are set.
 */
package net.torrilor.csdnplus.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import net.torrilor.csdnplus.BR;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlogDetail;
import net.torrilor.csdnplus.bean.BlogDetailArticle;
import net.torrilor.csdnplus.bean.BlogDetailAuthor;
import net.torrilor.csdnplus.mvvm.viewmodel.BlogDetailViewModel;
import net.torrilor.feed.collection.ExpandObservableArrayList;

import unnamed.EmptyViewBindings;
import unnamed.ChatItemTypeResolver;
import unnamed.FeedBindingAdapters;
import unnamed.ItemBinder2;
import unnamed.ImageBindingAdapters;
import unnamed.LongClickListener;
import unnamed.LottieBindingAdapter;
import unnamed.NestedScrollAdapter;
import unnamed.SupernatantBindingAdapters;

/**
 * Implements LongClickListener.Listener so the single long-click callback created in the
 * constructor can call back into this binding with its source id. mViewModel and every view field
 * written below are declared by ActivityBlogDetailBinding.
 */
public class ActivityBlogDetailBindingImpl extends ActivityBlogDetailBinding implements LongClickListener.Listener {

    /**
     * No included-layout table is handed to mapBindings, so only tagged views and the id table
     * below fill the bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by resource id rather than by binding tag; each entry fixes the slot in the
     * bindings array where mapBindings stores that view, and the constructor reads the slots back
     * by these same indices.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 24 to 47, after the 24 tagged views whose tags the constructor clears in
        // slots 0 to 23, which is why mapBindings is asked for 48 slots.
        sViewsWithIds.put(R.id.view_head, 24);
        sViewsWithIds.put(R.id.title_view, 25);
        sViewsWithIds.put(R.id.ll_blog_detail_user_info, 26);
        sViewsWithIds.put(R.id.follow_view, 27);
        sViewsWithIds.put(R.id.ll_blog_detail_user_info_exp, 28);
        sViewsWithIds.put(R.id.ll_follow_exp, 29);
        sViewsWithIds.put(R.id.view_blog_column, 30);
        sViewsWithIds.put(R.id.rl_content, 31);
        sViewsWithIds.put(R.id.wv_content, 32);
        sViewsWithIds.put(R.id.fl_bottom_ad_container, 33);
        sViewsWithIds.put(R.id.ll_recommend_more, 34);
        sViewsWithIds.put(R.id.tv_comment_title, 35);
        sViewsWithIds.put(R.id.ll_tocomment, 36);
        sViewsWithIds.put(R.id.view_column_view_float, 37);
        sViewsWithIds.put(R.id.view_bottom_nav, 38);
        sViewsWithIds.put(R.id.ll_column_more, 39);
        sViewsWithIds.put(R.id.view_blog_detail_triple, 40);
        sViewsWithIds.put(R.id.blog_collect_tips_view, 41);
        sViewsWithIds.put(R.id.levitate_close_ll, 42);
        sViewsWithIds.put(R.id.img_levitate_close, 43);
        sViewsWithIds.put(R.id.next_blog_float_view, 44);
        sViewsWithIds.put(R.id.next_ll, 45);
        sViewsWithIds.put(R.id.next_tv, 46);
        sViewsWithIds.put(R.id.frag_web_video_content, 47);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    @Nullable
    public final android.view.View.OnLongClickListener mCallback24;

    public ActivityBlogDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and fills the 48-entry array; the
        // delegated constructor then casts each slot to its view type in the order the base
        // constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    public ActivityBlogDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 passed to the base constructor is the number of observed local fields, matching
        // slots 0 to 12 handled in onFieldChange and registered in executeBindings.
        super(bindingComponent, root, 13
            , (com.airbnb.lottie.LottieAnimationView) bindings[15]
            , (android.widget.RelativeLayout) bindings[0]
            , (net.torrilor.csdnplus.dataviews.BlogCollectTipsView) bindings[41]
            , (net.torrilor.roundview.CircleImageView) bindings[3]
            , (net.torrilor.roundview.CircleImageView) bindings[10]
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView) bindings[21]
            , (android.widget.FrameLayout) bindings[33]
            , (net.torrilor.csdnplus.module.follow.FollowButtonView) bindings[27]
            , (android.widget.FrameLayout) bindings[47]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (net.torrilor.roundview.RoundLinearLayout) bindings[42]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[28]
            , (net.torrilor.roundview.RoundLinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (net.torrilor.roundview.RoundLinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[34]
            , (net.torrilor.roundview.RoundLinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[7]
            , (net.torrilor.csdnplus.activity.NextBlogFloatView) bindings[44]
            , (net.torrilor.roundview.RoundLinearLayout) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.FrameLayout) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (net.torrilor.csdnplus.dataviews.MyNestedScrollView) bindings[1]
            , (net.torrilor.csdnplus.dataviews.csdn.view.BlogTitleView) bindings[25]
            , (android.widget.TextView) bindings[35]
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (net.torrilor.csdnplus.dataviews.csdn.view.BlogColumnView) bindings[30]
            , (net.torrilor.csdnplus.dataviews.BlogTripleView) bindings[40]
            , (net.torrilor.csdnplus.dataviews.csdn.view.BlogBottomNav) bindings[38]
            , (net.torrilor.csdnplus.dataviews.csdn.view.BlogColumnView) bindings[37]
            , (android.view.View) bindings[24]
            , (net.torrilor.csdnplus.dataviews.webview.CWebView) bindings[32]
            );
        // Tags on the bound views are cleared once mapBindings has used them to locate the views;
        // the views themselves are kept in the base binding's fields.
        this.animationView.setTag(null);
        this.bottomBarLayout.setTag(null);
        this.authorAvatar.setTag(null);
        this.headerAuthorAvatar.setTag(null);
        this.emptyView.setTag(null);
        this.bottomCommentImage.setTag(null);
        this.bottomUpImage.setTag(null);
        this.headerShareImage.setTag(null);
        this.headerMoreImage.setTag(null);
        this.backImage.setTag(null);
        this.bottomShareImage.setTag(null);
        this.nextCloseImage.setTag(null);
        this.nextUpRenderFrame.setTag(null);
        this.bottomCollectContainer.setTag(null);
        this.bottomCommentContainer.setTag(null);
        this.bottomUpContainer.setTag(null);
        this.headerLayout.setTag(null);
        this.contentWidgetList.setTag(null);
        this.recommendList.setTag(null);
        this.contentScrollView.setTag(null);
        this.contentText.setTag(null);
        this.bottomCollectLabel.setTag(null);
        this.bottomCommentLabel.setTag(null);
        this.bottomUpLabel.setTag(null);
        // Attaches this binding to the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback24 = new LongClickListener(this, 1);
        // Runs last, after mCallback24 exists, so the first pass sees bit 0x4000 and attaches the
        // callback to contentText. It also replaces the all-ones starting value of mDirtyFlags
        // with 0x4000 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: every view-writing block in executeBindings tests a
                // mask that contains 0x4000, so this single bit forces all of them, and any bits
                // it discards are already covered.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x4000 left by the constructor before
            // the first pass has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted, and it is cast straight to BlogDetailViewModel, so a
        // value of another type with id 8 throws ClassCastException. Any other id leaves all state
        // untouched and returns false.
        if (8 == variableId) {
            setViewModel((BlogDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BlogDetailViewModel ViewModel) {
        // The reference is stored before the bit is raised, so the pass triggered by requestRebind
        // reads the new model. Bit 0x2000 sits in every 0x6xxx and 0x7000 mask, which re-registers
        // each slot against the new model's LiveData and drops the old observers.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that executeBindings passed to
        // updateLiveDataRegistration or updateRegistration, so each case casts object to the type
        // stored in that slot. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHeadVisible((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeFloatVisibility((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeCommentVisible((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeOfficialMarkVisible((MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeBackTopVisible((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeTypeIconOnlyVisible((MutableLiveData<Integer>) object, fieldId);
            case 6 :
                return onChangeRecommendList((ExpandObservableArrayList<Object>) object, fieldId);
            case 7 :
                return onChangeRecommendVisible((MutableLiveData<Integer>) object, fieldId);
            case 8 :
                return onChangeNetworkState((MutableLiveData<Integer>) object, fieldId);
            case 9 :
                return onChangeTypeIconVisible((MutableLiveData<Integer>) object, fieldId);
            case 10 :
                return onChangeSupernatantVisible((MutableLiveData<Integer>) object, fieldId);
            case 11 :
                return onChangeHomeSupernatantImage((MutableLiveData<String>) object, fieldId);
            case 12 :
                return onChangeBlogDetail((MutableLiveData<BlogDetail>) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChange handler follows one pattern: a BR._all notice ORs the slot's own bit under the
     * lock (slot n maps to 1 << n, here slot 0 to 0x1) and returns true to report the change to
     * the base binding. Any other fieldId is ignored and returns false, so no rebind follows.
     */
    public final boolean onChangeHeadVisible(MutableLiveData<Integer> HeadVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFloatVisibility(MutableLiveData<Integer> FloatVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCommentVisible(MutableLiveData<Integer> CommentVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeOfficialMarkVisible(MutableLiveData<Integer> OfficialMarkVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeBackTopVisible(MutableLiveData<Boolean> BackTopVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTypeIconOnlyVisible(MutableLiveData<Integer> TypeIconOnlyVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 is the one slot registered with updateRegistration instead of as LiveData, yet only a
     * BR._all notice marks it dirty, the same as for the LiveData slots.
     */
    public final boolean onChangeRecommendList(ExpandObservableArrayList<Object> RecommendList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeRecommendVisible(MutableLiveData<Integer> RecommendVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeNetworkState(MutableLiveData<Integer> NetworkState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTypeIconVisible(MutableLiveData<Integer> TypeIconVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSupernatantVisible(MutableLiveData<Integer> SupernatantVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeHomeSupernatantImage(MutableLiveData<String> HomeSupernatantImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 drives the article and author block in executeBindings, and through the 0x7000
     * mask it drives the avatar, icon, label and bottomCollectContainer writes.
     */
    public final boolean onChangeBlogDetail(MutableLiveData<BlogDetail> BlogDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copy and clear happen under the lock, so a change callback that fires during this pass
        // sets fresh bits in mDirtyFlags and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local so every block below sees the same instance
        // even if setViewModel runs midway.
        BlogDetailViewModel viewModel = mViewModel;
        // These defaults stand when a block is skipped or the view model is null. The ints stay 0,
        // which equals View.VISIBLE for the visibility values, and the references stay null.
        int viewModelScrollThreshold = 0;
        NestedScrollView.OnScrollChangeListener viewModelScrollChangeListener = null;
        int headVisibleValue = 0;
        int floatVisibilityValue = 0;
        int commentVisibleValue = 0;
        int commentEmptyVisibility = 0;
        int officialMarkVisibleValue = 0;
        ChatItemTypeResolver adExposureListener = null;
        ExpandObservableArrayList<Object> recommendList = null;
        ItemBinder2 feedItemListener = null;
        Boolean backTopVisibleValue = null;
        int typeIconOnlyVisibleValue = 0;
        int recommendVisibleValue = 0;
        int networkStateValue = 0;
        int typeIconVisibleValue = 0;
        int supernatantVisibleValue = 0;
        String homeSupernatantImageValue = null;
        BlogDetailAuthor viewModelBlogDetailAuthor = null;
        String viewModelBlogDetailArticleTypeIcon = null;
        String viewModelBlogDetailAuthorVipIcon = null;
        String viewModelBlogDetailAuthorOfficial = null;
        String viewModelBlogDetailAuthorAvatar = null;
        String viewModelBlogDetailAuthorNickname = null;
        String viewModelBlogDetailAuthorOfficialMark = null;
        boolean nicknameEmpty = false;
        int commentLayoutVisibility = 0;

        // 0x7fff covers bits 0x1 to 0x4000, the fifteen bits set outside this method; the bits
        // ORed in below all lie above that range.
        if ((dirtyFlags & 0x7fffL) != 0) {
            // Each block masks 0x6000 with its own slot bit, so it runs for a new view model, a
            // full invalidation, or a change to that one slot. Example: with flags 0x2 from
            // onChangeFloatVisibility, 0x2 & 0x6001 is 0 and this block is skipped, while 0x2 &
            // 0x6002 is non-zero and the errorVisibility block runs.
            if ((dirtyFlags & 0x6001L) != 0) {
                LiveData<Integer> headVisible = null;
                if (viewModel != null) {
                    headVisible = viewModel.vipVisibility;
                }
                // Points slot 0 at the model's current vipVisibility, or at nothing when the model
                // is null, so later value changes come back through onFieldChange as slot 0.
                updateLiveDataRegistration(0, headVisible);
                // safeUnbox turns a null LiveData or an unset value into 0.
                headVisibleValue = ViewDataBinding.safeUnbox(headVisible != null ? headVisible.getValue() : null);
            }
            // These two are plain fields, not observed, so a changed value reaches the views only
            // when the view model is set again or everything is invalidated.
            if ((dirtyFlags & 0x6000L) != 0 && viewModel != null) {
                viewModelScrollChangeListener = viewModel.onScrollChangeListener;
                viewModelScrollThreshold = viewModel.scrollThreshold;
            }
            if ((dirtyFlags & 0x6002L) != 0) {
                LiveData<Integer> floatVisibility = null;
                if (viewModel != null) {
                    floatVisibility = viewModel.errorVisibility;
                }
                updateLiveDataRegistration(1, floatVisibility);
                floatVisibilityValue = ViewDataBinding.safeUnbox(floatVisibility != null ? floatVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x6004L) != 0) {
                LiveData<Integer> commentVisible = null;
                if (viewModel != null) {
                    commentVisible = viewModel.commentVisibility;
                }
                updateLiveDataRegistration(2, commentVisible);
                commentVisibleValue = ViewDataBinding.safeUnbox(commentVisible != null ? commentVisible.getValue() : null);
                // Example: a value of 8 (View.GONE) makes commentShown false. contentWidgetList
                // then receives 8 while bottomCommentContainer is made visible. Any non-zero
                // value, including 4 for INVISIBLE, shows the container.
                boolean commentShown = commentVisibleValue == 0;
                dirtyFlags |= commentShown ? 0x40000L : 0x20000L;
                // the empty hint is hidden while the comment list is visible
                commentEmptyVisibility = commentShown ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x6008L) != 0) {
                LiveData<Integer> officialMarkVisible = null;
                if (viewModel != null) {
                    officialMarkVisible = viewModel.officialMarkVisibility;
                }
                updateLiveDataRegistration(3, officialMarkVisible);
                officialMarkVisibleValue = ViewDataBinding.safeUnbox(officialMarkVisible != null ? officialMarkVisible.getValue() : null);
            }
            // The resolver, the list and the binder are read together so bindRecyclerView receives
            // them from one model. Only the list is observed, in slot 6, and a null model
            // unregisters that slot.
            if ((dirtyFlags & 0x6040L) != 0) {
                if (viewModel != null) {
                    adExposureListener = viewModel.adCardTypeResolver;
                    recommendList = viewModel.recommendList;
                    feedItemListener = viewModel.adParamsBinder;
                }
                updateRegistration(6, recommendList);
            }
            if ((dirtyFlags & 0x6010L) != 0) {
                LiveData<Boolean> backTopVisible = null;
                if (viewModel != null) {
                    backTopVisible = viewModel.videoAdVisible;
                }
                updateLiveDataRegistration(4, backTopVisible);
                // The Boolean stays boxed and remains null when either the LiveData or its value
                // is missing; it goes to setShown without unboxing.
                if (backTopVisible != null) {
                    backTopVisibleValue = backTopVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x6020L) != 0) {
                LiveData<Integer> typeIconOnlyVisible = null;
                if (viewModel != null) {
                    typeIconOnlyVisible = viewModel.typeIconVisibility;
                }
                updateLiveDataRegistration(5, typeIconOnlyVisible);
                typeIconOnlyVisibleValue = ViewDataBinding.safeUnbox(typeIconOnlyVisible != null ? typeIconOnlyVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x6080L) != 0) {
                LiveData<Integer> recommendVisible = null;
                if (viewModel != null) {
                    recommendVisible = viewModel.recommendVisibility;
                }
                updateLiveDataRegistration(7, recommendVisible);
                recommendVisibleValue = ViewDataBinding.safeUnbox(recommendVisible != null ? recommendVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x6100L) != 0) {
                LiveData<Integer> networkState = null;
                if (viewModel != null) {
                    networkState = viewModel.errorState;
                }
                updateLiveDataRegistration(8, networkState);
                networkStateValue = ViewDataBinding.safeUnbox(networkState != null ? networkState.getValue() : null);
            }
            if ((dirtyFlags & 0x6200L) != 0) {
                LiveData<Integer> typeIconVisible = null;
                if (viewModel != null) {
                    typeIconVisible = viewModel.typeVisibility;
                }
                updateLiveDataRegistration(9, typeIconVisible);
                typeIconVisibleValue = ViewDataBinding.safeUnbox(typeIconVisible != null ? typeIconVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                LiveData<Integer> supernatantVisible = null;
                if (viewModel != null) {
                    supernatantVisible = viewModel.supernatantVisibility;
                }
                updateLiveDataRegistration(10, supernatantVisible);
                supernatantVisibleValue = ViewDataBinding.safeUnbox(supernatantVisible != null ? supernatantVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x6800L) != 0) {
                LiveData<String> viewModelHomeSupernatantImage = null;
                if (viewModel != null) {
                    viewModelHomeSupernatantImage = viewModel.supernatantImage;
                }
                updateLiveDataRegistration(11, viewModelHomeSupernatantImage);
                // The URL stays null when the model, its LiveData or the value is missing, and is
                // handed to loadImage as it is.
                if (viewModelHomeSupernatantImage != null) {
                    homeSupernatantImageValue = viewModelHomeSupernatantImage.getValue();
                }
            }
            if ((dirtyFlags & 0x7000L) != 0) {
                LiveData<BlogDetail> blogDetail = null;
                if (viewModel != null) {
                    blogDetail = viewModel.blogDetail;
                }
                updateLiveDataRegistration(12, blogDetail);

                BlogDetail viewModelBlogDetail = null;
                if (blogDetail != null) {
                    viewModelBlogDetail = blogDetail.getValue();
                }

                // Each level is read only when the one above it is non-null, so a missing detail,
                // article or author leaves its derived values at 0 or null instead of throwing.
                BlogDetailArticle viewModelBlogDetailArticle = null;
                if (viewModelBlogDetail != null) {
                    viewModelBlogDetailArticle = viewModelBlogDetail.article;
                    viewModelBlogDetailAuthor = viewModelBlogDetail.author;
                }

                // With no article, commentAuth stays 0, commentClosed is false and
                // bottomCollectContainer ends up VISIBLE. Only the exact value 3 gives View.GONE.
                int viewModelBlogDetailArticleCommentAuth = 0;
                if (viewModelBlogDetailArticle != null) {
                    viewModelBlogDetailArticleCommentAuth = viewModelBlogDetailArticle.getCommentAuth();
                    viewModelBlogDetailArticleTypeIcon = viewModelBlogDetailArticle.getTypeIcon();
                }

                if (viewModelBlogDetailAuthor != null) {
                    viewModelBlogDetailAuthorVipIcon = viewModelBlogDetailAuthor.vipIcon;
                    viewModelBlogDetailAuthorOfficial = viewModelBlogDetailAuthor.official;
                    viewModelBlogDetailAuthorAvatar = viewModelBlogDetailAuthor.avatar;
                    viewModelBlogDetailAuthorNickname = viewModelBlogDetailAuthor.nickname;
                    viewModelBlogDetailAuthorOfficialMark = viewModelBlogDetailAuthor.officialMark;
                }

                // comment auth 3 hides the comment area
                boolean commentClosed = viewModelBlogDetailArticleCommentAuth == 3;
                // A null or zero-length nickname counts as empty; with no author at all the
                // nickname stays null, so this yields true.
                nicknameEmpty = TextUtils.isEmpty(viewModelBlogDetailAuthorNickname);
                dirtyFlags |= commentClosed ? 0x100000L : 0x80000L;
                // The 0x10000 bit is what later allows the username to be read, so it is fetched
                // only when the nickname is empty.
                if (nicknameEmpty) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
                commentLayoutVisibility = commentClosed ? View.GONE : View.VISIBLE;
            }
        }
        // Example: an author with an empty nickname sets 0x10000, so the username is read here and
        // becomes displayName. With no author, both values are null and displayName ends up null.
        String viewModelBlogDetailAuthorUsername = (dirtyFlags & 0x10000L) != 0 && viewModelBlogDetailAuthor != null
                ? viewModelBlogDetailAuthor.username : null;
        String displayName = null;
        // Uses the same 0x7000 gate as the label writes below, so displayName is only built when
        // it will actually be written.
        if ((dirtyFlags & 0x7000L) != 0) {
            // fall back to the user name when the nickname is empty
            displayName = nicknameEmpty ? viewModelBlogDetailAuthorUsername : viewModelBlogDetailAuthorNickname;
        }
        if ((dirtyFlags & 0x6000L) != 0) {
            // Both values come from the unobserved fields read in the 0x6000 block and fall back
            // to 0 and null when no model is bound.
            LottieBindingAdapter.setState(this.animationView, viewModelScrollThreshold);
            NestedScrollAdapter.setOnScrollChangeListener(this.contentScrollView, viewModelScrollChangeListener);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            // Avatar and each icon URL feed two views apiece. Null URLs from a missing detail or
            // author are passed to the adapters as they are.
            ImageBindingAdapters.loadAvatar(this.authorAvatar, viewModelBlogDetailAuthorAvatar);
            ImageBindingAdapters.loadAvatar(this.headerAuthorAvatar, viewModelBlogDetailAuthorAvatar);
            ImageBindingAdapters.loadIcon(this.bottomCommentImage, viewModelBlogDetailArticleTypeIcon);
            ImageBindingAdapters.loadIcon(this.bottomUpImage, viewModelBlogDetailArticleTypeIcon);
            ImageBindingAdapters.loadIcon(this.headerShareImage, viewModelBlogDetailAuthorOfficialMark);
            ImageBindingAdapters.loadIcon(this.headerMoreImage, viewModelBlogDetailAuthorOfficialMark);
            ImageBindingAdapters.loadIcon(this.backImage, viewModelBlogDetailAuthorVipIcon);
            ImageBindingAdapters.loadIcon(this.bottomShareImage, viewModelBlogDetailAuthorVipIcon);
            // commentLayoutVisibility is the commentAuth result: GONE only for 3, VISIBLE
            // otherwise, including when the article is missing.
            this.bottomCollectContainer.setVisibility(commentLayoutVisibility);
            // bottomCollectLabel and bottomUpLabel share displayName, while bottomCommentLabel
            // receives the author's official field.
            TextViewBindingAdapter.setText(this.bottomCollectLabel, displayName);
            TextViewBindingAdapter.setText(this.bottomCommentLabel, viewModelBlogDetailAuthorOfficial);
            TextViewBindingAdapter.setText(this.bottomUpLabel, displayName);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            // emptyView takes its error type from errorState and its visibility from
            // errorVisibility; they use separate slots, so each can update without the other.
            EmptyViewBindings.setErrorType(this.emptyView, networkStateValue);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            this.emptyView.setVisibility(floatVisibilityValue);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            this.bottomCommentImage.setVisibility(typeIconOnlyVisibleValue);
            this.bottomUpImage.setVisibility(typeIconOnlyVisibleValue);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            this.headerShareImage.setVisibility(officialMarkVisibleValue);
            this.headerMoreImage.setVisibility(officialMarkVisibleValue);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            this.backImage.setVisibility(headVisibleValue);
            this.bottomShareImage.setVisibility(headVisibleValue);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            SupernatantBindingAdapters.loadImage(this.nextCloseImage, homeSupernatantImageValue);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            // nextUpRenderFrame is written from two slots. When both bits are set in the same
            // pass, the setVisibility from supernatantVisibility runs after setShown and is
            // applied last.
            SupernatantBindingAdapters.setShown(this.nextUpRenderFrame, backTopVisibleValue);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            this.nextUpRenderFrame.setVisibility(supernatantVisibleValue);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            // Both views get their visibility from one value, in opposite senses: the list gets
            // the value itself and the container gets GONE or VISIBLE from commentShown.
            this.bottomCommentContainer.setVisibility(commentEmptyVisibility);
            this.contentWidgetList.setVisibility(commentVisibleValue);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            this.bottomUpContainer.setVisibility(recommendVisibleValue);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            this.headerLayout.setVisibility(typeIconVisibleValue);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            // The two null arguments are passed on every call, and recommendList together with
            // both listeners can be null when no view model is bound.
            FeedBindingAdapters.bindRecyclerView(this.recommendList, recommendList, adExposureListener, null, feedItemListener, null);
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // The listener is attached only on full invalidation because mCallback24 never
            // changes; it looks up the view model at click time instead of capturing it here.
            this.contentText.setOnLongClickListener(mCallback24);
        }
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        BlogDetailViewModel viewModel = mViewModel;
        // mViewModel is read once into a local so the null check and the call use the same
        // instance; with no view model bound the long click returns false. sourceId is not
        // consulted, since mCallback24 with id 1 is the only callback.
        return viewModel != null ? viewModel.onTitleLongClick(callbackArg_0) : false;
    }
}
