/*
 * A RecyclerView holder that renders one feed card: author avatar and name, an optional VIP badge,
 * a title, a row of pictures, read and comment counts, commenter icons, and a follow button. The
 * constructor caches theme colors and the picture size once. bind then fills every view from
 * item.extend and attaches fresh listeners each time. The numbered listener classes reach this
 * holder's context, read color and its opening of articles and profiles through the static
 * accessors. Negative feedback reaches the adapter only through callback, which setCallback must
 * have set.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CommentUserInfo;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.dataviews.NegativeFeedbackDialog;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.CsdnWebLauncher;
import unnamed.DensityUtils4;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.HomeActionListener;
import unnamed.ImageLoadHelper;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.UserInfoDialog;

/**
 * 三张图片
 */
public class HomeThreePicHolder extends RecyclerView.ViewHolder {

    public Context context;
    /**
     * May stay null; the negative-feedback path checks it before use.
     */
    public HomeActionListener callback;

    /**
     * Theme colors are resolved once from the holder's context, so a theme change needs new
     * holders to take effect.
     */
    public int readTitleColor;
    public int titleColor;
    public int vipNameColor;
    public int descColor;

    /**
     * Picture size in pixels, computed in the constructor and used for every image in the row.
     */
    public int picWidth;
    public int picHeight;

    @BindView(R.id.civ_user)
    CircleImageView civUser;
    @BindView(R.id.ll_icon)
    LinearLayout llIcon;
    @BindView(R.id.tv_title)
    CSDNTextView tvTitle;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_code_years)
    TextView tvCodeYears;
    @BindView(R.id.ll_three)
    LinearLayout ll_three;
    @BindView(R.id.tv_follow)
    RoundTextView tvFollow;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.frag_more)
    FrameLayout frag_more;



    public HomeThreePicHolder(View itemView) {
        super(itemView);
        // Binding must come first, because the view fields are null until ButterKnife fills them.
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        readTitleColor = CSDNUtils.getThemeColor(context, R.attr.itemTitleReadedColor);
        titleColor = CSDNUtils.getThemeColor(context, R.attr.itemTitleColor);
        vipNameColor = context.getResources().getColor(R.color.vip_golden);
        descColor = CSDNUtils.getThemeColor(context, R.attr.newItemDescColor);
        // The available width is the screen minus dp2px(32) and dp2px(10). If dp2px(32) were 96
        // and dp2px(10) were 30 on a 1080 px screen, the width would be 954. That gives picWidth
        // 318 and, by integer division, picHeight 212.
        int screenWidth = DensityUtils4.getScreenWidth(context) - DensityUtils4.dp2px(16 * 2) - DensityUtils4.dp2px(10);
        picWidth = screenWidth / 3;
        picHeight = picWidth * 2 / 3;
    }

    // Accessors used by the click listener classes
    public static Context contextOf(HomeThreePicHolder holder) {
        return holder.context;
    }

    public static HomeActionListener callbackOf(HomeThreePicHolder holder) {
        return holder.callback;
    }

    public static int readTitleColorOf(HomeThreePicHolder holder) {
        return holder.readTitleColor;
    }

    /**
     * Gives the card listener access to the private startActivity.
     */
    public static void launchArticle(HomeThreePicHolder holder, HomeItemV2 item, String category, int position) {
        holder.startActivity(item, category, position);
    }

    /**
     * Used by both the name and avatar listeners.
     */
    public static void launchProfile(HomeThreePicHolder holder, HomeItemDataV2 extend) {
        holder.openProfile(extend);
    }

    public void setCallback(HomeActionListener callback) {
        this.callback = callback;
    }

    /**
     * If item or item.extend is null nothing is set, so a recycled holder keeps the previous
     * card's content and listeners. Views are otherwise overwritten on every call.
     */
    public void bind(HomeItemV2 item, String category, int position) {
        if (item != null && item.extend != null) {
            final HomeItemDataV2 extend = item.extend;
            {
                ImageLoader2.getInstance().loadAvatar(context, civUser, extend.getAvatar());
                // A count of "0" is treated as missing. With views "12" and comments "3" the line
                // reads "12阅读 · 3评论"; with comments "0" the whole line is hidden.
                String view = StringUtils2.isNotEmpty(extend.views) && !"0".equals(extend.views) ? extend.views : "";
                String comment = StringUtils2.isNotEmpty(extend.comments) && !"0".equals(extend.comments) ? extend.comments : "";
                if (StringUtils2.isNotEmpty(view) && StringUtils2.isNotEmpty(comment)) {
                    tv_count.setVisibility(View.VISIBLE);
                    tv_count.setText(view + "阅读" + " · " + comment + "评论");
                } else {
                    tv_count.setVisibility(View.GONE);
                }
                if (extend.picList != null && extend.picList.size() > 0) {
                    // The row is cleared first because the holder is reused, and without this each
                    // bind would append more images.
                    ll_three.removeAllViews();
                    ll_three.setVisibility(View.VISIBLE);
                    List<String> picList = extend.picList;
                    // One image is added per URL, so the row holds as many pictures as picList
                    // has, each picWidth by picHeight.
                    for (int i = 0; i < extend.picList.size(); i++) {
                        RoundImageView imageView = new RoundImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(picWidth, picHeight);
                        // Every picture but the last gets a 10 px right margin, so no gap follows
                        // the final one.
                        if (i != extend.picList.size() - 1) {
                            layoutParams.setMargins(0, 0, 10, 0);
                        }
                        imageView.setBackgroundColor(context.getResources().getColor(R.color.white));
                        imageView.setLayoutParams(layoutParams);
                        ll_three.addView(imageView);
                        imageView.setRadius(4);
                        ImageLoadHelper.load(picList.get(i), itemView.getContext(), imageView);
                    }
                } else {
                    ll_three.setVisibility(View.GONE);
                }
                String content = StringUtils2.isNotEmpty(extend.title) ? extend.title : "";
                // The title is parsed as HTML so that markup in it is rendered rather than shown
                // as text.
                tvTitle.setContent(Html.fromHtml(content));
                if (item.isRead == 1) {
                    tvTitle.setTextColor(readTitleColor);
                } else {
                    tvTitle.setTextColor(titleColor);
                }

                // The nickname is used when present; otherwise the user_name is shown.
                tvUser.setText(TextUtils.isEmpty(extend.nickname) ? extend.user_name : extend.nickname);

                // Without a VIP image the badge is hidden and the name takes the normal
                // description color, so a VIP color from a previous bind does not carry over.
                if (TextUtils.isEmpty(extend.vip_img)) {
                    ivVip.setVisibility(View.GONE);
                    tvUser.setTextColor(descColor);
                } else {
                    ivVip.setVisibility(View.VISIBLE);
                    tvUser.setTextColor(vipNameColor);
                    ImageLoader2.getInstance().loadImage(context, extend.vip_img, ivVip);
                }

                if (extend.user_info != null && extend.user_info.size() > 0) {
                    llIcon.setVisibility(View.VISIBLE);
                    // Cleared on every bind, like the picture row, so icons do not accumulate.
                    llIcon.removeAllViews();
                    for (CommentUserInfo info : extend.user_info) {
                        View iconView = LayoutInflater.from(context).inflate(R.layout.item_blog_comment_icon, null);
                        ImageView ivIcon = iconView.findViewById(R.id.iv_icon);
                        ImageLoader2.getInstance().loadImage(context, info.small_img, ivIcon);
                        // Each lambda captures its own info, so a tap opens the dialog for that
                        // commenter.
                        iconView.setOnClickListener(v -> {
                            onCommentIconClick(info, v);
                        });
                        llIcon.addView(iconView);
                    }
                } else {
                    llIcon.setVisibility(View.GONE);
                }

                frag_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NegativeFeedbackDialog dialog = new NegativeFeedbackDialog(context);
                        dialog.setListener(new NegativeFeedbackDialog.FeedbackListener() {
                            @Override
                            public void onFeedbackSelected(int reason) {
                                // The field is read when a reason is chosen, not at bind time. The
                                // position is the one captured by this bind.
                                if (callback != null) {
                                    callback.onNegativeFeedback(reason, position);
                                }
                            }
                        });
                        dialog.showSafely();
                        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                    }
                });

                ivVip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CsdnWebLauncher.openVip(context,"home",false);
                        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                    }
                });

                tvCodeYears.setText(TextUtils.isEmpty(extend.user_days) ? "" : extend.user_days);

                // The same styling is repeated in the follow listener after a toggle, so both
                // places must stay in sync.
                if (extend.isFocus) {
                    tvFollow.setStrokeWidth(0);
                    if (!CSDNApp.isDayMode) {
                        tvFollow.setTextColor(context.getResources().getColor(R.color.blin_add_back_night));
                    } else {
                        tvFollow.setTextColor(context.getResources().getColor(R.color.has_focus));
                    }
                } else {
                    tvFollow.setStrokeWidth(1);
                    tvFollow.setStrokeColor(context.getResources().getColor(R.color.search_back));
                    if (!CSDNApp.isDayMode) {
                        tvFollow.setTextColor(context.getResources().getColor(R.color.search_text_night));
                    } else {
                        tvFollow.setTextColor(context.getResources().getColor(R.color.epub_buy_color));
                    }
                }
                tvFollow.setText(extend.isFocus ? "已关注" : "关注");

                // New listener objects are created on each bind, so each holds this bind's extend.
                tvUser.setOnClickListener(new HomeThreePicHolder$3(this, extend));
                civUser.setOnClickListener(new HomeThreePicHolder$4(this, extend));

                Map<String, Object> clickMap = LogReportUtils.getHomeClickMap(item.extend, position);
                // The report map and the tracking code "feed" are attached to the item view as
                // tags for the click tracking.
                itemView.setTag(R.id.all_click_params,clickMap);
                itemView.setTag(R.id.all_click_trackingCode,"feed");
                // Tapping anywhere else on the card opens the article and marks it read.
                itemView.setOnClickListener(new HomeThreePicHolder$5(this, item, category, position, extend));

                tvFollow.setOnClickListener(new HomeThreePicHolder$6(this, extend));
            }
        }
    }

    private void onCommentIconClick(CommentUserInfo info, View v) {
        UserInfoDialog userInfoDialog = new UserInfoDialog(context);
        // A null info still shows the dialog, just without user details bound.
        if (info != null) {
            userInfoDialog.bindUserInfo(info.name, info.description, info.big_img);
        }
        userInfoDialog.showSafely();
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }


    private void startActivity(HomeItemV2 item, String category, int position) {
        try {
            // For "blog" items the adapter position is posted on the default EventBus before the
            // link opens.
            if ("blog".equals(item.extend.product_type)) {
                EventBus.getDefault().post(position);
            }
            HashMap<String, String> params = new HashMap<>();
            // Errors while reading report_data are caught here, so they cannot stop the navigation
            // below.
            try {
                if (item.extend.report_data != null && item.extend.report_data.getUrlParamJson() != null) {
                    params.put("utm_params", item.extend.report_data.getUrlParamJson());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Added even when category is null, since HashMap accepts null values.
            params.put("category", category);
            if (!TextUtils.isEmpty(item.extend.url)) {
                String url = item.extend.url;
                // The cast needs the holder's context to be an Activity; otherwise the outer catch
                // prints the exception and nothing opens. An empty url also opens nothing.
                DeepLinkRouter.openUrl((Activity) context, url, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts PersonalCenterActivity with the author's username, nickname and avatar as extras; any
     * failure is only printed.
     */
    public final void openProfile(HomeItemDataV2 extend) {
        {
            try {
                Bundle mBundle = new Bundle();
                mBundle.putString("username", extend.user_name);
                mBundle.putString("nickname", extend.nickname);
                mBundle.putString("avatar", extend.getAvatar());
                Intent intent = new Intent(context, PersonalCenterActivity.class);
                intent.putExtras(mBundle);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
