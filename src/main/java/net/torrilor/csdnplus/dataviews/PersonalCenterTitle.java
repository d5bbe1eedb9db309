/*
 * Draws a profile page's floating title bar, whose look follows the page scroll, and handles its
 * back, share card, follow and blacklist menu buttons. The constructor inflates the layout,
 * derives pixel offsets from dp values and the status bar height, then wires the click listeners.
 * updateOnScroll splits scrollY into four bands using startOffset, midOffset and endOffset, and
 * uses the state field to switch icons, alphas, visibility and the status bar mode. The blacklist
 * fields set by setBlackListInfo decide whether the menu dialog adds or removes the user. The
 * request callbacks update inBlackList only on success.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.NewUserImageShareActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UcProfile;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.roundview.CircleImageView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BlackListDialog;
import unnamed.DialogCallback;
import unnamed.DensityUtils3;
import unnamed.ImageLoader2;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class PersonalCenterTitle extends RelativeLayout implements View.OnClickListener {
    public Context context;
    public RelativeLayout titleBar;
    public View shapeView;
    public ImageView backButton, shareButton, menuButton;
    public CircleImageView avatarView;
    public TextView titleNameView;
    public FollowButtonView followButton;
    public UcProfile ucProfile;
    public String userName;
    public OnTitleFollowClickListener followClickListener;
    /**
     * state remembers which scroll band was applied last. STATE_TOP and STATE_PINNED guard the top
     * and past-end branches of updateOnScroll so each runs once per entry. Both middle bands set
     * STATE_FADING, so leaving either of them lets those two branches run again.
     */
    public static final int STATE_TOP = 0;
    public static final int STATE_PINNED = 1;
    public static final int STATE_FADING = 2;
    public int state = STATE_TOP;
    public float startOffset;
    public int titleBarHeight;
    public float midOffset;
    public float endOffset;
    /**
     * firstAlphaRange spans midOffset to endOffset and drives the fade-in of the second band.
     * secondAlphaRange spans startOffset to midOffset and drives the back button fade-out of the
     * first band.
     */
    public float firstAlphaRange;
    public float secondAlphaRange;
    /**
     * When true, the follow button stays GONE even in the pinned state.
     */
    public boolean followHidden;
    public String blackUsername;
    /**
     * This is a local copy of the blacklist relation. setBlackListInfo sets it, a successful add
     * or remove flips it, and the menu dialog reads it to choose its label and action.
     */
    public boolean inBlackList;

    public PersonalCenterTitle(Context context) {
        this(context, null);
    }

    public PersonalCenterTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalCenterTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The order matters because initOffsets and bindListeners use views that initView looks up
        // from the inflated layout.
        initView(LayoutInflater.from(context).inflate(R.layout.view_pc_title, this));
        initOffsets(context);
        bindListeners();
    }

    private void initView(View v) {
        titleBar = v.findViewById(R.id.profile_title);
        shapeView = v.findViewById(R.id.shape_title);
        backButton = v.findViewById(R.id.back);
        avatarView = v.findViewById(R.id.civ_user);
        titleNameView = v.findViewById(R.id.title_name);
        followButton = v.findViewById(R.id.bt_follow2_new);
        shareButton = v.findViewById(R.id.iv_pc_share_qrcode);
        menuButton = v.findViewById(R.id.iv_pc_black_menu);
        // The follow button starts hidden, and only the pinned branch of updateOnScroll shows it.
        followButton.setVisibility(GONE);
    }

    public final void removeFromBlackList() {
        final Map<String, Object> relationParams = new HashMap<>();
        relationParams.put("username", UserSession.getUserName());
        // Removal sends the target as a one-element array under usernameList, while addToBlackList
        // sends a single blackUsername string. Both send the signed-in user's name as username.
        relationParams.put("usernameList", new String[]{blackUsername});
        ApiClient.getBlackListApi().removeFromBlackList(relationParams).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
                // Only a body whose code is 200 counts as success. A null body, any other code or
                // a network failure all show a failure toast and leave inBlackList unchanged.
                if (response.body() != null && response.body().code == 200) {
                    inBlackList = false;
                    ToastUtils.show("移出黑名单成功");
                } else {
                    ToastUtils.show("移出黑名单失败");
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
                ToastUtils.show("移出黑名单失败");
            }
        });
    }

    public final void addToBlackList() {
        final Map<String, Object> relationParams = new HashMap<>();
        relationParams.put("username", UserSession.getUserName());
        relationParams.put("blackUsername", blackUsername);
        ApiClient.getBlackListApi().addToBlackList(relationParams).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
                // This follows the same success rule as removal; inBlackList becomes true only
                // here.
                if (response.body() != null && response.body().code == 200) {
                    inBlackList = true;
                    ToastUtils.show("加入黑名单成功");
                } else {
                    ToastUtils.show("加入黑名单失败");
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
                ToastUtils.show("加入黑名单失败");
            }
        });
    }

    //复位title
    public final void resetTitleViews() {
        // Alpha is zeroed as well as visibility, so the second band of updateOnScroll fades these
        // views in from 0 when it makes them visible again.
        shapeView.setAlpha(0);
        avatarView.setAlpha(0);
        titleNameView.setAlpha(0);
        avatarView.setVisibility(GONE);
        titleNameView.setVisibility(GONE);
        followButton.setVisibility(GONE);
    }

    public final void bindListeners() {
        followButton.setOnClickListener(this);
        // The follow widget's own callback forwards every action value to followClickListener when
        // one is set. The plain click listener above only records analytics.
        followButton.setCallback(new FollowButtonView.ButtonCallback() {
            @Override
            public void onClick(int action) {
                if (null != followClickListener) {
                    followClickListener.onTitleFollowClick();
                }
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing needs an Activity context; with any other context the click is only
                // tracked.
                if (context instanceof Activity) {
                    Activity mActivity = (Activity) context;
                    mActivity.finish();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens until setUcProfile has supplied a profile, which is passed as the
                // user_data extra.
                if (ucProfile != null) {
                    AnalysisTrackingUtils.trackPersonalHomepageInteractionClick(UserSession.isCurrentUser(userName), "名片");
                    Intent intent = new Intent(context, NewUserImageShareActivity.class);
                    intent.putExtra("user_data", ucProfile);
                    context.startActivity(intent);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new menu dialog is built on each click and labelled from the current
                // inBlackList, so its text follows the last successful request.
                final BlackListDialog dialog = new BlackListDialog(getContext());
                dialog.updateBlackText(inBlackList);
                dialog.setListener(new BlackListDialog.ClickListener() {
                    @Override
                    public void onBlackClick() {
                        // Removal starts at once, but adding first asks for confirmation in a
                        // dialog on the app's top activity. Only its second button, labelled 确定,
                        // calls addToBlackList; the first button does nothing here.
                        if (inBlackList) {
                            removeFromBlackList();
                        } else {
                            DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", "将该用户加入黑名单", new DialogCallback() {
                                @Override
                                public void onFirst() {

                                }

                                @Override
                                public void onSecond() {
                                    addToBlackList();
                                }
                            }).setButtonTexts("取消", "确定").show();
                        }
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                dialog.showSafely();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    //初始化所有偏移量
    public final void initOffsets(Context mContext) {
        //标题栏高度
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        // The bar grows by StatusBarUtils.getStatusBarHeight(mContext) each time this runs. titleBarHeight keeps
        // the grown height.
        lp.height = lp.height + StatusBarUtils.getStatusBarHeight(mContext);
        titleBarHeight = lp.height;
        // The offsets below are pixels compared directly with the scrollY given to updateOnScroll.
        // Subtracting the status bar height moves midOffset and endOffset earlier when the status
        // bar is taller.
        titleBar.setLayoutParams(lp);
        //返回按钮开始渐隐的偏移量
        startOffset = DensityUtils3.dp2px(mContext, 48);
        //所有图片全黑
        midOffset = DensityUtils3.dp2px(mContext, 92) - StatusBarUtils.getStatusBarHeight(mContext);
        //所有图片全白
        endOffset = DensityUtils3.dp2px(mContext, 136) - StatusBarUtils.getStatusBarHeight(mContext) / 2;
        //阶段二alpha区间
        firstAlphaRange = endOffset - midOffset;
        //阶段一alpha区间
        secondAlphaRange = midOffset - startOffset;
    }

    /**
     * updateOnScroll swaps the share icon but never touches its visibility, so once hidden it
     * stays hidden.
     */
    public void hideShareButton() {
        shareButton.setVisibility(GONE);
    }

    public void setBlackListInfo(boolean inTab, boolean inList, String username) {
        blackUsername = username;
        inBlackList = inList;
        // inTab alone decides whether the blacklist menu shows. username and inList feed the add
        // and remove requests and the menu label.
        menuButton.setVisibility(inTab ? VISIBLE : GONE);
    }

    //滚动时调用
    public void updateOnScroll(int scrollY, Activity mActivity) {
        //阶段一(保持常态)
        if (scrollY >= startOffset && scrollY < midOffset) {
            // This is the first band, from startOffset inclusive to midOffset exclusive, where the
            // back button fades out from 1 toward 0. For example, with startOffset 144 and
            // secondAlphaRange 60, scrollY 174 gives alpha 1 - 30/60 = 0.5.
            state = STATE_FADING;
            float alpha = 1 - (scrollY - startOffset) / secondAlphaRange;
            backButton.setImageResource(R.drawable.ic_home_back_n_b);
            backButton.setAlpha(alpha);
            resetTitleViews();
            followButton.setVisibility(GONE);
            shareButton.setImageResource(R.drawable.ic_my_card_n_b);
            menuButton.setImageResource(R.drawable.ic_home_more_n_b);
            //阶段二(图片变化)
        } else if (scrollY >= midOffset && scrollY <= endOffset) {
            // This is the second band, from midOffset to endOffset inclusive, where the header
            // background, avatar, name and back button fade in together. For example, with
            // midOffset 204 and firstAlphaRange 168, scrollY 288 gives 84/168 = 0.5, and scrollY
            // equal to endOffset gives 1. Icons switch to the _w set in day mode and stay _b at
            // night.
            state = STATE_FADING;
            if (CSDNApp.isDayMode) {
                backButton.setImageResource(R.drawable.ic_home_back_n_w);
                shareButton.setImageResource(R.drawable.ic_my_card_n_w);
                menuButton.setImageResource(R.drawable.ic_home_more_n_w);
            } else {
                backButton.setImageResource(R.drawable.ic_home_back_n_b);
                shareButton.setImageResource(R.drawable.ic_my_card_n_b);
                menuButton.setImageResource(R.drawable.ic_home_more_n_b);
            }
            backButton.setVisibility(VISIBLE);
            avatarView.setVisibility(VISIBLE);
            titleNameView.setVisibility(VISIBLE);
            float alpha = (scrollY - midOffset) / firstAlphaRange;
            shapeView.setAlpha(alpha);
            avatarView.setAlpha(alpha);
            titleNameView.setAlpha(alpha);
            backButton.setAlpha(alpha);
            followButton.setVisibility(GONE);
            //阶段三(背景变化)
        } else if (scrollY < startOffset && state != STATE_TOP) {
            // Below startOffset, the state check makes this run once on each return to the top. It
            // hides the title views, restores the back button to full opacity with the _b icons,
            // and calls setDarkMode with false.
            state = STATE_TOP;
            resetTitleViews();
            backButton.setImageResource(R.drawable.ic_home_back_n_b);
            backButton.setAlpha(1f);
            StatusBarUtils.setDarkMode(mActivity, false);
            shareButton.setImageResource(R.drawable.ic_my_card_n_b);
            menuButton.setImageResource(R.drawable.ic_home_more_n_b);
            //阶段四（全黑或全白状态）
        } else if (scrollY > endOffset && state != STATE_PINNED) {
            // Past endOffset, this runs once per entry. It makes the header fully opaque, passes
            // true to setDarkMode only in day mode, and shows the follow button unless
            // followHidden is set. Only this branch and the top branch call setDarkMode.
            state = STATE_PINNED;
            if (CSDNApp.isDayMode) {
                backButton.setImageResource(R.drawable.ic_home_back_n_w);
                StatusBarUtils.setDarkMode(mActivity, true);
                shareButton.setImageResource(R.drawable.ic_my_card_n_w);
                menuButton.setImageResource(R.drawable.ic_home_more_n_w);
            } else {
                backButton.setImageResource(R.drawable.ic_home_back_n_b);
                StatusBarUtils.setDarkMode(mActivity, false);
                shareButton.setImageResource(R.drawable.ic_my_card_n_b);
                menuButton.setImageResource(R.drawable.ic_home_more_n_b);
            }
            shapeView.setAlpha(1f);
            avatarView.setAlpha(1f);
            titleNameView.setAlpha(1f);
            backButton.setAlpha(1f);
            backButton.setVisibility(VISIBLE);
            if (!followHidden) {
                followButton.setVisibility(VISIBLE);
            }
            avatarView.setVisibility(VISIBLE);
            titleNameView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    /**
     * 设置标题栏悬浮布局关注按钮状态
     */
    public void setFloatFollowStatus(int followStatus) {
        // The status goes straight to FollowButtonView.setData; visibility is not changed here.
        followButton.setData(followStatus);
    }

    /**
     * 悬浮关注按钮回调接口
     */
    public void setOnTitleFollowClickListener(OnTitleFollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    /**
     * 关注按钮回调
     */
    public interface OnTitleFollowClickListener {
        public void onTitleFollowClick();
    }

    /**
     * 是否隐藏悬浮头部的关注按钮
     */
    public void setTitleFollowTvColor(boolean followHidden) {
        this.followHidden = followHidden;
        // The button is hidden right away whatever the flag is. With false, it reappears only the
        // next time updateOnScroll enters the pinned state.
        followButton.setVisibility(GONE);
    }

    /**
     * 设置名片头部头像
     */
    public void setTitleMemberAvatar(String avatar) {
        ImageLoader2.getInstance().loadImage(context, avatarView, avatar);
    }

    /**
     * 设置名片头部用户名称
     */
    public void setTitleMemberName(String name) {
        titleNameView.setText(name);
    }

    public void setUcProfile(UcProfile ucProfiles) {
        ucProfile = ucProfiles;
    }

    public void setUserName(String userName1) {
        userName = userName1;
    }


}
