/*
 * A title bar view that inflates view_csdn_title, binds its children with ButterKnife and shows
 * either a plain title row or a user row, chosen by the titleMode attribute. All setup runs once
 * in initView: it reads the attributes, applies the mode, builds the show and hide animators for
 * the search icon, the window icon and the user row, and wires click handlers. Those handlers call
 * the optional listener fields or navigate on their own. At runtime showUserLayout and
 * showNormalLayout swap the rows with those animators, and they fade the search and window icons
 * only after showSearchButton or showWindowButton has set that icon's flag. setUserData fills the
 * user row and stores the name fields that the user-area click later sends to the personal center
 * screen.
 */
package net.torrilor.csdnplus.dataviews.csdn.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ArticleInfo;
import net.torrilor.csdnplus.bean.CommentUserInfo;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;

import unnamed.CsdnWebLauncher;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.ImageLoader2;
import unnamed.StringUtils2;
import unnamed.UserInfoDialog;

public class CSDNTitleView extends LinearLayout {

    /**
     * Duration in milliseconds of each show and hide animator built in initView.
     */
    public static final int ANIM_DURATION = 150;
    // 标题模式
    public int titleMode = 1;
    // 标题文本
    public String titleText = this.strDefaultTitle;
    // 操作按钮文本
    public String confirmText = this.strDefaultConfirm;
    // 显示标题
    public boolean showTitle = true;
    // 显示操作按钮
    public boolean showDoButton = true;
    // 标题区域
    @BindView(R.id.vst_rl_title_normal)
    RelativeLayout normalLayout;
    // 用户区域
    @BindView(R.id.vst_ll_title_user)
    LinearLayout userLayout;
    // 标题
    @BindView(R.id.vst_tv_title)
    TextView tvTitle;
    // 操作按钮
    @BindView(R.id.vst_tv_do)
    TextView tvDo;
    /**
     * Back arrow. Its click defers to onBackPressedListener when one is set, and otherwise
     * finishes the activity.
     */
    @BindView(R.id.vst_iv_back)
    ImageView vst_iv_back;
    // 用户项头像
    @BindView(R.id.vst_civ_user)
    CircleImageView civUser;
    // 用户项名称
    @BindView(R.id.vst_tv_user)
    TextView tvUser;
    // 用户项vip图标
    @BindView(R.id.vst_iv_vip)
    ImageView ivVip;
    // 用户图标列表
    @BindView(R.id.vst_ll_icon)
    LinearLayout llIcon;
    // 码龄
    @BindView(R.id.vst_tv_code_years)
    TextView tvCodeYears;
    // 关注按钮
    @BindView(R.id.vst_tv_follow_new)
    FollowButtonView tvFollowNew;
    /**
     * Tappable user area. A click opens the personal center, but only when userName is non-empty.
     */
    @BindView(R.id.vst_ll_user_area)
    LinearLayout vst_ll_user_area;
    // 菜单
    @BindView(R.id.img_more)
    ImageView imgMore;
    //vip色值
    public int vipColor;
    // 描述色值
    public int descColor;
    /**
     * The constructor's context cast to Activity. It is used for inflation, image loading and
     * starting screens.
     */
    public Activity activity;
    public OnBackPressedListener onBackPressedListener;
    public OnDoPressedListener onDoPressedListener;
    public OnFollowPressedListener onFollowPressedListener;
    public OnMoreMenuListener onMoreMenuListener;
    /**
     * userName, nickName and avatarUrl are filled by setUserData and read by the user-area click
     * handler.
     */
    public String userName;
    public String nickName;
    public String avatarUrl;

    /**
     * Filled from resources by ButterKnife.bind in initView, so it holds a usable value only after
     * binding.
     */
    @BindString(R.string.post_title)
    String strDefaultTitle;
    @BindString(R.string.__true)
    String strDefaultConfirm;

    @BindView(R.id.img_search)
    ImageView imgSearch;

    @BindView(R.id.img_window)
    ImageView imgWindow;

    /**
     * Show animators move the view into place and fade it in, but they never change its
     * visibility, so callers must set VISIBLE first.
     */
    public AnimatorSet showSearchAnimator;
    public AnimatorSet showWindowAnimator;
    public AnimatorSet showUserAnimator;

    /**
     * Hide animators reverse the motion and set the view GONE in onAnimationEnd. That callback
     * also fires when a running set is cancelled.
     */
    public AnimatorSet hideSearchAnimator;
    public AnimatorSet hideWindowAnimator;
    public AnimatorSet hideUserAnimator;

    /**
     * Set by showSearchButton and showWindowButton. The layout switches animate an icon only while
     * its flag is true.
     */
    public boolean searchShown = false;
    public boolean windowShown = false;

    public CSDNTitleView(Context context) {
        this(context, null);
    }

    public CSDNTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The other two constructors end here, passing null attrs and -1 where they lack them, so
     * initView runs exactly once per instance.
     */
    public CSDNTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * 初始化数据
     */
    public final void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // 数据初始化
        this.activity = (Activity) context;
        // The cast above requires an Activity context and throws otherwise. setUserData later
        // picks between this gold color and the theme description color.
        vipColor = activity.getResources().getColor(R.color.vip_golden);
        descColor = CSDNUtils.getThemeColor(this.activity, R.attr.newItemDescColor);
        // Inflates into this view, so the bound children are its descendants.
        LayoutInflater.from(activity).inflate(R.layout.view_csdn_title, this);
        // The two default strings are loaded only by this bind, so they are copied into titleText
        // and confirmText right after it.
        ButterKnife.bind(this);
        titleText = strDefaultTitle;
        confirmText = strDefaultConfirm;
        if (attrs != null) {
            // Index 4 is read as the mode (default 1), indexes 2 and 1 as the title and
            // action-button flags (default true), and indexes 3 and 0 as their texts.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CSDNTitleView, defStyleAttr, 0);
            titleMode = typedArray.getInt(4, 1);
            showTitle = typedArray.getBoolean(2, true);
            showDoButton = typedArray.getBoolean(1, true);
            titleText = typedArray.getString(3);
            confirmText = typedArray.getString(0);

            // An empty attribute text falls back to the bound default.
            if (StringUtils2.isEmpty(titleText)) {
                titleText = strDefaultTitle;
            }
            if (StringUtils2.isEmpty(confirmText)) {
                confirmText = strDefaultConfirm;
            }
            // Returns the TypedArray to the platform, so it must not be read after this.
            typedArray.recycle();
        }
        // Mode 1 shows the title row and applies the texts and flags, and mode 2 shows only the
        // user row. Any other value leaves both rows as inflated and applies neither text.
        switch (titleMode) {
            case 1:
                normalLayout.setVisibility(VISIBLE);
                userLayout.setVisibility(GONE);
                tvTitle.setVisibility(showTitle ? VISIBLE : GONE);
                tvDo.setVisibility(showDoButton ? VISIBLE : GONE);
                tvTitle.setText(titleText);
                tvDo.setText(confirmText);
                break;
            case 2:
                normalLayout.setVisibility(GONE);
                userLayout.setVisibility(VISIBLE);
                break;
            default:
                break;
        }

        // The search icon slides down from 6 dp above its place while fading in. The hide set
        // reverses both motions.
        ObjectAnimator searchTransAnim = ObjectAnimator.ofFloat(imgSearch, View.TRANSLATION_Y, -DensityUtils4.dp(6), 0);
        ObjectAnimator searchAlphaAnim = ObjectAnimator.ofFloat(imgSearch, View.ALPHA, 0.f, 1.f);
        showSearchAnimator = new AnimatorSet();
        showSearchAnimator.playTogether(searchTransAnim, searchAlphaAnim);
        showSearchAnimator.setDuration(ANIM_DURATION);

        ObjectAnimator searchTransAnimHide = ObjectAnimator.ofFloat(imgSearch, View.TRANSLATION_Y, 0, -DensityUtils4.dp(6));
        ObjectAnimator searchAlphaAnimHide = ObjectAnimator.ofFloat(imgSearch, View.ALPHA, 1.f, 0.f);
        hideSearchAnimator = new AnimatorSet();
        hideSearchAnimator.playTogether(searchTransAnimHide, searchAlphaAnimHide);
        hideSearchAnimator.setDuration(ANIM_DURATION);
        hideSearchAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting GONE only after the fade ends keeps the icon visible while it fades.
                imgSearch.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator windowTransAnim = ObjectAnimator.ofFloat(imgWindow, View.TRANSLATION_Y, -DensityUtils4.dp(6), 0);
        ObjectAnimator windowAlphaAnim = ObjectAnimator.ofFloat(imgWindow, View.ALPHA, 0.f, 1.f);
        showWindowAnimator = new AnimatorSet();
        showWindowAnimator.playTogether(windowTransAnim, windowAlphaAnim);
        showWindowAnimator.setDuration(ANIM_DURATION);

        ObjectAnimator windowTransAnimHide = ObjectAnimator.ofFloat(imgWindow, View.TRANSLATION_Y, 0, -DensityUtils4.dp(6));
        ObjectAnimator windowAlphaAnimHide = ObjectAnimator.ofFloat(imgWindow, View.ALPHA, 1.f, 0.f);
        hideWindowAnimator = new AnimatorSet();
        hideWindowAnimator.playTogether(windowTransAnimHide, windowAlphaAnimHide);
        hideWindowAnimator.setDuration(ANIM_DURATION);
        hideWindowAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imgWindow.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The user row moves the other way: it rises from 6 dp below on show and sinks back down
        // on hide.
        ObjectAnimator userTransAnim = ObjectAnimator.ofFloat(userLayout, View.TRANSLATION_Y, +DensityUtils4.dp(6), 0);
        ObjectAnimator userAlphaAnim = ObjectAnimator.ofFloat(userLayout, View.ALPHA, 0.f, 1.f);
        showUserAnimator = new AnimatorSet();
        showUserAnimator.playTogether(userTransAnim, userAlphaAnim);
        showUserAnimator.setDuration(ANIM_DURATION);

        ObjectAnimator userTransHideAnim = ObjectAnimator.ofFloat(userLayout, View.TRANSLATION_Y, 0, +DensityUtils4.dp(6));
        ObjectAnimator userAlphaHideAnim = ObjectAnimator.ofFloat(userLayout, View.ALPHA, 1.f, 0.f);
        hideUserAnimator = new AnimatorSet();
        hideUserAnimator.playTogether(userTransHideAnim, userAlphaHideAnim);
        hideUserAnimator.setDuration(ANIM_DURATION);
        hideUserAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                userLayout.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // 回退
        vst_iv_back.setOnClickListener(view -> {
            // A set back listener replaces finishing the activity. The click is tracked before
            // returning so both paths report it.
            if (onBackPressedListener != null) {
                onBackPressedListener.onBackPressed();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            // The activity is finished only if it is not destroyed. With no listener and a
            // destroyed activity, the click is only tracked.
            if (this.activity != null) {
                if (!this.activity.isDestroyed()) {
                    this.activity.finish();
                }
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        // 操作按钮
        tvDo.setOnClickListener(view -> {
            if (onDoPressedListener != null) {
                // Nothing else happens on tap when no action listener is set.
                onDoPressedListener.onDoPressed((TextView) tvDo);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        // 关注
        tvFollowNew.setCallback(new FollowButtonView.ButtonCallback() {
            @Override
            public void onClick(int stat) {
                // 关注
                if (onFollowPressedListener != null) {
                    onFollowPressedListener.onFollowPressed((FollowButtonView) tvFollowNew);
                }
            }
        });

        // The follow button forwards both through its own callback and through this plain click
        // listener, each reaching onFollowPressedListener.
        tvFollowNew.setOnClickListener(view -> {
            if (onFollowPressedListener != null) {
                onFollowPressedListener.onFollowPressed((FollowButtonView) tvFollowNew);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });

        // 用户区域，跳转个人中心
        vst_ll_user_area.setOnClickListener(view -> {
            // Without a userName there is no profile to open, so the click is only tracked.
            if (StringUtils2.isEmpty(userName)) {
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            // Extras go under the keys username, nickname and avatar, holding whatever setUserData
            // last stored.
            Bundle bundle = new Bundle();
            bundle.putString("username", userName);
            bundle.putString("nickname", nickName);
            bundle.putString("avatar", avatarUrl);
            Intent intent = new Intent(activity, PersonalCenterActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        // 菜单点击
        imgMore.setOnClickListener(view -> {
            if (onMoreMenuListener != null) {
                onMoreMenuListener.onMoreClick(imgMore);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        ivVip.setOnClickListener(view -> {
            // Calls CsdnWebLauncher.openVip with the source string blog_detail.
            CsdnWebLauncher.openVip(activity, "blog_detail", false);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        imgSearch.setOnClickListener(view -> {
            // Routes to the search deep link with searchTab set to all.
            HashMap<String, Object> params = new HashMap<>();
            params.put("searchTab", "all");
            DeepLinkRouter.openUrl(activity, "demoapp://app.example/search", params);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    /**
     * Hides both rows without animation. showUserLayout calls it before revealing the user row.
     */
    public final void hideAllLayouts() {
        normalLayout.setVisibility(View.GONE);
        userLayout.setVisibility(View.GONE);
    }

    /**
     * 获取关注按钮
     */
    public FollowButtonView getFollowBtn() {
        // Exposes the bound follow button so callers can set its state directly.
        return tvFollowNew;
    }

    /**
     * 获取窗口按钮
     */
    public ImageView getWindowBtn() {
        return imgWindow;
    }

    /**
     * 隐藏操作按钮
     */
    public void hideDoButton() {
        // Bound fields are null after unbind, so these early returns make the setters do nothing
        // then.
        if (tvDo == null) {
            return;
        }
        tvDo.setVisibility(GONE);
    }

    /**
     * 隐藏标题
     */
    public void hideTitle() {
        if (tvTitle == null) {
            return;
        }
        tvTitle.setVisibility(GONE);
    }

    /**
     * 显示操作按钮
     */
    public void showDoButton() {
        if (tvDo == null) {
            return;
        }
        tvDo.setVisibility(VISIBLE);
    }

    /**
     * 显示用户信息布局
     */
    public void showUserLayout() {
        if (userLayout == null) {
            return;
        }
        // Acts when the row is hidden or still fading out. If the row is already fully shown, the
        // call does nothing, so repeated calls don't restart the animation.
        if (userLayout.getVisibility() != View.VISIBLE || hideUserAnimator.isRunning()) {
            // Cancelling a running hide fires its end callback, which sets the row GONE. That is
            // why the VISIBLE below must come after the cancel and after hideAllLayouts.
            hideUserAnimator.cancel();
            hideAllLayouts();
            userLayout.setVisibility(View.VISIBLE);
            showUserAnimator.start();
            // Flagged icons fade out while the user row is shown. An icon that is already GONE is
            // left alone.
            if (searchShown) {
                if (imgSearch != null) {
                    if (imgSearch.getVisibility() == View.VISIBLE) {
                        hideSearchAnimator.start();
                    }
                }
            }
            if (windowShown) {
                if (imgWindow != null) {
                    if (imgWindow.getVisibility() == View.VISIBLE) {
                        hideWindowAnimator.start();
                    }
                }
            }
        }
    }

    /**
     * 显示更多按钮
     */
    public void showMoreButton() {
        imgMore.setVisibility(VISIBLE);
    }

    /**
     * 显示普通布局
     */
    public void showNormalLayout() {
        if (normalLayout == null) {
            return;
        }
        // Acts only when the title row is hidden. For example, after showUserLayout normalLayout
        // is GONE, so this call shows it and fades the user row out.
        if (normalLayout.getVisibility() != View.VISIBLE) {
            normalLayout.setVisibility(View.VISIBLE);
            // The user row is forced visible so the hide animator has something to fade. Its end
            // callback then sets the row GONE.
            userLayout.setVisibility(View.VISIBLE);
            hideUserAnimator.start();
            if (searchShown) {
                if (imgSearch != null) {
                    // Only an icon that a previous hide left GONE, or is still hiding, is faded
                    // back in. It must be made visible first because the show animator does not do that.
                    if (imgSearch.getVisibility() == View.GONE || hideSearchAnimator.isRunning()) {
                        // Cancel first, because its end callback sets the icon GONE and the next
                        // line must override that.
                        hideSearchAnimator.cancel();
                        imgSearch.setVisibility(View.VISIBLE);
                        showSearchAnimator.start();
                    }
                }
            }
            if (windowShown) {
                if (imgWindow != null) {
                    if (imgWindow.getVisibility() == View.GONE || hideWindowAnimator.isRunning()) {
                        hideWindowAnimator.cancel();
                        imgWindow.setVisibility(View.VISIBLE);
                        showWindowAnimator.start();
                    }
                }
            }
        }
    }

    /**
     * Makes the icon visible and marks it for the layout-switch animations.
     */
    public void showSearchButton() {
        imgSearch.setVisibility(View.VISIBLE);
        searchShown = true;
    }

    /**
     * 设置操作按钮文本
     */
    public void setDoText(String doText) {
        if (tvDo == null) {
            return;
        }
        // Empty text is ignored and the previous text stays. Non-empty text also forces the button
        // visible, even after hideDoButton or a false attribute flag.
        if (StringUtils2.isEmpty(doText)) {
            return;
        }
        confirmText = doText;
        tvDo.setVisibility(View.VISIBLE);
        tvDo.setText(doText);
    }

    /**
     * 设置返回监听
     */
    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    /**
     * 设置执行按钮事件
     */
    public void setOnDoPressedListener(OnDoPressedListener onDoPressedListener) {
        this.onDoPressedListener = onDoPressedListener;
    }

    /**
     * 设置关注按钮点击事件
     */
    public void setOnFollowPressedListener(OnFollowPressedListener onFollowPressedListener) {
        this.onFollowPressedListener = onFollowPressedListener;
    }

    /**
     * 设置菜单监听
     */
    public void setOnMoreMenuListener(OnMoreMenuListener onMoreMenuListener) {
        this.onMoreMenuListener = onMoreMenuListener;
    }

    /**
     * 设置标题文本
     */
    public void setTitleText(String titleText) {
        if (tvTitle == null) {
            return;
        }
        // Empty text is ignored. Non-empty text also forces the title visible, even after
        // hideTitle.
        if (StringUtils2.isEmpty(titleText)) {
            return;
        }
        this.titleText = titleText;
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(titleText);
    }


    /**
     * 设置用户数据
     */
    public void setUserData(ArticleInfo articleInfo) {
        // Returns early when unbound or without an activity. articleInfo itself must be non-null,
        // because it is dereferenced right after.
        if (tvUser == null || activity == null) {
            return;
        }

        // Kept for the user-area click, which opens the personal center only when userName is
        // non-empty.
        userName = articleInfo.getUserName();
        nickName = articleInfo.getNickName();
        avatarUrl = articleInfo.getAvatarUrl();

        tvUser.setText(articleInfo.getNickName());
        // With no VIP image the badge is hidden and the name uses the description color. Otherwise
        // the name turns gold and the badge is loaded from that URL.
        if (TextUtils.isEmpty(articleInfo.getVip_img())) {
            ivVip.setVisibility(View.GONE);
            tvUser.setTextColor(descColor);
        } else {
            ivVip.setVisibility(View.VISIBLE);
            tvUser.setTextColor(vipColor);
            ImageLoader2.getInstance().loadImage(activity, ivVip, articleInfo.getVip_img());
        }
        // The icon strip is rebuilt on each call. removeAllViews drops the old icons, then one
        // view is inflated per CommentUserInfo, and each opens a dialog with that user's details.
        // An empty or absent list hides the strip.
        if (articleInfo.getUser_info() != null && articleInfo.getUser_info().size() > 0) {
            llIcon.setVisibility(View.VISIBLE);
            llIcon.removeAllViews();

            for (CommentUserInfo u : articleInfo.getUser_info()) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_blog_comment_icon, null);
                ImageView imageView = view.findViewById(R.id.iv_icon);
                ImageLoader2.getInstance().loadIcon(activity, u.small_img, imageView);
                view.setOnClickListener(v -> showShareDialog(u, v));
                llIcon.addView(view);
            }
        } else {
            llIcon.setVisibility(View.GONE);
        }
        // A missing user_days value writes an empty string, so text from an earlier call does not
        // remain.
        tvCodeYears.setText(TextUtils.isEmpty(articleInfo.getUser_days()) ? "" : articleInfo.getUser_days());
        tvUser.setText(nickName);
        ImageLoader2.getInstance().loadImage(activity, civUser, avatarUrl);
    }

    /**
     * 显示标题
     */
    public void showTitle() {
        if (tvTitle == null) {
            return;
        }
        tvTitle.setVisibility(VISIBLE);
    }

    public void showWindowButton() {
        // Makes the icon visible and marks it for the layout-switch animations.
        imgWindow.setVisibility(View.VISIBLE);
        windowShown = true;
    }

    /**
     * 显示用户数据
     */
    private void showShareDialog(CommentUserInfo commentUserInfo, View view) {
        // A null info still shows the dialog, only without its fields bound. The tap is tracked
        // against the tapped icon view.
        UserInfoDialog userInfoDialog = new UserInfoDialog(this.activity);
        if (commentUserInfo != null) {
            userInfoDialog.bindUserInfo(commentUserInfo.name, commentUserInfo.description, commentUserInfo.big_img);
        }
        userInfoDialog.showSafely();
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }


    /**
     * Called instead of finishing the activity when the back arrow is tapped.
     */
    public interface OnBackPressedListener {
        void onBackPressed();
    }

    public interface OnFollowPressedListener {
        /**
         * Receives the follow button itself, so the listener can update its state.
         */
        void onFollowPressed(FollowButtonView userFollowButtonView);
    }

    public interface OnDoPressedListener {
        void onDoPressed(TextView textView);
    }

    public interface OnMoreMenuListener {
        /**
         * Receives the more-menu icon that was tapped.
         */
        void onMoreClick(View view);
    }
}
