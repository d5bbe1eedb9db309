/*
 * Shows a user's profile page for the username passed in the launching intent, with a view model
 * that loads the data and LiveData observers that push it into the data-bound layout. onCreate
 * first reads the username and decides whether the page is the viewer's own, because the view
 * setup, the listeners and the data loads all branch on that flag. It then wires click handlers,
 * subscribes to the view model and starts the loads. Observers fill the header, follow state,
 * achievements, recommendations and feed tabs, and medals are laid out to fit one row. Avatar
 * capture, crop and upload results come back through onActivityResult and the permission callback
 * to liveEditHolder.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.bi.LogAnalysis;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MyRelationshipActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.AchieveMents;
import net.torrilor.csdnplus.bean.PcTitleBean;
import net.torrilor.csdnplus.bean.RecommendBean;
import net.torrilor.csdnplus.bean.SilenceAndRightsBean;
import net.torrilor.csdnplus.bean.UcProfile;
import net.torrilor.csdnplus.databinding.ActivityPersonalCenterBinding;
import net.torrilor.csdnplus.databinding.ViewProfileTagBinding;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.RecomentUserAdapter;
import net.torrilor.csdnplus.fragment.blin.BlinkFeedV2Fragment;
import net.torrilor.csdnplus.fragment.my.MyMoreFragment;
import net.torrilor.csdnplus.fragment.my.PcFeedFragment;
import net.torrilor.csdnplus.module.black.CheckIsBlackBean;
import net.torrilor.csdnplus.activity.AddFocusActivity;
import net.torrilor.csdnplus.module.live.personal.edit.LivePersonalEditHolder;
import net.torrilor.csdnplus.module.medal.NewMedalActivityV2;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.csdnplus.mvvm.viewmodel.PersonCenterViewModel;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.utils.LinerRecycleItemSpace;
import net.torrilor.mvvm.ui.activity.BaseBindingViewModelActivity;

import jp.wasabeef.glide.transformations.BlurTransformation;
import unnamed.CsdnUtils;
import unnamed.DensityUtils4;
import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.ImagePicker;
import unnamed.LoginNavigator;
import unnamed.Logger5;
import unnamed.DisplayUtils;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.Route;

/**
 * Binds ActivityPersonalCenterBinding to PersonCenterViewModel. mBinding and mViewModel come from
 * the base class and are used right after super.onCreate returns.
 */
@Route(path = "/me")
public class PersonalCenterActivity extends BaseBindingViewModelActivity<ActivityPersonalCenterBinding, PersonCenterViewModel> {
    /**
     * 当前上下文
     */
    public Activity activity;
    /**
     * 用于存储勋章的集合
     */
    public List<AchieveMents.MedalModuleBean.ListBean> medalList = new ArrayList<>();
    /**
     * 简介是否展开
     */
    public boolean expanded;
    /**
     * 更新头像用的对象
     */
    public LivePersonalEditHolder liveEditHolder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because every step below uses mBinding and mViewModel.
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTransparent(this, false, mBinding.toolbar);
        //读取用户名
        readUsername();
        //初始化相关的View
        initView();
        //初始化相关的监听
        initListener();
        //观察ViewModel
        observeViewModel();
        // 初始化数据
        initData();
    }

    /**
     * 订阅ViewModel
     */
    public final void observeViewModel() {
        //监听滚动相关的数据
        mViewModel.scrollOffset.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                // Math.abs lets the title bar work with the size of the offset whatever its sign.
                mBinding.personalTitle.updateOnScroll(Math.abs(value),PersonalCenterActivity.this);
            }
        });
        mViewModel.isBanned.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // Comparing against the Boolean constants keeps a null value from throwing. Null
                // hides nothing here and, in the check below, disables the avatar preview.
                if (Boolean.TRUE.equals(value)) {
                    mViewModel.titleVisibility.setValue(View.GONE);
                    mViewModel.toolbarVisibility.setValue(View.GONE);
                    mBinding.personalTitle.hideShareButton();//隐藏右上角的分享按钮
                    //禁止滑动appBar
                    AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
                    // Requires the app bar's layout params to carry an AppBarLayout.Behavior. The
                    // drag callback returns false, so the user can no longer drag the app bar.
                    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                            return false;
                        }
                    });
                }
                if(Boolean.FALSE.equals(value)){//不敏感可以查看头像
                    mBinding.avatarImage.setOnClickListener(view -> {
                        // statusText holds the original avatar url set in bindProfile. Until the
                        // profile has loaded it is empty, and a toast is shown instead of the
                        // viewer.
                        String autorUrl = mViewModel.statusText.getValue();
                        if(StringUtils.isEmpty(autorUrl)){
                            ToastUtils.show("头像未加载");
                            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                            return;
                        }
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add(autorUrl);
                        // The image viewer gets a one-item list and is opened read-only.
                        ImagePicker.create().setImages(arrayList).setEditable(false).show(activity);
                        if(mViewModel.isSelf){
                            ImageLoader2.getInstance().onSelfAvatarPreview();
                        }
                        ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                    });
                }else{
                    // Any value other than FALSE, including null and TRUE, removes the avatar
                    // preview listener.
                    mBinding.avatarImage.setOnClickListener(null);
                }
            }
        });
        //监听个人终中页面数据
        mViewModel.profile.observe(this, new Observer<UcProfile>() {
            @Override
            public void onChanged(UcProfile ucProfile) {
                //绑定数据
                bindProfile(ucProfile);
            }
        });
        mViewModel.followState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The value -1 is skipped, so it never reaches the follow button or the floating
                // title and never makes the toolbar visible.
                if(integer!=-1){
                    mBinding.followButton.setData(integer);
                    mViewModel.toolbarVisibility.setValue(View.VISIBLE);
                    mBinding.personalTitle.setFloatFollowStatus(integer);
                }
            }
        });
        // AchievementObserver takes this activity so it can fill the tag, social, achievement and
        // medal areas.
        mViewModel.achievements.observe(this, new AchievementObserver(this));
        mViewModel.blackInfo.observe(this, new Observer<CheckIsBlackBean>() {
            @Override
            public void onChanged(CheckIsBlackBean value) {
                // value must be non-null. The title bar gets the access and block flags together
                // with the profile's user id.
                mBinding.personalTitle.setBlackListInfo(value.isAccess(),value.isBlack(),mViewModel.profileUserId);
            }
        });
        /**
         * 订阅推荐列表
         */
        mViewModel.recommendList.observe(this, new Observer<List<RecommendBean>>() {
            @Override
            public void onChanged(List<RecommendBean> recoments) {
                // A new adapter is built for every emission and replaces the previous list in the
                // recycler.
                RecomentUserAdapter userAdapter = new RecomentUserAdapter(mBinding.recommendUserLayout.userRecycler.getContext(),recoments,"profile_recommend");
                userAdapter.setSourceTag("个人主页推荐");
                mBinding.recommendUserLayout.userRecycler.setAdapter(userAdapter);
            }
        });
        //绑定个人页面tab
        mViewModel.titleList.observe(this, new Observer<List<PcTitleBean>>()  {

            @Override
            public void onChanged(List<PcTitleBean> pcTitleBeans) {
                bindFeedTabs(pcTitleBeans);
            }
        });
        mViewModel.introExpanded.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (Boolean.TRUE.equals(value)) {
                    //若果存在隐藏行数
                    int lineCount = mBinding.levelText.getLayout().getEllipsisCount(mBinding.levelText.getLineCount() - 1);
                    if (lineCount > 0) {
                        mBinding.levelText.setMaxHeight(activity.getResources().getDisplayMetrics().heightPixels);
                    }
                } else {
                    // Collapsing returns the intro to a single line.
                    mBinding.levelText.setMaxLines(1);
                }
            }
        });
    }

    /**
     * 屏幕触摸监听，点击输入框外部时收起软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when the touch falls outside the focused EditText,
        // and the event then takes the normal activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (CsdnUtils.isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions skip the activity's default dispatch and go straight to the window; if no
        // view consumes them, onTouchEvent receives them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 拿到用户名、确定是否自己
     */
    public final void readUsername(){
        // activity is set before anything else because the later listeners and observers use it as
        // their context.
        this.activity = this;
        // Without a username extra the page shows a toast and finishes. finish() does not return
        // from onCreate, so the remaining setup still runs on this path.
        if(getIntent().hasExtra("username")){
            mViewModel.profileUserId = getIntent().getStringExtra("username");
            // isSelf requires a logged-in session, non-null user info and a username matching the
            // current user. This is the only place in the class that assigns it.
            mViewModel.isSelf = UserSession.isLogin() && UserSession.getUserInfo()!=null && UserSession.isCurrentUser(mViewModel.profileUserId);
        }else{
            ToastUtils.show("用户名不能为空");
            finish();
        }
    }

    /**
     * 初始化相关的View
     */
    public final void initView(){
        // Recommended users scroll horizontally in a single row.
        mBinding.recommendUserLayout.userRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mBinding.recommendUserLayout.userRecycler.addItemDecoration(new LinerRecycleItemSpace(activity,0,12));

        // The owner's page starts with the title and toolbar hidden, while a visitor's page shows
        // both.
        if(mViewModel.isSelf){
            mViewModel.titleVisibility.setValue(View.GONE);
            mViewModel.toolbarVisibility.setValue(View.GONE);
        }else{
            mViewModel.toolbarVisibility.setValue(View.VISIBLE);
            mViewModel.titleVisibility.setValue(View.VISIBLE);
        }
        mBinding.personalTitle.setTitleFollowTvColor(mViewModel.isSelf);
        //头部背景高度按屏宽比例计算
        ViewGroup.LayoutParams layoutParams = mBinding.levelIcon.getLayoutParams();
        // Example: on a 1080 px wide screen the height is 1080 * 156 / 375 = 449.28, cast to 449
        // px, which keeps a 375:156 ratio on any width.
        layoutParams.height = (int) (DensityUtils4.getScreenWidth(this) * 156.0 / 375.0);
        mBinding.levelIcon.setLayoutParams(layoutParams);
    }

    /**
     * 初始化相关的监听
     */
    public final void initListener(){
        //添加关注的点击
        mBinding.followButton.setCallback(state -> onFollowClick(state));
        //添加标题栏关注的点击
        mBinding.personalTitle.setOnTitleFollowClickListener(() -> onTitleFollowClick());
        //编辑
        mBinding.editButton.setOnClickListener(view -> {
            // For visitors the edit button does nothing except being tracked.
            if(mViewModel.isSelf){
                AnalysisTrackingUtils.trackPersonalHomepageInteractionClick(UserSession.isCurrentUser(mViewModel.profileUserId),"编辑资料");
                toEditProfile();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });

        //发消息
        mBinding.messageButton.setOnClickListener(view -> {
            AnalysisTrackingUtils.trackPersonalHomepageInteractionClick(UserSession.isCurrentUser(mViewModel.profileUserId),"私信");
            // Opens the private chat route with the profile's username as a query parameter.
            DeepLinkRouter.openPath(activity,"/privatechart?mUsername="+mViewModel.profileUserId, null);
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });
        //我关注的人
        mBinding.fansLayout.setOnClickListener(view -> {
            try {
                // Both relationship lists require login. Logged-out taps open the login page and
                // are tracked before returning.
                if(!UserSession.isLogin()){
                    LoginNavigator.openLoginPage(activity);
                    ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                    return;
                }
                Logger5.debug("OnMyHistoryClick", "mUserName:" + mViewModel.profileUserId);
                Bundle bundle = new Bundle();
                // This handler passes index 1 and the followers handler below passes 0; the rest
                // of the bundle is the same.
                bundle.putInt("index", 1);
                bundle.putString("username", mViewModel.profileUserId);
                Intent intent = new Intent(activity, MyRelationshipActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } catch (Exception e) {
                // Exceptions while starting the activity are only logged, and the tap is still
                // tracked afterwards.
                Logger5.error("OnMyHistoryClick", e.getMessage());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });
        //关注我的人
        mBinding.collectLayout.setOnClickListener(view -> {
            try {
                if(!UserSession.isLogin()){
                    LoginNavigator.openLoginPage(activity);
                    ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                    return;
                }
                Logger5.debug("OnMyHistoryClick", "mUserName:" + mViewModel.profileUserId);
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                bundle.putString("username", mViewModel.profileUserId);
                Intent intent = new Intent(activity, MyRelationshipActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } catch (Exception e) {
                Logger5.error("OnMyHistoryClick", e.getMessage());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });

        // Long-pressing copies the profile's user id, and returning true from onUserIdLongClick
        // consumes the press.
        mBinding.chatButton.setOnLongClickListener(view -> onUserIdLongClick(view));

        mBinding.bottomLayout.setOnClickListener(view -> {
            // The two medal entries open the same medal page and differ only in index: 1 for
            // bottomLayout here and 0 for medalLayout. applyMedals decides which of the two is
            // visible.
            AnalysisTrackingUtils.trackPersonalHomepageInteractionClick(UserSession.isCurrentUser(mViewModel.profileUserId),"查看勋章");
            Intent intent = new Intent(activity, NewMedalActivityV2.class);
            intent.putExtra("username", mViewModel.profileUserId);
            intent.putExtra("index", 1);
            activity.startActivity(intent);
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });

        mBinding.medalLayout.setOnClickListener(view -> {
            AnalysisTrackingUtils.trackPersonalHomepageInteractionClick(UserSession.isCurrentUser(mViewModel.profileUserId),"查看勋章");
            Intent intent = new Intent(activity, NewMedalActivityV2.class);
            intent.putExtra("username", mViewModel.profileUserId);
            intent.putExtra("index", 0);
            activity.startActivity(intent);
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });

        mBinding.recommendUserLayout.nameText.setOnClickListener(view -> {
            Intent intent = new Intent(activity, AddFocusActivity.class);
            activity.startActivity(intent);
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });
        //搜索
        mBinding.settingIcon.setOnClickListener(view -> {
            AnalysisTrackingUtils.trackPersonalHomepageInteractionClick(UserSession.isCurrentUser(mViewModel.profileUserId),"搜索");
            // current and referer are inherited fields. current is set in initData, which onCreate
            // runs before any tap can arrive.
            LogAnalysis.upEvent("app_personal_search_click","",null,current, referer);

            // The search page receives the source code and the username whose content is searched.
            HashMap<String,Object> params = new HashMap<>();
            params.put("from_code","app_personal_search_navigation");
            params.put("search_user_name",mViewModel.profileUserId);

            DeepLinkRouter.openPath(activity,"/personal/search",params);
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });

        //投诉建议
        mBinding.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The owner and visitors are sent to different help pages.
                if(mViewModel.isSelf){
                    DeepLinkRouter.openUrl(activity,"https://helpdesk.example/im_client/?web_plugin_id=PLUGIN_ID",null);
                }else{
                    DeepLinkRouter.openUrl(activity,"https://passport.example/service",null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });
        //关注、已关注、相互关注
        mBinding.followButton.setOnClickListener(new FollowClickListener(this));
        mBinding.scoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the stored flag. setExpanded updates the views and writes the new
                // value back to the field.
                boolean expanded = !PersonalCenterActivity.this.expanded;
                setExpanded(expanded);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

    }

    public final void initData(){
        // current must exist before bindFeedTabs runs, because PcFeedFragment receives it there.
        current = new PageTrace("other","app.example/other?username="+mViewModel.profileUserId);
        //获取基本信息
        if(!mViewModel.isSelf){
            mViewModel.loadProfile();
        }

        liveEditHolder = new LivePersonalEditHolder(this, "type.personal");
        // Registering liveEditHolder ties it to this activity's lifecycle, and the avatar result
        // callbacks at the end of the class use it.
        addLifecycleObserver(liveEditHolder);
        // The observers are already registered at this point, so the results of these loads reach
        // the bindings.
        mViewModel.loadTitles();
        mBinding.personalTitle.setUserName(mViewModel.profileUserId);
    }

    /**
     * 底部展开、收起
     */
    public final void setExpanded(boolean expanded){
        // Expanding shows chatButton and lifts the intro limit in the same way as the
        // introExpanded observer. Collapsing hides chatButton and limits the intro to one line.
        if(expanded){
            mBinding.chatButton.setVisibility(View.VISIBLE);
            mBinding.backIcon.setBackground(getResources().getDrawable(R.drawable.icon_arrowup));
            //若果存在隐藏行数
            int lineCount = mBinding.levelText.getLayout().getEllipsisCount(mBinding.levelText.getLineCount() - 1);
            if (lineCount > 0) {
                mBinding.levelText.setMaxHeight(getResources().getDisplayMetrics().heightPixels);
            }
        }else{
            mBinding.backIcon.setBackground(getResources().getDrawable(R.drawable.icon_arrowdown));
            mBinding.chatButton.setVisibility(View.GONE);
            mBinding.levelText.setMaxLines(1);
        }
        // The field is written last so that it matches the views just updated.
        this.expanded = expanded;
    }

    /**
     * 跳转到更新界面
     */
    public void toEditProfile(){
        // The edit page opens only when canShowLogin returns true for this activity.
        if(!LoginNavigator.canShowLogin(activity)){
            return;
        }
        DeepLinkRouter.openPath(activity,"/me/edit",null);
    }

    /**
     * 点击关注
     */
    private void onFollowClick(int button) {
        // Login is checked first; then the owner goes to verification and visitors go to the view
        // model's follow handling. These are the same decisions as in FollowClickListener, but
        // without the repeat filter.
        if(!UserSession.isLogin()){
            LoginNavigator.openLoginPage(activity);
            return;
        }
        if(mViewModel.isSelf){
            DeepLinkRouter.openPath(this,"/user/auth",null);
            return;
        }
        mViewModel.onFollowClick();
    }

    /**
     * 标题栏的关注按钮点击
     */
    private void onTitleFollowClick(){
        // There is no login check here. The owner goes to edit, which checks canShowLogin, and
        // visitors go straight to the view model.
        if (mViewModel.isSelf) {
            AnalysisTrackingUtils.trackPersonalHomepageInteractionClick(UserSession.isCurrentUser(mViewModel.profileUserId),"编辑");
            toEditProfile();
        }else{
            mViewModel.onFollowClick();
        }
    }

    /**
     * 绑定头部资料
     *
     * @param ucProfile 个人资料
     */
     public final void bindProfile(UcProfile ucProfile){

        // A null profile leaves the header untouched.
        if(ucProfile == null){
            return;
        }
        //禁言信息
         SilenceAndRightsBean silenceAndRightsBean = ucProfile.silenceAndRightsModule;
         // The muted banner shows only with a non-empty silence message. Otherwise it is hidden,
         // so a later profile without a message clears it.
         if(silenceAndRightsBean!=null && StringUtils2.isNotEmpty(silenceAndRightsBean.silenceMessage)){
             mViewModel.bottomVisibility.setValue(View.VISIBLE);
             mViewModel.mutedMessage.setValue(ucProfile.silenceAndRightsModule.silenceMessage);
         }else{
             mViewModel.bottomVisibility.setValue(View.GONE);
         }
         //原始头像地址
         mViewModel.statusText.setValue(ucProfile.originalAvatarUrl);
         //绑定VIP的用户名颜色
         if(ucProfile.vip){
             // The VIP name color is only ever set and never reset, so once applied it stays for
             // later profiles on this page.
             mBinding.collectCountText.setTextColor(CSDNUtils.getAttrColor(this, R.attr.vipNameColor));
         }
         mBinding.personalTitle.setUcProfile(ucProfile);
         // A null nickname becomes an empty title rather than the text "null".
         mBinding.personalTitle.setTitleMemberName(ucProfile.nickname!=null?ucProfile.nickname : "");
         //头像
         ImageLoader2.getInstance().loadAvatar(activity,mBinding.avatarImage,ucProfile.avatar,!mViewModel.isSelf);
         //背景
         ImageLoader2.getInstance().loadWithOptions(this,ucProfile.avatar,mBinding.levelIcon,new RequestOptions().dontAnimate().dontTransform().transform(new BlurTransformation(25, 5)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true));
         // The header background uses the same avatar, blurred and kept out of both the disk and
         // memory caches.
         mBinding.personalTitle.setTitleMemberAvatar(ucProfile.avatar);
         //打开会员中心
        if(ucProfile.vip){
            // The VIP link is bound only for VIP profiles, and it is not removed for profiles that
            // are not VIP.
            mBinding.moreIcon.setOnClickListener(view -> openVipUrl(ucProfile,view));
        }
        //添加认证的点击
        mBinding.followLayout.setOnClickListener(new AuthClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reports a page view with the referer path, or an empty string when there is
        // no referer. The owner's profile is reloaded so the header is refreshed on each return.
        AnalysisTrackingUtils.trackPersonalHomepagePv(UserSession.isCurrentUser(mViewModel.profileUserId),referer!=null?referer.path : "");
        if(mViewModel.isSelf){//更新用户信息
            mViewModel.loadProfile();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    //region 长按
    /**
     * 长按用户名拷贝
     */
    private boolean onUserIdLongClick(View view) {
        // Copies profileUserId, the username taken from the launching intent.
        CSDNUtils.copyToClipboardWithToast(activity, mViewModel.profileUserId, "用户ID 已复制");
        return true;
    }
    //endregion 长按
    //region 会员
    /**
     * 跳转到vip页
     *
     * @param ucProfile UCProfile
     */
    private void openVipUrl(UcProfile ucProfile,View view) {
        // vipUrl comes from the profile captured when the listener was bound.
        DeepLinkRouter.openUrl(activity,ucProfile.vipUrl,null);
        ASMProbeHelp.getInstance().trackViewOnClick(view,false);
    }
    //endregion
    //region 绑定标签
    /**
     * 增加标签控件
     */
    public final void bindTags(List<String> datas){
        // datas must be non-null. An empty list hides the tag layout, and a non-empty one replaces
        // the adapter, rebuilding every tag view.
        if(!datas.isEmpty()){
            mBinding.tagLayout.setVisibility(View.VISIBLE);
            mBinding.tagLayout.setAdapter(new TagAdapter<String>(datas) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Each tag view is inflated fresh, and its text view carries the click.
                    ViewProfileTagBinding viewbind = ViewProfileTagBinding.inflate(LayoutInflater.from(PersonalCenterActivity.this));
                    TextView tv = viewbind.tagText;
                    tv.setText(s);
                    tv.setOnClickListener(view -> {
                        onTagClick(s,view);
                    });
                    return viewbind.getRoot();
                }

                private void onTagClick(String s,View view)
                {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(activity, SearchActivity.class);
                    // An empty tag text opens search without a keyword but with the same source
                    // fields.
                    if (!TextUtils.isEmpty(s)) {
                        bundle.putString("keyword", s);
                    }
                    bundle.putString("searchTab", "all");
                    bundle.putString("from_code", "app_personal_home_page");
                    bundle.putString("from_tracking_code", "tag_word");
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    // Replaces the default activity transition with a fade.
                    activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                    ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                }
            });
        }else{
            mBinding.tagLayout.setVisibility(View.GONE);
        }
    }
    //endregion 绑定标签
    //region Feed的Tab
    public FeedFragmentPagerAdapter feedPagerAdapter;

    /**
     * 绑定个人中心的Feed tab页
     */
    public final void bindFeedTabs(List<PcTitleBean> pcTitleBeans) {
        try {
            // The three lists are cleared together and filled in step, so index i of the names,
            // tracking names and fragments always refers to the same tab.
            mViewModel.tabNames.clear();
            mViewModel.pageTrackNames.clear();
            mViewModel.pageFragments.clear();
            if(pcTitleBeans !=null && pcTitleBeans.size()>0) {
                for (int i = 0; i < pcTitleBeans.size(); i++) {
                    PcTitleBean pcTitleBean = pcTitleBeans.get(i);
                    // A null entry is skipped in all three lists, so the lists stay aligned.
                    if(pcTitleBean!=null){
                        // Example: name "Posts" with total 12 gives "Posts · 12". An empty name
                        // becomes a single space, and a total of 0 adds nothing.
                        String tabName = StringUtils2.isNotEmpty(pcTitleBean.name) ? pcTitleBean.name : " ";
                        if (pcTitleBean.total>0) {
                            tabName+=" \u00B7 "+ pcTitleBean.total;
                        }
                        mViewModel.tabNames.add(tabName);
                        // Tracking names keep the raw name without the count suffix.
                        mViewModel.pageTrackNames.add(pcTitleBean.name);
                        Fragment fragment;
                        // Only type "blink" gets BlinkFeedV2Fragment; every other type shares
                        // PcFeedFragment and passes the type along.
                        if("blink".equals(pcTitleBean.type)){
                            BlinkFeedV2Fragment blinkFeedV2Fragment = new BlinkFeedV2Fragment();
                            Bundle args = new Bundle();
                            args.putString("username",mViewModel.profileUserId);
                            blinkFeedV2Fragment.setArguments(args);
                            blinkFeedV2Fragment.setChannel(pcTitleBean.name);
                            fragment = blinkFeedV2Fragment;
                        }else{
                            PcFeedFragment feedFragment = new PcFeedFragment();
                            feedFragment.setUsername(mViewModel.profileUserId);
                            feedFragment.setCurrent(current);
                            feedFragment.setReferer(referer);
                            feedFragment.setFeedType(pcTitleBean.type);
                            feedFragment.setChannel(pcTitleBean.name);
                            fragment = feedFragment;
                        }
                        mViewModel.pageFragments.add(fragment);
                    }
                }
            }
            // The more tab is appended last even when the list is null or empty, so there is
            // always at least one page.
            mViewModel.tabNames.add("更多");
            mViewModel.pageTrackNames.add("更多");
            Fragment moreFragment = new MyMoreFragment();
            Bundle args = new Bundle();
            args.putString("username",mViewModel.profileUserId);
            moreFragment.setArguments(args);
            mViewModel.pageFragments.add(moreFragment);
            // All pages are kept alive offscreen, since the limit equals the page count.
            mBinding.viewPager.setOffscreenPageLimit(mViewModel.pageFragments.size());
            // The adapter is built once from the view model's lists. Later emissions refill those
            // lists and call notifyDataSetChanged.
            if(feedPagerAdapter==null)
            {
                feedPagerAdapter = new FeedFragmentPagerAdapter(getSupportFragmentManager(),mViewModel.pageFragments,mViewModel.tabNames);
                mBinding.viewPager.setAdapter(feedPagerAdapter);
            }
            mBinding.tabLayout.setViewPager(mBinding.viewPager);
            feedPagerAdapter.notifyDataSetChanged();
        }catch (Exception e)
        {
            // Any exception while rebuilding the tabs is printed, and the tabs keep whatever state
            // they had reached.
            e.printStackTrace();
        }
    }
    //endregion
    //region 勋章
    /**
     * 应用勋章列表
     */
    public final void applyMedals(List<AchieveMents.MedalModuleBean.ListBean> listBeans){
        if(listBeans!=null && listBeans.size()>0){
            // The stored list is replaced by the new one. On a null or empty list nothing changes,
            // including which layouts are visible.
            medalList.clear();
            medalList.addAll(listBeans);
            //显示勋章头部
            mBinding.medalLayout.setVisibility(View.VISIBLE);
            // With medals present, medalLayout is shown and bottomLayout is hidden.
            mBinding.bottomLayout.setVisibility(View.GONE);
            try {
                // A null entry in the list makes the method return here, before the old icons are
                // cleared or any new ones are drawn.
                List<String> medalNames = new ArrayList<>();
                for (AchieveMents.MedalModuleBean.ListBean medalBean : medalList) {
                    if (medalBean == null) {
                        return;
                    }
                    medalNames.add(medalBean.name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //最多展示5个
            int medalNum = calculateMedalCount(medalList);
            // Example: if eight medals fit, the count is capped at 5; if calculateMedalCount
            // returns 3, only three icons are drawn.
            if(medalNum > 5){
                medalNum = 5;
            }
            // Old icons are removed before the new ones are added, so repeated emissions do not
            // stack icons.
            clearMedals();
            for (int i = 0; i < medalNum; i++) {
                // Each icon is a square of medal_img_tag_size with medal_space_tag_size to its
                // right, the same sizes calculateMedalCount measures with.
                ImageView medalImage = createMedalImage((int)getResources().getDimension(R.dimen.medal_img_tag_size),(int)getResources().getDimension(R.dimen.medal_img_tag_size),(int)getResources().getDimension(R.dimen.medal_space_tag_size));
                ImageLoader2.getInstance().loadImage(this,medalList.get(i).imageUrl,medalImage);
                mBinding.infoLayout.addView(medalImage);
            }
        }
    }

    /**
     * 计算一行能放下的勋章数量
     */
    public final int calculateMedalCount(List<AchieveMents.MedalModuleBean.ListBean> medalList){
        // Usable width is the screen width minus two margins minus medal_fix. If all n images fit
        // (n*w + (n-1)*s), it returns n. Otherwise it returns i at the first image that
        // overflows. For example, with total 300, w 40, s 10 and eight medals: 390 > 300, the
        // image at i=6 reaches 340, and 6 is returned. If the first image already overflows, the
        // result is 0 and no medals are drawn.
        float totalWidth = DisplayUtils.getScreenWidth(this) - getResources().getDimension(R.dimen.margin) * 2 - getResources().getDimension(R.dimen.medal_fix);
        float medalImgWidth = getResources().getDimension(R.dimen.medal_img_tag_size);
        float medalImgSpace = getResources().getDimension(R.dimen.medal_space_tag_size);
        if(medalList.size() * (medalImgWidth + medalImgSpace) - medalImgSpace >totalWidth){
            float rightWidth = 0;
            for (int i = 0; i < medalList.size(); i++) {
                rightWidth += medalImgWidth;
                if(rightWidth>totalWidth){
                    return i;
                }
                rightWidth += medalImgSpace;
            }
        }else{
            return medalList.size();
        }
        return medalList.size();
    }

    /**
     * 创建一个图片
     */
    public ImageView createMedalImage(int width, int height, int rightMargin) {
        ImageView imageView = new ImageView(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

        // The gap is applied as a right margin, so the last icon carries it too.
        params.rightMargin = rightMargin;

        imageView.setLayoutParams(params);

        return imageView;
    }

    /**
     * 清空勋章
     */
    public final void clearMedals(){
        if (mBinding.infoLayout.getChildCount() > 0) {
            mBinding.infoLayout.removeAllViews();
        }
    }
    //endregion
    //region 头像更新


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 14001 to 14003 form the avatar chain: a camera or gallery result leads to
        // a crop, and a finished crop leads to the upload.
        switch (requestCode) {
            // 拍照返回后裁剪
            case 14001:
                // The camera path reads nothing from the intent; only RESULT_OK is checked before
                // the crop starts.
                if (resultCode != RESULT_OK) return;
                Intent cropIntent = liveEditHolder.createCropIntent();
                startActivityForResult(cropIntent, 14003);
                break;
            // 选图返回后裁剪
            case 14002:
                // The gallery path checks data instead of resultCode. A null intent stops here,
                // and otherwise the picked uri is stored before the crop intent is built.
                if (data == null) return;
                try {
                    liveEditHolder.setPhotoUri(data.getData());
                    Intent createCropIntent = liveEditHolder.createCropIntent();
                    startActivityForResult(createCropIntent, 14003);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 裁剪完成后上传
            case 14003:
                if (resultCode != RESULT_OK) return;
                // The upload starts only after a successful crop.
                liveEditHolder.uploadCover();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 14004 continues to uploadHeadImageOnClick only when the first permission was
        // granted; a denial or an empty result does nothing.
        if (requestCode == 14004 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            liveEditHolder.uploadHeadImageOnClick();
        }
    }
    //endregion 头像更新

    /**
     * 供同包的监听器访问页面绑定
     */
    ActivityPersonalCenterBinding getPageBinding() {
        // Package-private so that AchievementObserver and the click listeners in this package can
        // reach mBinding.
        return mBinding;
    }

    /**
     * 供同包的监听器访问ViewModel
     */
    PersonCenterViewModel getPageViewModel() {
        // Package-private for the same listeners, which read isSelf, profile and profileUserId and
        // call onFollowClick through it.
        return mViewModel;
    }
}
