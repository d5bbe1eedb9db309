/*
 * Renders one feed article card from the item's extend data: a small picture, title, author,
 * counts, user avatars and an optional recommended-user block. The constructor resolves theme
 * colors and sizes the picture, and bindData then sets the views from each new item because
 * holders are reused. bindData installs click handlers that capture that bind's item and position.
 * A card click reports the click, opens the article through openArticle using the category stored
 * by the last bind, and marks the item read in memory and in the database. The more button opens a
 * feedback dialog, and the chosen option goes to the listener given to setListener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.CommentUserInfo;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.RecommendUserVipBean;
import net.torrilor.csdnplus.bean.db.DBUtil;
import net.torrilor.csdnplus.dataviews.NegativeFeedbackDialog;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundImageView;

import unnamed.DensityUtils4;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.FeedExposureTracker;
import unnamed.HomeActionListener;
import unnamed.ImageLoadHelper;
import unnamed.ImageLoader;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.StringUtils;
import unnamed.StringUtils2;

// vip1的样式
class HomeVip1Holder extends RecyclerView.ViewHolder {
    /**
     * Receives feedback choices from the more dialog. It may be null, and then choices are
     * dropped.
     */
    public HomeActionListener listener;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_title)
    CSDNTextView tvTitle;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_icon)
    LinearLayout llIcon;
    @BindView(R.id.frag_more)
    FrameLayout frag_more;
    @BindView(R.id.ll_msg_container)
    LinearLayout llMsg;
    @BindView(R.id.iv_pic_little)
    RoundImageView ivPicLittle;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.ll_recoment_user_icon)
    LinearLayout ll_recoment_user_icon;
    @BindView(R.id.tv_recomentusername)
    TextView tv_recomentusername;
    @BindView(R.id.recoment_civ_user)
    CircleImageView recoment_civ_user;
    @BindView(R.id.tv_code_years)
    TextView tv_code_years;
    @BindView(R.id.tv_user_des)
    TextView tv_user_des;
    @BindView(R.id.img_more)
    ImageView img_more;

    @BindView(R.id.tvshow_tag)
    TextView tvshow_tag;//显示的tag


    @BindView(R.id.tv_count)
    TextView tv_count;//阅读数，评论数

    /**
     * These colors are resolved once in the constructor from the theme and resources, then reused
     * on every bind.
     */
    public int colorReaded;
    public int colorTitle;
    public int colorVip;
    public int colorDesc;
    public Context context;
    /**
     * Holds the category from the most recent bindData. openArticle reads it, so it reflects the
     * last bind and not necessarily the item being opened.
     */
    public String category;

    public HomeVip1Holder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        colorReaded = CSDNUtils.getThemeColor(context, R.attr.itemTitleReadedColor);
        colorTitle = CSDNUtils.getThemeColor(context, R.attr.itemTitleColor);
        colorVip = context.getResources().getColor(R.color.vip_golden);
        colorDesc = context.getResources().getColor(R.color.item_desc);

        // 三分之一可用宽度，高为宽的 2/3
        int width = (DensityUtils4.getScreenWidth(context) - 32 - 10) / 3;
        // Picture width is a third of the screen width minus 42, and height is two thirds of that,
        // both with integer division. A 1080 width gives (1080 - 42) / 3 = 346, and 346 * 2 / 3 =
        // 230.
        int height = width * 2 / 3;
        // The cast assumes the picture sits in a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivPicLittle.getLayoutParams();
        params.height = height;
        params.width = width;
        ivPicLittle.setLayoutParams(params);
    }

    public void bindData(HomeItemV2 homeItemV2, String category, final int position) {
        // Returns without touching any view when the item or its extend data is missing, so
        // whatever an earlier bind showed stays on screen.
        if (homeItemV2 == null) return;
        HomeItemDataV2 item = homeItemV2.extend;
        if (item == null) return;
        this.category = category;

        // A count of "0" is treated like a missing one and becomes an empty string.
        String views=StringUtils2.isNotEmpty(item.views) && !"0".equals(item.views)?item.views:"";
        String commentCount=StringUtils2.isNotEmpty(item.comments) && !"0".equals(item.comments)?item.comments:"";
        // The combined line shows only when both counts are present. Views "120" with comments "0"
        // hides it, while "120" and "5" gives "120阅读 · 5评论".
        if(StringUtils2.isNotEmpty(views) && StringUtils2.isNotEmpty(commentCount)){
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText(views+"阅读"+" · "+commentCount+"评论");
        }else {
            tv_count.setVisibility(View.GONE);
        }

        RecommendUserVipBean recommendUserVipBean = item.recommend_vip_user;
        if (recommendUserVipBean != null) {
            // The nickname is preferred, with user_name as the fallback when it is empty.
            tv_recomentusername.setText(StringUtils.isEmpty(recommendUserVipBean.nickname) ? recommendUserVipBean.user_name : recommendUserVipBean.nickname);
            tv_user_des.setText(recommendUserVipBean.recommed_desc);
            tv_code_years.setText(recommendUserVipBean.user_desc);
            ImageLoader.getInstance().loadImage(context, recoment_civ_user, recommendUserVipBean.avatarurl);
            if (recommendUserVipBean.user_info != null && recommendUserVipBean.user_info.size() > 0) {
                ll_recoment_user_icon.setVisibility(View.VISIBLE);
                // Old avatar views are removed first so a reused holder does not append to the
                // previous item's row.
                ll_recoment_user_icon.removeAllViews();
                for (CommentUserInfo info : recommendUserVipBean.user_info) {
                    View vv = LayoutInflater.from(context).inflate(R.layout.item_blog_home_icon, null);
                    ImageView target = vv.findViewById(R.id.iv_icon);
                    ImageLoader.getInstance().loadImage(context, info.small_img, target);
                    ll_recoment_user_icon.addView(vv);
                }
            } else {
                ll_recoment_user_icon.setVisibility(View.GONE);
            }

            // Opens that user's personal center with username, nickname and avatar extras, then
            // records the click.
            recoment_civ_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonalCenterActivity.class);
                    intent.putExtra("username", recommendUserVipBean.user_name);
                    intent.putExtra("nickname", recommendUserVipBean.nickname);
                    intent.putExtra("avatar", recommendUserVipBean.avatarurl);
                    context.startActivity(intent);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        } else {
            // Without a recommended user every part of the block is cleared, so nothing from a
            // prior item stays visible or clickable.
            tv_recomentusername.setText("");
            tv_user_des.setText("");
            tv_code_years.setText("");
            ImageLoader.getInstance().loadImage(context, recoment_civ_user, null);
            recoment_civ_user.setOnClickListener(null);
            ll_recoment_user_icon.removeAllViews();
            ll_recoment_user_icon.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(item.show_tag)){
            tvshow_tag.setText(item.show_tag);
            tvshow_tag.setVisibility(View.VISIBLE);
        }else {
            tvshow_tag.setVisibility(View.GONE);
        }


        // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
        tvTitle.setContent(Html.fromHtml(StringUtils2.isNotEmpty(item.title) ? item.title : ""));
        // Only isRead == 1 gives the read color; any other value shows the normal title color.
        if (homeItemV2.isRead == 1) {
            tvTitle.setTextColor(colorReaded);
        } else {
            tvTitle.setTextColor(colorTitle);
        }
        // Empty or "0" counts fall back to the plain praise and comment labels.
        tvPraise.setText(!TextUtils.isEmpty(item.digg) && !"0".equals(item.digg) ? item.digg : context.getString(R.string.praise));
        tvComment.setText(!TextUtils.isEmpty(item.comments) && !"0".equals(item.comments) ? item.comments : context.getString(R.string.comment));

        tvAuthor.setText(TextUtils.isEmpty(item.nickname) ? item.user_name : item.nickname);

        // A VIP image shows the badge and turns the author golden. Without one, the badge hides
        // and the description color is used.
        if (TextUtils.isEmpty(item.vip_img)) {
            ivVip.setVisibility(View.GONE);
            tvAuthor.setTextColor(colorDesc);
        } else {
            ivVip.setVisibility(View.VISIBLE);
            tvAuthor.setTextColor(colorVip);
            ImageLoader.getInstance().loadImage(context, ivVip, item.vip_img);
        }

        if (item.user_info != null && item.user_info.size() > 0) {
            llIcon.setVisibility(View.VISIBLE);
            llIcon.removeAllViews();
            // One icon view is inflated per user entry, after earlier ones are cleared.
            for (CommentUserInfo info : item.user_info) {
                View vv = LayoutInflater.from(context).inflate(R.layout.item_blog_home_icon, null);
                ImageView target = vv.findViewById(R.id.iv_icon);
                ImageLoader.getInstance().loadImage(context, info.small_img, target);
                llIcon.addView(vv);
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
                    public void onFeedbackSelected(int feedbackType) {
                        if (listener != null) {
                            // The dialog's choice is forwarded together with the position passed
                            // to this bind.
                            listener.onMoreAction(feedbackType, position);
                        }
                    }
                });
                dialog.showSafely();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // 点击昵称查看用户主页
        tvAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // Any failure starting the profile screen is logged and swallowed, and the click
                // is still tracked afterwards.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("username", item.user_name);
                    bundle.putString("nickname", item.nickname);
                    bundle.putString("avatar", item.getAvatar());
                    Intent intent = new Intent(context, PersonalCenterActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } catch (Exception e) {
                    Logger5.logError("setUserAreaClick", e.getMessage());
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // The click parameters and the "feed" tracking code are stored as tags on the item view
        // under fixed ids.
        Map<String, Object> homeMap = LogReportUtils.getHomeClickMap(homeItemV2.extend, position);

        itemView.setTag(R.id.all_click_params, homeMap);
        itemView.setTag(R.id.all_click_trackingCode, "feed");

        ImageLoadHelper.loadImage(item.pic, itemView.getContext(), ivPicLittle);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                if (homeItemV2 != null && homeItemV2.extend != null) {
                    // The report tag depends on the category: "news" picks popularTag752, and any
                    // other or empty category picks popularTag651.
                    FeedExposureTracker.reportHomeRecommendClick(homeItemV2, category,
                            position,
                            (!StringUtils2.isEmpty(category) && ("news".equals(category)) ? FeedExposureTracker.popularTag752 : FeedExposureTracker.popularTag651));
                    openArticle(homeItemV2, position);
                    String id = CSDNUtils.getLastPathSegment(item.url);
                    // The read flag and database insert happen only on the first click, so the id
                    // is stored once. This holder recolors the title only on its next bindData.
                    if (homeItemV2.isRead == 0) {
                        homeItemV2.isRead = 1;
                        DBUtil.insertData(id);
                    }
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public void setListener(HomeActionListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the item's URL with routing parameters, and does nothing when the item or its extend
     * data is null.
     */
    public final void openArticle(HomeItemV2 answer, int position) {
        if (answer != null && answer.extend != null) {
            try {
                if ("blog".equals(answer.extend.product_type)) {
                    // For blog items the position is posted as an Integer event on the default
                    // EventBus before navigation.
                    EventBus.getDefault().post(position);
                }

                HashMap<String, Object> map = new HashMap<>();
                // The utm parameters are optional: a failure reading them is printed and
                // navigation continues.
                try {
                    if (answer.extend.report_data != null && answer.extend.report_data.getUrlParamJson() != null) {
                        map.put("utm_params", answer.extend.report_data.getUrlParamJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                map.put("category",category);
                // With an empty URL no screen opens, and the context must be an Activity for the
                // cast to succeed.
                if (!TextUtils.isEmpty(answer.extend.url)) {
                    DeepLinkRouter.openUrl((Activity) context, answer.extend.url, map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
