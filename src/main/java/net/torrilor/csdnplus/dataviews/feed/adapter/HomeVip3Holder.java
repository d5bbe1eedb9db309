/*
 * Shows one feed item with a title, author and VIP badge, reading and comment counts, a row of
 * pictures, a recommended VIP user block and a "more" button. The constructor binds views through
 * ButterKnife and caches theme colors and picture cell size; bindItem then fills every view from
 * HomeItemV2.extend and installs the click listeners. Author clicks go to HomeVip3Holder$2,
 * whole-item clicks to HomeVip3Holder$3, and the more button opens a NegativeFeedbackDialog whose
 * choice is forwarded to the HomeActionListener. The static accessors let those listener classes
 * reach the holder's category, context, listener and openArticle. openArticle opens the item's url
 * with tracking attributes and, for blog items, posts the position on EventBus.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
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

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CommentUserInfo;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.RecommendUserVipBean;
import net.torrilor.csdnplus.bean.ReportDataBean;
import net.torrilor.csdnplus.dataviews.NegativeFeedbackDialog;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;

import unnamed.DensityUtils4;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.HomeActionListener;
import unnamed.ImageLoadHelper;
import unnamed.ImageLoader;
import unnamed.LogReportUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;

class HomeVip3Holder extends RecyclerView.ViewHolder {
    /**
     * Static bridges used by the listener classes, which reach the holder's state only through
     * them.
     */
    public static void openArticleFor(HomeVip3Holder holder, HomeItemV2 item, int position) {
        holder.openArticle(item, position);
    }

    public static String getCategory(HomeVip3Holder holder) {
        return holder.category;
    }

    public static Context getContext(HomeVip3Holder holder) {
        return holder.context;
    }

    public static HomeActionListener getListener(HomeVip3Holder holder) {
        return holder.listener;
    }
    /**
     * Taken from itemView; openUserProfile and openArticle cast it to Activity, so the view must
     * be inflated with an Activity context.
     */
    public Context context;
    @BindView(R.id.tv_title)
    CSDNTextView tvTitle;
    @BindView(R.id.ll_msg_container)
    LinearLayout llMsg;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.ll_icon)
    LinearLayout llIcon;
    @BindView(R.id.ll_three)
    LinearLayout ll_three;
    @BindView(R.id.tvshow_tag)
    TextView tvshow_tag;
    @BindView(R.id.tv_recomentusername)
    TextView tv_recomentusername;
    @BindView(R.id.ll_recoment_user_icon)
    LinearLayout ll_recoment_user_icon;
    @BindView(R.id.recoment_civ_user)
    CircleImageView recoment_civ_user;
    @BindView(R.id.tv_user_des)
    TextView tv_user_des;
    @BindView(R.id.tv_code_years)
    TextView tv_code_years;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.img_more)
    ImageView img_more;
    @BindView(R.id.frag_more)
    FrameLayout frag_more;
    /**
     * Set on each bindItem and read later by openArticle and by the item click listener to choose
     * its report tag.
     */
    public String category;
    /**
     * May be null; a feedback choice is then ignored.
     */
    public HomeActionListener listener;
    /**
     * Resolved once per holder from the theme and resources, so a theme change is not picked up by
     * an existing holder.
     */
    public int readedTitleColor, titleColor, vipColor, descColor;
    public int itemWidth, itemHeight;

    public HomeVip3Holder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        readedTitleColor = CSDNUtils.getThemeColor(context, R.attr.itemTitleReadedColor);
        titleColor = CSDNUtils.getThemeColor(context, R.attr.itemTitleColor);
        vipColor = context.getResources().getColor(R.color.vip_golden);
        descColor = context.getResources().getColor(R.color.item_desc);
        // Splits the screen width, less the 32 dp and 10 dp converted to px, into three cells with
        // integer division; for example a 1080 px screen where those give 96 and 30 px yields
        // (1080 - 96 - 30) / 3 = 318.
        itemWidth = (DensityUtils4.getScreenWidth(context) - DensityUtils4.dpToPx(32.0f) - DensityUtils4.dpToPx(10.0f)) / 3;
        // Height is two thirds of the width, so 318 gives 318 * 2 / 3 = 212 px.
        itemHeight = itemWidth * 2 / 3;
    }

    /**
     * Builds a profile link from the recommended user's name, opens it from the context cast to
     * Activity, and then reports the click.
     */
    private void openUserProfile(RecommendUserVipBean bean, View view) {
        String DEEPLINK_USER = "csdnapp://app.torrilor.net/me?username=";
        String deeplink = DEEPLINK_USER + bean.user_name;
        DeepLinkRouter.openUrl(((Activity) context), deeplink, null);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public void bindItem(HomeItemV2 item, String category, int position) {
        // Returns before touching any view, so a recycled holder keeps the content and listeners
        // of its previous item.
        if (item == null || item.extend == null) {
            return;
        }
        this.category = category;
        HomeItemDataV2 extend = item.extend;
        String views = "";
        String comments = "";
        // An empty value or "0" counts as missing for both counts.
        if (StringUtils2.isNotEmpty(extend.views) && !"0".equals(extend.views)) {
            views = extend.views;
        }
        if (StringUtils2.isNotEmpty(extend.comments) && !"0".equals(extend.comments)) {
            comments = extend.comments;
        }
        // The count line appears only when both are present; views "120" with comments "0" hides
        // it.
        if (StringUtils2.isNotEmpty(views) && StringUtils2.isNotEmpty(comments)) {
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText(views + "阅读" + " · " + comments + "评论");
        } else {
            tv_count.setVisibility(View.GONE);
        }
        if (extend.recommend_vip_user != null) {
            RecommendUserVipBean recommend_vip_user = extend.recommend_vip_user;
            // Shows the nickname and falls back to the user name when the nickname is empty.
            tv_recomentusername.setText(StringUtils.isEmpty(recommend_vip_user.nickname) ? recommend_vip_user.user_name : recommend_vip_user.nickname);
            tv_user_des.setText(recommend_vip_user.recommed_desc);
            tv_code_years.setText(recommend_vip_user.user_desc);
            ImageLoader.getInstance().loadAvatar(context, recoment_civ_user, recommend_vip_user.avatarurl);
            if (recommend_vip_user.user_info != null && recommend_vip_user.user_info.size() > 0) {
                ll_recoment_user_icon.setVisibility(View.VISIBLE);
                // Cleared before adding, so icons from an earlier binding of this recycled holder
                // do not pile up.
                ll_recoment_user_icon.removeAllViews();
                for (CommentUserInfo csdnArticleContent : recommend_vip_user.user_info) {
                    View inflate = LayoutInflater.from(context).inflate(R.layout.item_blog_home_icon, null);
                    ImageView icon = inflate.findViewById(R.id.iv_icon);
                    ImageLoader.getInstance().loadUrl(context, csdnArticleContent.small_img, icon);
                    ll_recoment_user_icon.addView(inflate);
                }
            } else ll_recoment_user_icon.setVisibility(View.GONE);
            // The lambda captures this binding's recommended user, so a later bind replaces it
            // with a new listener.
            recoment_civ_user.setOnClickListener(v -> openUserProfile(recommend_vip_user, v));
        } else {
            // Each view in the block is reset so that no recommended user data remains from a
            // previous item.
            tv_recomentusername.setText("");
            tv_user_des.setText("");
            tv_code_years.setText("");
            ImageLoader.getInstance().loadAvatar(context, recoment_civ_user, null);
            recoment_civ_user.setOnClickListener(null);
            ll_recoment_user_icon.removeAllViews();
            ll_recoment_user_icon.setVisibility(View.GONE);
        }

        // A VIP image both shows the badge and switches the author text to the golden color;
        // without it the badge is hidden and the plain description color is used.
        if (TextUtils.isEmpty(extend.vip_img)) {
            ivVip.setVisibility(View.GONE);
            tvAuthor.setTextColor(descColor);
        } else {
            ivVip.setVisibility(View.VISIBLE);
            tvAuthor.setTextColor(vipColor);
            ImageLoader.getInstance().loadAvatar(context, ivVip, extend.vip_img);
        }
        if (extend.user_info != null && extend.user_info.size() > 0) {
            llIcon.setVisibility(View.VISIBLE);
            llIcon.removeAllViews();
            for (CommentUserInfo csdnArticleContent : extend.user_info) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_blog_home_icon, null);
                ImageView icon = inflate.findViewById(R.id.iv_icon);
                ImageLoader.getInstance().loadUrl(context, csdnArticleContent.small_img, icon);
                llIcon.addView(inflate);
            }
        } else llIcon.setVisibility(View.GONE);

        // Adds one fixed-size ImageView per picture url after clearing the old ones; the row is
        // hidden when the list is null or empty.
        if (extend.picList != null && extend.picList.size() > 0) {
            ll_three.removeAllViews();
            ll_three.setVisibility(View.VISIBLE);
            List<String> picUrl = extend.picList;
            for (int i = 0; i < extend.picList.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        itemWidth,
                        itemHeight
                );
                // Every picture except the last gets a 10 px right margin as the gap between
                // cells.
                if (i != (extend.picList.size() - 1)) {
                    layoutParams.setMargins(0, 0, 10, 0);
                }
                imageView.setBackgroundColor(context.getResources().getColor(R.color.white));
                imageView.setLayoutParams(layoutParams);
                ll_three.addView(imageView);
                ImageLoadHelper.loadImage(picUrl.get(i), itemView.getContext(), imageView);
            }
        } else ll_three.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(extend.show_tag)) {
            tvshow_tag.setText(extend.show_tag);
            tvshow_tag.setVisibility(View.VISIBLE);
        } else {
            tvshow_tag.setVisibility(View.GONE);
        }
        // The title is parsed as HTML, and a missing title becomes an empty string.
        tvTitle.setContent(Html.fromHtml(StringUtils2.isNotEmpty(extend.title) ? extend.title : ""));
        // isRead is set to 1 by the item click listener, so a re-bind after a click shows the read
        // color.
        if (item.isRead == 1) {
            tvTitle.setTextColor(readedTitleColor);
        } else {
            tvTitle.setTextColor(titleColor);
        }
        // Empty or "0" praise and comment counts show the label strings instead of a number.
        tvPraise.setText((!TextUtils.isEmpty(extend.digg) && !"0".equals(extend.digg)) ? extend.digg : context.getString(R.string.praise));
        tvComment.setText((!TextUtils.isEmpty(extend.comments) && !"0".equals(extend.comments)) ? extend.comments : context.getString(R.string.comment));
        // Falls back to the user name when the nickname is empty.
        tvAuthor.setText(TextUtils.isEmpty(extend.nickname) ? extend.user_name : extend.nickname);
        if (TextUtils.isEmpty(extend.vip_img)) {
            ivVip.setVisibility(View.GONE);
            tvAuthor.setTextColor(descColor);
        } else {
            ivVip.setVisibility(View.VISIBLE);
            tvAuthor.setTextColor(vipColor);
            ImageLoader.getInstance().loadAvatar(context, ivVip, extend.vip_img);
        }
        if (extend.user_info != null && extend.user_info.size() > 0) {
            llIcon.setVisibility(View.VISIBLE);
            llIcon.removeAllViews();
            for (CommentUserInfo csdnArticleContent : extend.user_info) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_blog_home_icon, null);
                ImageView icon = inflate.findViewById(R.id.iv_icon);
                ImageLoader.getInstance().loadUrl(context, csdnArticleContent.small_img, icon);
                llIcon.addView(inflate);
            }
        } else {
            llIcon.setVisibility(View.GONE);
        }
        // Each click on the more button creates a new dialog; the chosen type is sent to the
        // listener along with the position from this binding.
        frag_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NegativeFeedbackDialog dialog = new NegativeFeedbackDialog(getContext(HomeVip3Holder.this));
                dialog.setListener(new NegativeFeedbackDialog.FeedbackListener() {
                    @Override
                    public void onFeedbackSelected(int type) {
                        if (getListener(HomeVip3Holder.this) != null)
                            getListener(HomeVip3Holder.this).onNegativeFeedback(type, position);
                    }
                });
                dialog.showSafely();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);

            }
        });
        // The author click listener receives this binding's extend, so it opens the profile of the
        // author shown here.
        tvAuthor.setOnClickListener(new HomeVip3Holder$2(this, extend));
        // Builds the click parameter map from the item data and position and stores it, with the
        // "feed" tracking code, as tags on itemView for other code that reads them.
        Map<String, Object> parmas = LogReportUtils.getHomeClickMap(item.extend, position);

        itemView.setTag(R.id.all_click_params, parmas);
        itemView.setTag(R.id.all_click_trackingCode, "feed");
        // Replaces any item click listener left over from a previous binding.
        itemView.setOnClickListener(new HomeVip3Holder$3(this, item, position, extend));
    }

    /**
     * Must be set before a feedback choice for that choice to reach anyone; it can be replaced at
     * any time.
     */
    public void setListener(HomeActionListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing for a missing item or extend; every exception is printed here and never reaches
     * the caller.
     */
    public final void openArticle(HomeItemV2 item, int position) {
        if (item == null || item.extend == null) {
            return;
        }
        try {
            // Only items whose product_type is "blog" post their position on the default EventBus.
            if ("blog".equals(item.extend.product_type)) {
                EventBus.getDefault().post(position);
            }

            Map<String, Object> attrs = new HashMap<>();
            // A separate try means a failure while reading report_data skips only the utm
            // parameters and still opens the article.
            try {
                ReportDataBean report_data = item.extend.report_data;
                if (report_data != null && (report_data.getUrlParamJson() != null)) {
                    attrs.put("utm_params", item.extend.report_data.getUrlParamJson());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Category comes from the last bindItem call, so it reflects the current binding of
            // this holder.
            attrs.put("category", category);
            // An empty url opens nothing, though the blog position has already been posted by
            // then.
            if (!TextUtils.isEmpty(item.extend.url)) {
                DeepLinkRouter.openUrl(((Activity) context), item.extend.url, attrs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
