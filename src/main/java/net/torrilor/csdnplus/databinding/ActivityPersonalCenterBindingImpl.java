/*
 * Binds a personal-center screen to a PersonCenterViewModel, observing nine of its LiveData values
 * plus the included recommendation-user binding, and reading the plain fields offsetListener,
 * profileUserId, closeClickListener, pageChangeListener and isSelf. Changes come in as bits in
 * mDirtyFlags: onFieldChange sets one low bit per observed source, setViewModel sets 0x400 and
 * invalidateAll sets 0x800. Each executeBindings pass takes and clears those bits under the object
 * lock. It then derives texts and visibilities only for the groups whose bits are set, writes them
 * to the views under the same masks, and finally runs the included binding. LiveData is observed
 * through the owner given to setLifecycleOwner, which is also forwarded to the included binding.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import net.torrilor.csdnplus.bean.AchieveMents;
import net.torrilor.csdnplus.bean.UcProfile;
import net.torrilor.csdnplus.mvvm.viewmodel.PersonCenterViewModel;

import unnamed.AppBarBindingAdapters;
import unnamed.ImageBindingAdapters;
import unnamed.StringUtils;
import unnamed.ViewPagerBindingAdapters;
import unnamed.VisibilityBindingAdapters;

/**
 * Concrete binding for the personal-center layout; the typed view fields and mViewModel it writes
 * to are declared in ActivityPersonalCenterBinding.
 */
public class ActivityPersonalCenterBindingImpl extends ActivityPersonalCenterBinding  {

    /**
     * Describes the one included layout: the view at binding slot 8 hosts uc_recoment_user, whose
     * binding is stored in slot 37 of the 58-slot array.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 38 to 57 for views that have an id but no bound expression,
     * so mapBindings can still locate them and hand them to the superclass constructor.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 58 is the total slot count and must equal the size passed to mapBindings; slots 0 to 37
        // are bound or included views, 38 to 57 are id-only views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(58);
        // Slot 8 is the container, 37 the slot for the child binding, and the layout resource
        // tells mapBindings which layout to inflate-bind there.
        sIncludes.setIncludes(8, 
            new String[] {"uc_recoment_user"},
            new int[] {37},
            new int[] {net.torrilor.csdnplus.R.layout.uc_recoment_user});
        // Keys are R.id values and values are slot indices; the highest index here, 57, must stay
        // below the 58 passed to IncludedLayouts and mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.coordinator, 38);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.img_bg, 39);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.frag_avatar_container, 40);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.layout_user_info, 41);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.ll_user_desc, 42);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.ll_expend, 43);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.iv_expend, 44);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.ll_attention_self_num, 45);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.ll_self_attention_num, 46);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.view_line, 47);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.profile_medal, 48);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.view_line2, 49);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.view_user_tags, 50);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.view_line3, 51);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.toolbar, 52);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.view_pc_title, 53);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.slide_tab, 54);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.ll_search_personal, 55);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.imageView2, 56);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.textView2, 57);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    /**
     * Receives the muted-message text whenever bit 0x10, 0x400 or 0x800 is dirty.
     */
    @NonNull
    public final android.widget.TextView mboundView33;
    /**
     * Container view at slot 8 that holds the included recommendation-user layout; it only has its
     * tag cleared and is never written to in executeBindings.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView8;

    /**
     * Walks the inflated view tree once with mapBindings to fill the 58-slot array, then delegates
     * to the array-based constructor.
     */
    public ActivityPersonalCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type and passes them in the order the superclass constructor
     * declares; changing a slot index in sIncludes or sViewsWithIds means changing the matching
     * index here.
     */
    public ActivityPersonalCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of local observable field ids (0 to 9) that onFieldChange and
        // updateLiveDataRegistration use.
        super(bindingComponent, root, 10
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (net.torrilor.roundview.CircleImageView) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[38]
            , (android.widget.FrameLayout) bindings[40]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[3]
            , (net.torrilor.csdnplus.databinding.UcRecomentUserBinding) bindings[37]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[41]
            , (net.torrilor.roundview.RoundLinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[45]
            , (net.torrilor.roundview.RoundLinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.LinearLayout) bindings[46]
            , (net.torrilor.roundview.RoundLinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[34]
            , (net.torrilor.view.tablayout.SlidingTabLayout) bindings[54]
            , (android.widget.TextView) bindings[57]
            , (androidx.appcompat.widget.Toolbar) bindings[52]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (net.torrilor.roundview.RoundTextView) bindings[6]
            , (net.torrilor.csdnplus.module.follow.FollowButtonView) bindings[4]
            , (net.torrilor.roundview.RoundTextView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (net.torrilor.roundview.RoundTextView) bindings[7]
            , (android.view.View) bindings[47]
            , (android.view.View) bindings[49]
            , (android.view.View) bindings[51]
            , (net.torrilor.csdnplus.dataviews.PersonalCenterTitle) bindings[53]
            , (com.zhy.view.flowlayout.TagFlowLayout) bindings[50]
            , (androidx.viewpager.widget.ViewPager) bindings[35]
            );
        // mapBindings found bound views by their tags; each tag is cleared so the views no longer
        // carry those markers once the references are stored.
        this.appBarLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.vipIcon.setTag(null);
        // Registers the included binding as a child of this one so its pending work is tracked
        // with this binding.
        setContainedBinding(this.recommendUserLayout);
        this.sexIcon.setTag(null);
        this.shareIcon.setTag(null);
        this.moreIcon.setTag(null);
        this.followRoundLayout.setTag(null);
        this.fansRoundLayout.setTag(null);
        this.articleLayout.setTag(null);
        this.commentLayout.setTag(null);
        this.articleRoundLayout.setTag(null);
        this.visitLayout.setTag(null);
        this.medalLayout.setTag(null);
        // Root of the layout, slot 0; it is not exposed by the superclass, so it is kept here.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView33 = (android.widget.TextView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.bottomLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.titleText.setTag(null);
        this.descText.setTag(null);
        this.levelText.setTag(null);
        this.messageButton.setTag(null);
        this.followButton.setTag(null);
        this.chatButton.setTag(null);
        this.followCountText.setTag(null);
        this.fansCountText.setTag(null);
        this.articleCountText.setTag(null);
        this.likeCountText.setTag(null);
        this.commentCountText.setTag(null);
        this.collectCountText.setTag(null);
        this.visitCountText.setTag(null);
        this.scoreText.setTag(null);
        this.medalText.setTag(null);
        this.rankText.setTag(null);
        this.tagText.setTag(null);
        this.editButton.setTag(null);
        this.viewPager.setTag(null);
        // Attaches this binding to the root view so the binding can be looked up later from that
        // view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view, even before a
        // view model is set.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the flags: only bit 0x800 is set, and every compute and apply mask
     * includes 0x800, so one bit is enough to refresh every view group.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        // The included layout has its own dirty state, so it must be invalidated separately or it
        // would keep stale values.
        recommendUserLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true if this binding has any dirty bit or the included binding still has work; the
     * lock guards the read against concurrent updates from onFieldChange.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (recommendUserLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 8 is known, which is the view model; any other id returns false so callers
     * can tell the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // A value that is not a PersonCenterViewModel would make this cast throw
        // ClassCastException.
        if (8 == variableId) {
            setViewModel((net.torrilor.csdnplus.mvvm.viewmodel.PersonCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model and marks bit 0x400. Every compute block's mask includes 0x400, so
     * the next pass reloads every value and re-registers every LiveData from the new model; a null
     * model clears them all.
     */
    @Override
    public void setViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.PersonCenterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Id 8 matches the id accepted by setVariable, so observers of this binding see the
        // view-model property change.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * The included binding observes its own LiveData, so it needs the same lifecycle owner to
     * receive updates.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.recommendUserLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches a change from an observed source by its local id to the handler that sets the
     * matching dirty bit. Ids 0 to 9 map to bits 0x1 to 0x200 in order; a true return asks for a
     * rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Which source each id watches is fixed by the updateLiveDataRegistration calls in
            // executeBindings (for example id 1 is viewModel.toolbarVisibility), not by the
            // handler names.
            case 0 :
                return onChangeProfileLiveData((androidx.lifecycle.MutableLiveData<net.torrilor.csdnplus.bean.UcProfile>) object, fieldId);
            case 1 :
                return onChangeFollowCountLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                // Id 2 is the included recommendation-user binding; its bit 0x4 is not in mask
                // 0xffb, so on its own it skips the compute phase and is handled by
                // executeBindingsOn.
                return onChangeUcRecomentUserBinding((net.torrilor.csdnplus.databinding.UcRecomentUserBinding) object, fieldId);
            case 3 :
                return onChangeFansCountLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeStringLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeOnlineLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeSecondaryCountLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeFollowedLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeAchieveMentsLiveData((androidx.lifecycle.MutableLiveData<net.torrilor.csdnplus.bean.AchieveMents>) object, fieldId);
            case 9 :
                return onChangeLevelLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, which is a whole-value change of the LiveData, marks bit 0x1; any other
     * field id is ignored and returns false.
     */
    public final boolean onChangeProfileLiveData(androidx.lifecycle.MutableLiveData<net.torrilor.csdnplus.bean.UcProfile> ProfileLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Despite its name, this is called for id 1, which executeBindings registers against
     * viewModel.toolbarVisibility; it sets bit 0x2.
     */
    public final boolean onChangeFollowCountLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> FollowCountLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 0x4 when the included binding reports a whole-object change.
     */
    public final boolean onChangeUcRecomentUserBinding(UcRecomentUserBinding UcRecomentUserBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeFansCountLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> FansCountLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeStringLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> StringLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeOnlineLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> OnlineLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeSecondaryCountLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> SecondaryCountLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeFollowedLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FollowedLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeAchieveMentsLiveData(androidx.lifecycle.MutableLiveData<net.torrilor.csdnplus.bean.AchieveMents> AchieveMentsLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Called for id 9, which is registered against viewModel.bottomVisibility; it sets bit 0x200.
     */
    public final boolean onChangeLevelLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> LevelLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Works in two phases. First it computes local values for each source group whose bits are
     * dirty, ORing extra high bits into the local copy of the flags to record which branch a
     * condition took. Then it applies values to views in blocks guarded by the same low-bit masks,
     * so untouched views are not rewritten.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags atomically; a change that arrives after this point sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PersonCenterViewModel viewModel = mViewModel;
        String nickname;
        boolean isSelf;
        int hasMedalModule;
        String province;
        String followNum;
        String fansNum;
        int regionVisibility;
        String mutedMessage;
        int achievementVisibility;
        int socialVisibility;
        int bottomVisibility;
        String industry;
        View.OnClickListener closeClickListener;
        boolean industryNotEmpty;
        boolean provinceEmpty;
        int recommendVisibility;
        String followLabel;
        int bannedVisibility;
        String medalIcon;
        boolean provinceNotEmpty;
        int titleVisibility;
        int selfVisibility;
        String vipIconUrl;
        boolean genderHidden;
        AppBarLayout.OnOffsetChangedListener offsetListener;
        boolean isBanned;
        String genderIconUrl;
        boolean regionNotEmpty;
        String profileUserId;
        boolean nicknameEmpty;
        boolean notSelf;
        int interestVisibility;
        AchieveMents.MedalModuleBean medalModule;
        ViewPager.OnPageChangeListener pageChangeListener;
        String idText;
        String fansLabel;
        boolean notBanned;
        int toolbarVisibility;
        boolean introductionNotEmpty;
        boolean notVip;
        int blockedVisibility;
        String region;
        String introduction;
        int notBannedVisibility;
        int industryVisibility;
        int provinceVisibility;

        // 0xffb covers every low bit except 0x4, so the compute phase runs for any source change
        // other than one coming only from the included binding.
        if ((dirtyFlags & 0xffbL) != 0) {
            // 0xc00 is view model or full invalidation; the plain, non-LiveData fields are reread
            // only then, since nothing else reports changes to them.
            if ((dirtyFlags & 0xc00L) != 0) {
                if (viewModel != null) {
                    offsetListener = viewModel.offsetListener;
                    profileUserId = viewModel.profileUserId;
                    closeClickListener = viewModel.closeClickListener;
                    pageChangeListener = viewModel.pageChangeListener;
                } else {
                    offsetListener = null;
                    profileUserId = null;
                    closeClickListener = null;
                    pageChangeListener = null;
                }
                // Text for chatButton, built from the raw profileUserId with an ID: prefix.
                idText = "ID:" + profileUserId;
            } else {
                offsetListener = null;
                profileUserId = null;
                closeClickListener = null;
                pageChangeListener = null;
                idText = null;
            }
            // 0xc01 is profile LiveData, view model or full invalidation; the profile-derived
            // values are computed only in that case.
            long profileDirty = dirtyFlags & 0xc01L;
            if (profileDirty != 0) {
                LiveData profileData;
                if (viewModel != null) {
                    profileData = viewModel.profile;
                } else {
                    profileData = null;
                }
                // Observes the current profile LiveData under id 0, replacing any earlier
                // registration; passing null stops observing the previous one.
                updateLiveDataRegistration(0, profileData);
                UcProfile profile;
                if (profileData != null) {
                    profile = (UcProfile) profileData.getValue();
                } else {
                    profile = null;
                }
                boolean vip;
                UcProfile.Region profileRegion;
                int gender;
                if (profile != null) {
                    gender = profile.gender;
                    followNum = profile.followNum;
                    nickname = profile.nickname;
                    industry = profile.industry;
                    introduction = profile.introduction;
                    province = profile.province;
                    genderIconUrl = profile.genderIcon;
                    profileRegion = profile.region;
                    fansNum = profile.fansNum;
                    vip = profile.vip;
                    vipIconUrl = profile.vipIcon;
                } else {
                    nickname = null;
                    profileRegion = null;
                    industry = null;
                    introduction = null;
                    vipIconUrl = null;
                    province = null;
                    genderIconUrl = null;
                    followNum = null;
                    fansNum = null;
                    vip = false;
                    gender = 0;
                }
                // A negative gender hides the gender icon; a missing profile gives gender 0, so
                // the icon view stays shown but receives a null URL.
                genderHidden = gender < 0;
                nicknameEmpty = StringUtils.isEmpty(nickname);
                industryNotEmpty = StringUtils.isNotEmpty(industry);
                introductionNotEmpty = StringUtils.isNotEmpty(introduction);
                provinceNotEmpty = StringUtils.isNotEmpty(province);
                provinceEmpty = StringUtils.isEmpty(province);
                notVip = !vip;
                // The high bits set in this and the following blocks record which outcome each
                // emptiness test had; for example 0x20000000000 marks an empty nickname and is
                // read later to choose the user id as the display name.
                if (profileDirty != 0) {
                    if (nicknameEmpty) {
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
                if ((dirtyFlags & 0xc01L) != 0) {
                    // Records which way the industry test went; only the 0xc01 bits are read by
                    // later code, so these outcome bits do not alter any apply block.
                    dirtyFlags |= industryNotEmpty ? 576460752303423488L : 288230376151711744L;
                }
                if ((dirtyFlags & 0xc01L) != 0) {
                    dirtyFlags |= introductionNotEmpty ? 8192L : 4096L;
                }
                if ((dirtyFlags & 0xc01L) != 0) {
                    long updated;
                    long extra;
                    if (provinceNotEmpty) {
                        updated = dirtyFlags | 0x80000000000L;
                        extra = 35184372088832L;
                    } else {
                        updated = dirtyFlags | 0x40000000000L;
                        extra = 17592186044416L;
                    }
                    dirtyFlags = updated | extra;
                }
                // 0x8000000000000 marks an empty province and later enables computing
                // industryEmpty for the user-info row.
                if ((dirtyFlags & 0xc01L) != 0) {
                    if (provinceEmpty) {
                        dirtyFlags |= 0x8000000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000L;
                    }
                }
                // The region text comes from a nested Region object, so a profile without one
                // yields a null region.
                if (profileRegion != null) {
                    region = profileRegion.region;
                } else {
                    region = null;
                }
                // 0 and 8 are View.VISIBLE and View.GONE; industry and province views are shown
                // only when their text is non-empty.
                if (industryNotEmpty) {
                    industryVisibility = 0;
                } else {
                    industryVisibility = 8;
                }
                if (provinceNotEmpty) {
                    provinceVisibility = 0;
                } else {
                    provinceVisibility = 8;
                }
                // Region visibility is based on the nested region string, independent of province;
                // for example a province with no region shows the province view and hides the
                // region one.
                regionNotEmpty = StringUtils.isNotEmpty(region);
                if ((dirtyFlags & 0xc01L) != 0) {
                    long updated;
                    long extra;
                    if (regionNotEmpty) {
                        updated = dirtyFlags | 0x2000000L;
                        extra = 144115188075855872L;
                    } else {
                        updated = dirtyFlags | 0x1000000L;
                        extra = 72057594037927936L;
                    }
                    dirtyFlags = updated | extra;
                }
                if (!regionNotEmpty) {
                    regionVisibility = 8;
                } else {
                    regionVisibility = 0;
                }
            } else {
                // No profile group change this pass: these defaults are computed but not applied,
                // because the apply block that uses them checks the same 0xc01 mask.
                nickname = null;
                region = null;
                industry = null;
                introduction = null;
                vipIconUrl = null;
                province = null;
                genderIconUrl = null;
                followNum = null;
                fansNum = null;
                notVip = false;
                industryVisibility = 0;
                genderHidden = false;
                nicknameEmpty = false;
                industryNotEmpty = false;
                introductionNotEmpty = false;
                provinceNotEmpty = false;
                provinceEmpty = false;
                provinceVisibility = 0;
                regionNotEmpty = false;
                regionVisibility = 0;
            }
            // 0xc02 is id 1; the value read from viewModel.toolbarVisibility ends up on
            // followButton.
            if ((dirtyFlags & 0xc02L) != 0) {
                LiveData toolbarVisibilityData;
                if (viewModel != null) {
                    toolbarVisibilityData = viewModel.toolbarVisibility;
                } else {
                    toolbarVisibilityData = null;
                }
                updateLiveDataRegistration(1, toolbarVisibilityData);
                // safeUnbox turns a null Integer into 0, so a LiveData with no value yet shows the
                // view as VISIBLE.
                toolbarVisibility = ViewDataBinding.safeUnbox(toolbarVisibilityData != null ? (Integer) toolbarVisibilityData.getValue() : null);
            } else {
                toolbarVisibility = 0;
            }
            // Id 3, viewModel.recommendVisibility, later sets the visibility of the included
            // layout's root.
            if ((dirtyFlags & 0xc08L) != 0) {
                LiveData recommendVisibilityData;
                if (viewModel != null) {
                    recommendVisibilityData = viewModel.recommendVisibility;
                } else {
                    recommendVisibilityData = null;
                }
                updateLiveDataRegistration(3, recommendVisibilityData);
                recommendVisibility = ViewDataBinding.safeUnbox(recommendVisibilityData != null ? (Integer) recommendVisibilityData.getValue() : null);
            } else {
                recommendVisibility = 0;
            }
            // Id 4, the muted-message string; a null value is passed straight to the text adapter.
            if ((dirtyFlags & 0xc10L) != 0) {
                LiveData mutedMessageData;
                if (viewModel != null) {
                    mutedMessageData = viewModel.mutedMessage;
                } else {
                    mutedMessageData = null;
                }
                updateLiveDataRegistration(4, mutedMessageData);
                if (mutedMessageData != null) {
                    mutedMessage = (String) mutedMessageData.getValue();
                } else {
                    mutedMessage = null;
                }
            } else {
                mutedMessage = null;
            }
            // Id 5, viewModel.isBlocked; a null value unboxes to false.
            long blockedDirty = dirtyFlags & 0xc20L;
            if (blockedDirty != 0) {
                LiveData blockedData;
                if (viewModel != null) {
                    blockedData = viewModel.isBlocked;
                } else {
                    blockedData = null;
                }
                updateLiveDataRegistration(5, blockedData);
                boolean isBlocked = ViewDataBinding.safeUnbox(blockedData != null ? (Boolean) blockedData.getValue() : null);
                if (blockedDirty != 0) {
                    dirtyFlags |= isBlocked ? 34359738368L : 17179869184L;
                }
                // Blocked shows the target (VISIBLE) and not blocked hides it (GONE); with no
                // value yet the target is hidden.
                if (!isBlocked) {
                    blockedVisibility = 8;
                } else {
                    blockedVisibility = 0;
                }
            } else {
                blockedVisibility = 0;
            }
            // Id 6, viewModel.titleVisibility, applied to sexIcon.
            if ((dirtyFlags & 0xc40L) != 0) {
                LiveData titleVisibilityData;
                if (viewModel != null) {
                    titleVisibilityData = viewModel.titleVisibility;
                } else {
                    titleVisibilityData = null;
                }
                updateLiveDataRegistration(6, titleVisibilityData);
                titleVisibility = ViewDataBinding.safeUnbox(titleVisibilityData != null ? (Integer) titleVisibilityData.getValue() : null);
            } else {
                titleVisibility = 0;
            }
            // Id 7, viewModel.isBanned. One flag drives several views: banned shows articleLayout
            // and makes it clickable, while it hides visitLayout and headerLayout and makes the
            // avatar unclickable.
            long bannedDirty = dirtyFlags & 0xc80L;
            if (bannedDirty != 0) {
                LiveData bannedData;
                if (viewModel != null) {
                    bannedData = viewModel.isBanned;
                } else {
                    bannedData = null;
                }
                updateLiveDataRegistration(7, bannedData);
                isBanned = ViewDataBinding.safeUnbox(bannedData != null ? (Boolean) bannedData.getValue() : null);
                if (bannedDirty != 0) {
                    long updated;
                    long extra;
                    if (isBanned) {
                        updated = dirtyFlags | 0x20000L | 0x200000L;
                        extra = 140737488355328L;
                    } else {
                        updated = dirtyFlags | 0x10000L | 0x100000L;
                        extra = 70368744177664L;
                    }
                    dirtyFlags = updated | extra;
                }
                boolean notBannedValue = !isBanned;
                if (isBanned) {
                    bannedVisibility = 0;
                } else {
                    bannedVisibility = 8;
                }
                // Inverse of bannedVisibility: for example isBanned true gives bannedVisibility 0
                // and notBannedVisibility 8.
                notBannedVisibility = isBanned ? 8 : 0;
                // Boxing and unboxing a non-null Boolean leaves the value unchanged, so notBanned
                // is simply the opposite of isBanned.
                notBanned = ViewDataBinding.safeUnbox(Boolean.valueOf(notBannedValue));
            } else {
                isBanned = false;
                notBanned = false;
                bannedVisibility = 0;
                notBannedVisibility = 0;
            }
            // 0xd00 is achievements LiveData, view model or full invalidation. isSelf is a plain
            // field, so it is reread on every pass through this block, including when only the
            // achievements change.
            if ((dirtyFlags & 0xd00L) != 0) {
                LiveData achievementsData;
                if (viewModel != null) {
                    isSelf = viewModel.isSelf;
                    achievementsData = viewModel.achievements;
                } else {
                    achievementsData = null;
                    isSelf = false;
                }
                updateLiveDataRegistration(8, achievementsData);
                if ((dirtyFlags & 0x1000000000000L) != 0) {
                    dirtyFlags |= isSelf ? 8388608L : 4194304L;
                }
                if ((dirtyFlags & 0xd00L) != 0) {
                    if (isSelf) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        // 0x4000000 marks a viewer who is not the owner; it later enables counting
                        // the medal list, because for the owner the medal section is shown
                        // regardless.
                        dirtyFlags |= 0x4000000L;
                    }
                }
                if ((dirtyFlags & 0xc00L) != 0) {
                    long updated;
                    long extra;
                    if (isSelf) {
                        updated = dirtyFlags | 0x20000000L | 0x200000000L;
                        extra = 9007199254740992L;
                    } else {
                        updated = dirtyFlags | 0x10000000L | 0x100000000L;
                        extra = 4503599627370496L;
                    }
                    dirtyFlags = updated | extra;
                }
                // The labels and the self-only visibility depend only on isSelf, so they are
                // computed only when the view model or a full invalidation is dirty.
                if ((dirtyFlags & 0xc00L) != 0) {
                    selfVisibility = isSelf ? 0 : 8;
                    if (isSelf) {
                        // Chooses between two fixed label strings by isSelf; a second pair for the
                        // opposite counter is chosen the same way just below.
                        followLabel = "\u6211\u5173\u6ce8\u7684";
                    } else {
                        followLabel = "TA\u5173\u6ce8\u7684";
                    }
                    notSelf = !isSelf;
                    fansLabel = isSelf ? "\u5173\u6ce8\u6211\u7684" : "\u5173\u6ce8TA\u7684";
                } else {
                    followLabel = null;
                    fansLabel = null;
                    selfVisibility = 0;
                    notSelf = false;
                }
                AchieveMents achieveMents;
                if (achievementsData != null) {
                    achieveMents = (AchieveMents) achievementsData.getValue();
                } else {
                    achieveMents = null;
                }
                List<AchieveMents.SocialModuleBean> socialModule;
                List<AchieveMents.AchievementModuleBean> achievementModule;
                List<String> interestModule;
                if (achieveMents != null) {
                    interestModule = achieveMents.interestModule;
                    socialModule = achieveMents.socialModule;
                    achievementModule = achieveMents.achievementModule;
                    medalModule = achieveMents.medalModule;
                } else {
                    medalModule = null;
                    interestModule = null;
                    achievementModule = null;
                    socialModule = null;
                }
                // A null list counts as size 0, so each module's section is hidden both when the
                // list is missing and when it is empty.
                int interestCount = interestModule != null ? interestModule.size() : 0;
                int socialCount = socialModule != null ? socialModule.size() : 0;
                int achievementCount = achievementModule != null ? achievementModule.size() : 0;
                medalIcon = medalModule != null ? medalModule.icon : null;
                // Whether a medal module exists decides the medal title source: its own text when
                // present, a default by isSelf when absent.
                if (medalModule != null) {
                    hasMedalModule = 1;
                } else {
                    hasMedalModule = 0;
                }
                if ((dirtyFlags & 0xd00L) != 0) {
                    if (hasMedalModule != 0) {
                        dirtyFlags |= 0x2000000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000000L;
                    }
                }
                int hasInterest;
                if (interestCount > 0) {
                    hasInterest = 1;
                } else {
                    hasInterest = 0;
                }
                int hasSocial;
                if (socialCount > 0) {
                    hasSocial = 1;
                } else {
                    hasSocial = 0;
                }
                int hasAchievement;
                if (achievementCount > 0) {
                    hasAchievement = 1;
                } else {
                    hasAchievement = 0;
                }
                if ((dirtyFlags & 0xd00L) != 0) {
                    dirtyFlags |= hasInterest != 0 ? 524288L : 262144L;
                }
                if ((dirtyFlags & 0xd00L) != 0) {
                    dirtyFlags |= hasSocial != 0 ? 137438953472L : 68719476736L;
                }
                if ((dirtyFlags & 0xd00L) != 0) {
                    dirtyFlags |= hasAchievement != 0 ? 36028797018963968L : 18014398509481984L;
                }
                // For example an interest list of 2 gives VISIBLE and a null list gives GONE; the
                // social and achievement sections below follow the same rule with their own lists.
                interestVisibility = hasInterest != 0 ? 0 : 8;
                if (hasSocial != 0) {
                    socialVisibility = 0;
                } else {
                    socialVisibility = 8;
                }
                if (hasAchievement != 0) {
                    achievementVisibility = 0;
                } else {
                    achievementVisibility = 8;
                }
            } else {
                medalModule = null;
                medalIcon = null;
                followLabel = null;
                fansLabel = null;
                interestVisibility = 0;
                isSelf = false;
                selfVisibility = 0;
                notSelf = false;
                achievementVisibility = 0;
                socialVisibility = 0;
                hasMedalModule = 0;
            }
            // 0xe00 is id 9, viewModel.bottomVisibility, applied to fansRoundLayout.
            if ((dirtyFlags & 0xe00L) != 0) {
                LiveData bottomVisibilityData;
                if (viewModel != null) {
                    bottomVisibilityData = viewModel.bottomVisibility;
                } else {
                    bottomVisibilityData = null;
                }
                updateLiveDataRegistration(9, bottomVisibilityData);
                bottomVisibility = ViewDataBinding.safeUnbox(bottomVisibilityData != null ? (Integer) bottomVisibilityData.getValue() : null);
            } else {
                bottomVisibility = 0;
            }
        } else {
            // No compute bit is set, only possibly 0x4, so all values take defaults; every apply
            // block below is also skipped because each of their masks includes bits from 0xffb.
            pageChangeListener = null;
            medalModule = null;
            closeClickListener = null;
            idText = null;
            fansLabel = null;
            followLabel = null;
            offsetListener = null;
            region = null;
            industry = null;
            profileUserId = null;
            mutedMessage = null;
            medalIcon = null;
            introduction = null;
            nickname = null;
            vipIconUrl = null;
            genderIconUrl = null;
            province = null;
            followNum = null;
            fansNum = null;
            selfVisibility = 0;
            isBanned = false;
            notSelf = false;
            bannedVisibility = 0;
            notBanned = false;
            blockedVisibility = 0;
            toolbarVisibility = 0;
            bottomVisibility = 0;
            interestVisibility = 0;
            titleVisibility = 0;
            recommendVisibility = 0;
            industryVisibility = 0;
            nicknameEmpty = false;
            industryNotEmpty = false;
            introductionNotEmpty = false;
            provinceNotEmpty = false;
            provinceEmpty = false;
            regionNotEmpty = false;
            notVip = false;
            genderHidden = false;
            isSelf = false;
            notBannedVisibility = 0;
            hasMedalModule = 0;
            provinceVisibility = 0;
            regionVisibility = 0;
            achievementVisibility = 0;
            socialVisibility = 0;
        }
        // Finishes the profile-derived values that need more than one input, still only when 0xc01
        // is dirty.
        long introductionDirty = dirtyFlags & 0xc01L;
        int industryProvinceVisibility;
        if (introductionDirty != 0) {
            if (!introductionNotEmpty) {
                // An empty introduction is replaced by a fixed placeholder text before it is
                // shown.
                introduction = "\u6b64\u4eba\u5f88\u61d2\uff0c\u4ec0\u4e48\u90fd\u6ca1\u6709\u5199";
            }
            // An empty region is shown as the empty string rather than null.
            if (!regionNotEmpty) {
                region = "";
            }
            // Reuses industryNotEmpty as "industry and province both present": an empty province
            // forces it false.
            if (!provinceNotEmpty) {
                industryNotEmpty = false;
            }
            if (introductionDirty != 0) {
                dirtyFlags |= industryNotEmpty ? 549755813888L : 274877906944L;
            }
            // For example industry set but province empty gives GONE; both set gives VISIBLE. The
            // result is applied to articleCountText.
            industryProvinceVisibility = industryNotEmpty ? 0 : 8;
        } else {
            region = null;
            introduction = null;
            industryProvinceVisibility = 0;
        }
        // Only when the nickname was empty is the id reread, here without the "ID:" prefix, to
        // serve as the display name.
        if ((dirtyFlags & 0x20000000000L) != 0 && viewModel != null) {
            profileUserId = viewModel.profileUserId;
        }
        String medalTitle;
        // The bit was set only when a medal module exists, so the module's own text is used in
        // that case.
        if ((dirtyFlags & 0x2000000000000L) != 0 && medalModule != null) {
            medalTitle = medalModule.text;
        } else {
            medalTitle = null;
        }
        // Default medal title for a missing module, one fixed string for the owner and another for
        // other viewers; it stays null unless the no-module bit was set.
        String medalDefaultTitle = (dirtyFlags & 0x1000000000000L) != 0 ? isSelf ? "\u6211\u7684\u52cb\u7ae0" : "Ta\u7684\u52cb\u7ae0" : null;
        int showMedal;
        // For a non-owner the medal section depends on the list size; for example a list of 3
        // gives showMedal 1 and a null list gives 0.
        if ((dirtyFlags & 0x4000000L) != 0) {
            List<AchieveMents.MedalModuleBean.ListBean> medalList;
            if (medalModule != null) {
                medalList = medalModule.list;
            } else {
                medalList = null;
            }
            if ((medalList != null ? medalList.size() : 0) > 0) {
                showMedal = 1;
            } else {
                showMedal = 0;
            }
        } else {
            showMedal = 0;
        }
        boolean industryEmpty;
        // industryEmpty is computed only when the province was empty, because otherwise the
        // user-info row is shown regardless.
        if ((dirtyFlags & 0x8000000000000L) != 0) {
            industryEmpty = StringUtils.isEmpty(industry);
        } else {
            industryEmpty = false;
        }
        // Combines the medal inputs, still under the achievements, view model or invalidation
        // bits.
        long medalDirty = dirtyFlags & 0xd00L;
        int medalVisibility;
        if (medalDirty != 0) {
            // The owner always sees the medal section, even with an empty or missing list.
            if (isSelf) {
                showMedal = 1;
            }
            // With no medal module the default title computed above replaces the module text.
            if (hasMedalModule == 0) {
                medalTitle = medalDefaultTitle;
            }
            if (medalDirty != 0) {
                dirtyFlags |= showMedal != 0 ? 2147483648L : 1073741824L;
            }
            // Example: a non-owner with an empty list gets GONE; the owner gets VISIBLE. The
            // result is applied to bottomLayout.
            if (showMedal == 0) {
                medalVisibility = 8;
            } else {
                medalVisibility = 0;
            }
        } else {
            medalTitle = null;
            medalVisibility = 0;
        }
        // Display name and user-info row visibility, again only when the profile group is dirty.
        long nameDirty = dirtyFlags & 0xc01L;
        int userInfoVisibility;
        String displayName;
        if (nameDirty != 0) {
            // An empty nickname falls back to the id read above; otherwise the nickname is used as
            // is.
            displayName = nicknameEmpty ? profileUserId : nickname;
            // The row is hidden only when both province and industry are empty; a non-empty
            // province forces industryEmpty false.
            if (!provinceEmpty) {
                industryEmpty = false;
            }
            if (nameDirty != 0) {
                dirtyFlags |= industryEmpty ? 32768L : 16384L;
            }
            // For example an empty province and empty industry give GONE, while a non-empty
            // province gives VISIBLE whatever the industry. Applied to commentLayout.
            userInfoVisibility = industryEmpty ? 8 : 0;
        } else {
            displayName = null;
            userInfoVisibility = 0;
        }
        // Apply phase: each block writes only the views fed by its group, and every mask includes
        // 0xc00, so a new view model or a full invalidation refreshes every view.
        if ((dirtyFlags & 0xc00L) != 0) {
            // The listeners are plain view-model fields, so they are handed to the adapters again
            // only when the view model is set or everything is invalidated.
            AppBarBindingAdapters.addOnOffsetChangedListener(this.appBarLayout, offsetListener);
            this.recommendUserLayout.setOnIvCloseRecomentClickListener(closeClickListener);
            TextViewBindingAdapter.setText(this.titleText, fansLabel);
            // The same notSelf value controls both messageButton and editButton.
            VisibilityBindingAdapters.setGone(this.messageButton, notSelf);
            TextViewBindingAdapter.setText(this.chatButton, idText);
            this.likeCountText.setVisibility(selfVisibility);
            TextViewBindingAdapter.setText(this.rankText, followLabel);
            VisibilityBindingAdapters.setGone(this.editButton, notSelf);
            ViewPagerBindingAdapters.addOnPageChangeListener(this.viewPager, pageChangeListener);
        }
        // Banned state: the avatar is clickable only when not banned, while articleLayout is
        // clickable and shown only when banned.
        if ((dirtyFlags & 0xc80L) != 0) {
            this.avatarImage.setClickable(notBanned);
            this.articleLayout.setClickable(isBanned);
            this.articleLayout.setVisibility(bannedVisibility);
            this.visitLayout.setVisibility(notBannedVisibility);
            this.headerLayout.setVisibility(notBannedVisibility);
        }
        // Profile group: the view names do not reflect their content, for example vipIcon gets the
        // gender icon URL and moreIcon the VIP icon URL, each paired with its own hide condition.
        if ((dirtyFlags & 0xc01L) != 0) {
            ImageBindingAdapters.loadImage(this.vipIcon, genderIconUrl);
            VisibilityBindingAdapters.setGone(this.vipIcon, genderHidden);
            ImageBindingAdapters.loadImage(this.moreIcon, vipIconUrl);
            VisibilityBindingAdapters.setGone(this.moreIcon, notVip);
            // commentLayout uses the row visibility from the province and industry checks, and
            // articleCountText uses the both-present visibility.
            this.commentLayout.setVisibility(userInfoVisibility);
            TextViewBindingAdapter.setText(this.descText, fansNum);
            TextViewBindingAdapter.setText(this.levelText, introduction);
            this.followCountText.setVisibility(industryVisibility);
            TextViewBindingAdapter.setText(this.fansCountText, industry);
            this.fansCountText.setVisibility(industryVisibility);
            this.articleCountText.setVisibility(industryProvinceVisibility);
            TextViewBindingAdapter.setText(this.collectCountText, displayName);
            this.visitCountText.setVisibility(provinceVisibility);
            TextViewBindingAdapter.setText(this.scoreText, province);
            this.scoreText.setVisibility(provinceVisibility);
            TextViewBindingAdapter.setText(this.medalText, region);
            this.medalText.setVisibility(regionVisibility);
            TextViewBindingAdapter.setText(this.tagText, followNum);
        }
        // The included layout's root visibility follows viewModel.recommendVisibility.
        if ((dirtyFlags & 0xc08L) != 0) {
            this.recommendUserLayout.getRoot().setVisibility(recommendVisibility);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            this.sexIcon.setVisibility(titleVisibility);
        }
        // Achievements group: the medal icon, the three module sections, the medal section and the
        // medal title are written together.
        if ((dirtyFlags & 0xd00L) != 0) {
            ImageBindingAdapters.loadImage(this.shareIcon, medalIcon);
            this.followRoundLayout.setVisibility(achievementVisibility);
            this.articleRoundLayout.setVisibility(socialVisibility);
            this.medalLayout.setVisibility(interestVisibility);
            this.bottomLayout.setVisibility(medalVisibility);
            // medalTitle is null when no medal bits were set, and otherwise it is the module text
            // or the default title.
            TextViewBindingAdapter.setText(this.commentCountText, medalTitle);
        }
        // Bottom visibility value applied to fansRoundLayout.
        if ((dirtyFlags & 0xe00L) != 0) {
            this.fansRoundLayout.setVisibility(bottomVisibility);
        }
        // Muted message text applied to the TextView held only by this class.
        if ((dirtyFlags & 0xc10L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView33, mutedMessage);
        }
        // Value from id 1 applied to followButton's visibility.
        if ((dirtyFlags & 0xc02L) != 0) {
            this.followButton.setVisibility(toolbarVisibility);
        }
        // chatButton's visibility follows the blocked state, while its text is set separately from
        // the profile id.
        if ((dirtyFlags & 0xc20L) != 0) {
            this.chatButton.setVisibility(blockedVisibility);
        }
        // Runs the included binding's own pending work after this binding's views, including when
        // only its bit 0x4 was dirty.
        executeBindingsOn(recommendUserLayout);
    }
    /**
     * Holds the pending-change bits, guarded by synchronized(this); the all-ones start value is
     * replaced by 0x800 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
