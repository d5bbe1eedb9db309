/*
 * A title bar for the blog detail screen that inflates its own layout, wires the back, search,
 * share, column, edit, follow and author controls, and hands most taps to listeners the host sets.
 * Calling setUserData with a loaded article picks one of two author layouts, fills it and builds
 * show and hide animations for it. The host then calls showTitle and hideTitle to fade that author
 * block in and out. Until setUserData succeeds the author block has no animations, so showTitle
 * and hideTitle do nothing.
 */
package net.torrilor.csdnplus.dataviews.csdn.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlogDetail;
import net.torrilor.csdnplus.bean.BlogDetailColumn;
import net.torrilor.csdnplus.bean.HotWordResponse;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.csdnplus.mvvm.ui.activity.BlogDetailActivity;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.DensityUtils4;
import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.UserSession;

/**
 * 自定义顶部 TitleView
 */
public class BlogTitleView extends LinearLayout {
    /**
     * Length in milliseconds of both the show and the hide animation sets.
     */
    public static final int ANIMATION_DURATION = 150;

    @BindView(R.id.bt_iv_back)
    ImageView ivBack;

    @BindView(R.id.bt_iv_search)
    ImageView ivSearch;

    @BindView(R.id.bt_civ_user)
    CircleImageView civUser;
    @BindView(R.id.bt_civ_user_b)
    CircleImageView civUserB;
    @BindView(R.id.bt_tv_user)
    TextView tvUser;

    @BindView(R.id.bt_tv_user_desc)
    TextView tvUserDesc;

    @BindView(R.id.bt_iv_user_tag)
    ImageView ivUserTag;

    @BindView(R.id.bt_tv_follow_new)
    FollowButtonView tvFollowNew;

    @BindView(R.id.bt_ll_title_user_a)
    LinearLayout llTitleUserA;
    @BindView(R.id.bt_ll_title_user_b)
    LinearLayout llTitleUserB;

    @BindView(R.id.bt_iv_column)
    ImageView ivColumn;

    @BindView(R.id.bt_iv_share)
    ImageView ivShare;

    @BindView(R.id.bt_iv_edit)
    ImageView ivEdit;

    @BindView(R.id.tv_blog_follow)
    RoundTextView tvBlogFollow;

    /**
     * Host screen taken from the constructor's context; it launches every screen this view opens
     * and is finished on back when no back listener is set.
     */
    public Activity activity;
    public OnColumnClickListener columnListener;
    public OnFollowPressedListener followListener;
    public OnShareClickListener shareListener;
    public OnBackPressedListener backPressedListener;

    /**
     * Hot word handed to the search screen and to the entrance report; it stays null until
     * setHotWordResponse is called.
     */
    public HotWordResponse.ItemsBean hotWord;
    public String username;
    public String nickname;
    public String avatar;
    /**
     * Rebuilt on each successful setUserData, so it always targets the author layout chosen last.
     */
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;
    /**
     * Author layout that showTitle and hideTitle animate; it is null until setUserData succeeds.
     */
    public View animatedView;
    public BlogDetail blogDetail;
    /**
     * Copied from the article's ab437Hit flag: true selects layout B, which shows only the avatar,
     * and false selects layout A, which also shows the name, badge and description.
     */
    public boolean isUserBLayout;

    public BlogTitleView(Context context) {
        this(context, null);
    }

    public BlogTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BlogTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.view_blog_title, this);
        // Binding must come before bindClickListeners, because the listeners are set on the bound
        // view fields and those are null until this runs.
        ButterKnife.bind(this, view);
        initData();
        bindClickListeners();
    }

    public final void initData() {

    }

    /**
     * Both sets move the view by the same dp2px(6) offset: showing slides it from 6dp down to its
     * place while fading alpha from 0 to 1 over 150 ms, and hiding does the reverse.
     */
    private void initAni(View view) {
        this.animatedView = view;

        // 定义一个从底部上滑的动画
        ObjectAnimator slideUpAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, DensityUtils4.dp2px(6.0F), 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);

        // 使用AnimatorSet组合动画
        showAnimator = new AnimatorSet();
        showAnimator.playTogether(slideUpAnimator, alphaAnimator);
        showAnimator.setDuration(ANIMATION_DURATION); // 设置动画时长为数值 ms
        ObjectAnimator slideDownAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, DensityUtils4.dp2px(6.0F));
        ObjectAnimator alphaHideAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);

        // 使用AnimatorSet组合动画
        hideAnimator = new AnimatorSet();
        hideAnimator.playTogether(slideDownAnimator, alphaHideAnimator);
        hideAnimator.setDuration(ANIMATION_DURATION); // 设置动画时长为数值 ms
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so a cancelled hide still sets
                // the view to GONE.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void setHotWordResponse(HotWordResponse.ItemsBean hotWord) {
        this.hotWord = hotWord;
    }

    public void showTitle() {
        // Visibility is set before starting because the fade begins at alpha 0. Calls while
        // already visible are ignored unless the hide animation is still under way, which is
        // cancelled first.
        if (animatedView != null && (animatedView.getVisibility() != VISIBLE || hideAnimator.isStarted())) {
            hideAnimator.cancel();
            // Must follow the cancel: the cancel ends the hide, and its end callback sets the view
            // to GONE, which this line overrides.
            animatedView.setVisibility(VISIBLE);
            showAnimator.start();
        }
    }

    public void hideTitle() {
        // A view that is still running its hide stays VISIBLE until the hide ends, so a second
        // call here starts the hide again.
        if (animatedView != null && animatedView.getVisibility() != GONE) {
            // Makes an INVISIBLE view visible so the fade-out can be seen; the end callback then
            // sets it to GONE.
            animatedView.setVisibility(VISIBLE);
            hideAnimator.start();
        }
    }

    public FollowButtonView getFollowBtn() {
        return tvFollowNew;
    }

    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A back listener replaces the default; only without one is the host finished, and
                // only if it is not already destroyed.
                if (backPressedListener != null) {
                    backPressedListener.onBackPressed();
                } else if (activity != null && !activity.isDestroyed()) {
                    activity.finish();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // Follow presses come in two ways, through the button's own callback and through a plain
        // click, and both reach the same listener; the status argument is ignored.
        tvFollowNew.setCallback(new FollowButtonView.ButtonCallback() {
            @Override
            public void onClick(int status) {
                if (followListener != null) {
                    followListener.onFollowPressed();
                }
            }
        });
        tvFollowNew.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followListener != null) {
                    followListener.onFollowPressed();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // The separate follow text that setFollowStatus shows or hides also routes to the follow
        // listener.
        tvBlogFollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followListener != null) {
                    followListener.onFollowPressed();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // Both author layouts open the same personal page, which does nothing until setUserData
        // has stored a username.
        llTitleUserA.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonalCenter();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        llTitleUserB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonalCenter();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        ivColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (columnListener != null) {
                    columnListener.onColumnClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisTrackingUtils.trackSearchBoxClick("博客详情页");
                AnalysisTrackingUtils.trackBlogDetailClick("顶栏搜索");
                Bundle bundle = new Bundle();
                Intent intent = new Intent(BlogTitleView.this.activity, SearchActivity.class);
                bundle.putString("searchTab", "all");
                // The entrance click is reported only when the host is a BlogDetailActivity and a
                // hot word is set, using that activity's current and referer values.
                if (activity instanceof BlogDetailActivity) {
                    OriginActivity blogDetailActivity = (BlogDetailActivity) activity;
                    if (hotWord != null) {
                        LogReportUtils.upblogpageEntranceClick(hotWord, blogDetailActivity.current, blogDetailActivity.referer);
                    }
                }
                bundle.putString("from_code", "app_blog_navigation");
                // The single hot word is passed to search as a one-item list; without it the list
                // extra is left out.
                if (hotWord != null) {
                    ArrayList<HotWordResponse.ItemsBean> itemsBeanArrayList = new ArrayList<>();
                    itemsBeanArrayList.add(hotWord);
                    bundle.putParcelableArrayList("itemsBeanArrayList", itemsBeanArrayList);
                }
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This does nothing until setUserData has stored a blog with an article; the edit
                // button is shown only when the author is the signed-in user.
                if (blogDetail != null && blogDetail.article != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("blog_edit_enter_refer", "博客详情页");
                    params.put("id", blogDetail.article.getArticleId() + "");
                    // Type is 1 for a Markdown article and 0 otherwise; the id is sent as a
                    // string.
                    params.put("type", blogDetail.article.isMarkdown() ? 1 : 0);
                    DeepLinkRouter.openPath(activity, "/blog/write", params);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * 进入个人主页
     */
    public final void openPersonalCenter() {
        // Empty username means setUserData has not yet succeeded, so no page is opened.
        if (StringUtils2.isEmpty(username)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("nickname", nickname);
        bundle.putString("avatar", avatar);
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void setUserData(BlogDetail blogDetail) {
        // On missing data both author layouts and the column icon are hidden, and the earlier
        // blog, user fields and animations are kept.
        if (tvUser == null || activity == null || blogDetail == null || blogDetail.author == null || blogDetail.article == null) {
            llTitleUserA.setVisibility(View.GONE);
            llTitleUserB.setVisibility(View.GONE);
            ivColumn.setVisibility(GONE);
            return;
        }
        this.blogDetail = blogDetail;
        this.username = blogDetail.author.username;
        nickname = blogDetail.author.nickname;
        avatar = blogDetail.author.avatar;
        isUserBLayout = blogDetail.ab437Hit;
        // Animations are rebuilt here for the chosen layout, replacing any earlier sets.
        initAni(isUserBLayout ? llTitleUserB : llTitleUserA);
        ImageLoader2.getInstance().loadImage(activity, isUserBLayout ? civUserB : civUser, avatar);
        // Only layout A gets the name, the official badge, the description and the column icon;
        // layout B shows just the avatar loaded above.
        if (!isUserBLayout) {
            tvUser.setText(nickname);
            if (!TextUtils.isEmpty(blogDetail.author.officialMark)) {
                ivUserTag.setVisibility(View.VISIBLE);
                Glide.with(this).load(blogDetail.author.officialMark).into(ivUserTag);
            } else {
                ivUserTag.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(blogDetail.author.official)) {
                tvUserDesc.setVisibility(VISIBLE);
                tvUserDesc.setText(blogDetail.author.official);
            } else {
                tvUserDesc.setVisibility(View.GONE);
            }
            ArrayList<BlogDetailColumn> columns = blogDetail.column;
            // The column icon is turned on only when the list has at least one entry.
            if (columns != null && columns.size() > 0) {
                ivColumn.setVisibility(View.VISIBLE);
            }
        }
        // Edit is shown only when the author's username belongs to the current session user, and
        // this is checked again on every call.
        ivEdit.setVisibility(UserSession.isCurrentUser(username) ? VISIBLE : View.GONE);
    }

    public void setFollowStatus(int followStatus) {
        // Follow status 0 and 2 show the follow text; every other value hides it.
        if (followStatus == 0 || followStatus == 2) {
            tvBlogFollow.setVisibility(View.VISIBLE);
        } else {
            tvBlogFollow.setVisibility(View.GONE);
        }
    }

    public interface OnFollowPressedListener {
        void onFollowPressed();
    }

    /**
     * Each setter replaces the earlier listener; passing null turns the action off, except back,
     * which then finishes the host.
     */
    public void setOnFollowPressedListener(OnFollowPressedListener followListener) {
        this.followListener = followListener;
    }

    public interface OnColumnClickListener {
        void onColumnClick();
    }

    public void setOnColumnClickListener(OnColumnClickListener columnListener) {
        this.columnListener = columnListener;
    }

    public interface OnShareClickListener {
        void onShareClick();
    }

    public void setOnShareClickListener(OnShareClickListener shareListener) {
        this.shareListener = shareListener;
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }

    public void setOnBackPressedListener(OnBackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }
}
