/*
 * Shows one VIP-style article entry of the home feed in a RecyclerView row and wires up its
 * clicks. bindItem fills the row from the entry's extend data and resets views a recycled row may
 * still show from an earlier entry. It also installs fresh click listeners on every call. Row
 * clicks go to HomeVipText1Holder$3, which calls back into openArticle; author clicks go to
 * HomeVipText1Holder$2; the recommended avatar goes to openUserProfile; and the more button opens
 * a negative-feedback dialog. The category stored by bindItem is read later by those clicks.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CommentUserInfo;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.RecommendUserVipBean;
import net.torrilor.csdnplus.bean.ReportDataBean;
import net.torrilor.csdnplus.dataviews.NegativeFeedbackDialog;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import unnamed.HomeActionListener;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.DeepLinkRouter;
import unnamed.StringUtils;
import unnamed.StringUtils2;

class HomeVipText1Holder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_icon)
    LinearLayout llIcon;
    @BindView(R.id.tvshow_tag)
    TextView tvshow_tag;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.iv_vip)
    ImageView ivVip;

    @BindView(R.id.tv_user_des)
    TextView tv_user_des;
    @BindView(R.id.tv_code_years)
    TextView tv_code_years;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_recomentusername)
    TextView tv_recomentusername;
    @BindView(R.id.ll_recoment_user_icon)
    LinearLayout ll_recoment_user_icon;
    @BindView(R.id.recoment_civ_user)
    CircleImageView recoment_civ_user;
    @BindView(R.id.img_more)
    ImageView img_more;
    @BindView(R.id.frag_more)
    FrameLayout frag_more;

    /**
     * Taken from the item view in the constructor. openArticle casts it to Activity.
     */
    public Context context;

    /**
     * Set through setListener and read only when a feedback choice is made, so it may be set after
     * binding.
     */
    public HomeActionListener listener;

    /**
     * Overwritten by each bindItem call and read at click time, so it always reflects the most
     * recent bind.
     */
    public String category;

    /**
     * Theme and resource colours are resolved once per holder in the constructor, so binding does
     * not look them up again.
     */
    public int titleReadColor;
    public int titleColor;
    public int vipColor;
    public int descColor;

    public HomeVipText1Holder(View itemView) {
        super(itemView);
        // This must run before anything touches the @BindView fields, because it is what fills
        // them from itemView.
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();

        titleReadColor = CSDNUtils.getThemeColor(context, R.attr.itemTitleReadedColor);
        titleColor = CSDNUtils.getThemeColor(context, R.attr.itemTitleColor);
        vipColor = context.getResources().getColor(R.color.vip_golden);
        descColor = context.getResources().getColor(R.color.item_desc);
    }

    // Accessors used by the click listener classes
    public static String getCategory(HomeVipText1Holder holder) {
        return holder.category;
    }

    public static Context getContext(HomeVipText1Holder holder) {
        return holder.context;
    }

    public static HomeActionListener getListener(HomeVipText1Holder holder) {
        return holder.listener;
    }

    /**
     * Lets HomeVipText1Holder$3 call the instance method openArticle on a given holder.
     */
    public static void openArticleFromHolder(HomeVipText1Holder holder, HomeItemV2 v, int position) {
        holder.openArticle(v, position);
    }

    public void setListener(HomeActionListener listener) {
        this.listener = listener;
    }


    /**
     * A null entry or null extend returns before any view changes, so the row keeps whatever its
     * last bind set. Otherwise each section below either fills or hides its views. The listeners
     * are replaced so they capture this entry and position.
     */
    public void bindItem(HomeItemV2 v, String category, final int position) {
        if (v == null) {
            return;
        }
        final HomeItemDataV2 item = v.extend;

        if (item == null) {
            return;
        }

        this.category = category;

        // A count of "0" is treated like a missing one: pageview and comments stay empty strings
        // for null, empty or "0".
        String pageview = "";
        if (!StringUtils2.isNotEmpty(item.views) || "0".equals(item.views)) {

        } else {
            pageview = item.views;
        }
        String comments = "";
        if (!StringUtils2.isNotEmpty(item.comments) || "0".equals(item.comments)) {

        } else {
            comments = item.comments;
        }
        // The count line appears only when both counts are present. Example: views "120" with
        // comments "3" gives "120阅读 · 3评论", while views "120" with comments "0" hides the line.
        if (StringUtils2.isNotEmpty(pageview) && StringUtils2.isNotEmpty(comments)) {
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText(pageview + "阅读 · " + comments + "评论");
        } else {
            tv_count.setVisibility(View.GONE);
        }
        final RecommendUserVipBean recommend_vip_user = item.recommend_vip_user;
        // When recommend_vip_user is null, its views are cleared.
        if (recommend_vip_user != null) {
            // The name falls back to user_name when nickname is empty, and tv_code_years falls
            // back to the fixed "专家" text.
            tv_recomentusername.setText(StringUtils.isEmpty(recommend_vip_user.nickname) ? recommend_vip_user.user_name : recommend_vip_user.nickname);
            tv_user_des.setText(recommend_vip_user.recommed_desc);
            tv_code_years.setText(StringUtils2.isNotEmpty(recommend_vip_user.user_desc) ? recommend_vip_user.user_desc : "专家");
            ImageLoader2.getInstance().displayImage(context, recoment_civ_user, recommend_vip_user.avatarurl);

            // 多个头像
            final ArrayList<CommentUserInfo> list = recommend_vip_user.user_info;
            // removeAllViews runs first because a recycled row still holds avatar views from its
            // previous entry. One inflated icon view is then added per user_info element, in list
            // order.
            if (list != null && list.size() > 0) {
                ll_recoment_user_icon.setVisibility(View.VISIBLE);
                ll_recoment_user_icon.removeAllViews();
                for (CommentUserInfo userInfo : recommend_vip_user.user_info) {
                    // Inflating with a null parent means the icon layout's root layout params are
                    // not resolved against the container.
                    View v1 = LayoutInflater.from(context).inflate(R.layout.item_blog_home_icon, null);
                    ImageView iv_icon = v1.findViewById(R.id.iv_icon);
                    ImageLoader2.getInstance().loadImage(context, userInfo.small_img, iv_icon);
                    ll_recoment_user_icon.addView(v1);
                }
            } else {
                ll_recoment_user_icon.setVisibility(View.GONE);
            }

            // The lambda captures this bind's recommend_vip_user, so the profile it opens is the
            // one shown now.
            recoment_civ_user.setOnClickListener(v1 -> {
                openUserProfile(recommend_vip_user, v1);
            });
        } else {
            // Clearing the text, image, click listener and avatar row keeps a recycled row from
            // showing, or opening, the previous entry's recommended user.
            tv_recomentusername.setText("");
            tv_user_des.setText("");
            tv_code_years.setText("");
            ImageLoader2.getInstance().displayImage(context, recoment_civ_user, null);
            recoment_civ_user.setOnClickListener(null);
            ll_recoment_user_icon.removeAllViews();
            ll_recoment_user_icon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.show_tag)) {
            tvshow_tag.setText(item.show_tag);
            tvshow_tag.setVisibility(View.VISIBLE);
        } else {
            tvshow_tag.setVisibility(View.GONE);
        }

        String title = StringUtils2.isNotEmpty(item.title) ? item.title : "";
        // Html.fromHtml renders markup in the title; a missing title is replaced by an empty
        // string first.
        tvTitle.setText(Html.fromHtml(title));
        // Only isRead == 1 gets the read colour; any other value uses the normal title colour.
        if (v.isRead == 1) {
            tvTitle.setTextColor(titleReadColor);
        } else {
            tvTitle.setTextColor(titleColor);
        }
        // Praise and comment show placeholder strings when empty or "0", unlike tv_count, which is
        // hidden in that case.
        tvPraise.setText((TextUtils.isEmpty(item.digg) || "0".equals(item.digg)) ? context.getString(R.string.praise) : item.digg);
        tvComment.setText((TextUtils.isEmpty(item.comments) || "0".equals(item.comments)) ? context.getString(R.string.comment) : item.comments);
        tvAuthor.setText(TextUtils.isEmpty(item.nickname) ? item.user_name : item.nickname);
        final ArrayList<CommentUserInfo> list = item.user_info;
        if (list != null && list.size() > 0) {
            llIcon.setVisibility(View.VISIBLE);
            llIcon.removeAllViews();
            for (CommentUserInfo userInfo : item.user_info) {
                View v2 = LayoutInflater.from(context).inflate(R.layout.item_blog_home_icon, null);
                ImageView iv_icon = v2.findViewById(R.id.iv_icon);
                ImageLoader2.getInstance().loadImage(context, userInfo.small_img, iv_icon);
                llIcon.addView(v2);
            }
        } else {
            llIcon.setVisibility(View.GONE);
        }

        // vip_img controls both the badge and the author colour: golden with a badge, the
        // description colour without one.
        if (TextUtils.isEmpty(item.vip_img)) {
            ivVip.setVisibility(View.GONE);
            tvAuthor.setTextColor(descColor);
        } else {
            ivVip.setVisibility(View.VISIBLE);
            tvAuthor.setTextColor(vipColor);
            ImageLoader2.getInstance().displayImage(context, ivVip, item.vip_img);
        }
        tvDes.setText(Html.fromHtml(item.desc));

        // The dialog callback reports the chosen type with the position captured here. It does
        // nothing if no listener is set when the choice is made.
        frag_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NegativeFeedbackDialog dialog = new NegativeFeedbackDialog(context);
                dialog.setListener(new NegativeFeedbackDialog.FeedbackListener() {
                    @Override
                    public void onFeedbackSelected(int type) {
                        if (listener != null) {
                            listener.onNegativeFeedback(type, position);
                        }
                    }
                });
                dialog.showSafely();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // The row carries its click-report parameters and the "feed" tracking code as view tags.
        // They are reset on each bind so they match this entry and position.
        itemView.setTag(R.id.all_click_params, LogReportUtils.getHomeClickMap(v.extend, position));
        itemView.setTag(R.id.all_click_trackingCode, "feed");
        // Each bind creates new listeners that replace the ones holding the earlier entry.
        itemView.setOnClickListener(new HomeVipText1Holder$3(this, v, position, item));
        //点击用户跳转到个人中心
        tvAuthor.setOnClickListener(new HomeVipText1Holder$2(this, item));

    }
    //点击打开个人用户主页
    private void openUserProfile(final RecommendUserVipBean userArticle, View view) {
        // The extras go straight on the Intent, using the same three keys the author click puts in
        // a Bundle.
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        intent.putExtra("username", userArticle.user_name);
        intent.putExtra("nickname", userArticle.nickname);
        intent.putExtra("avatar", userArticle.avatarurl);
        context.startActivity(intent);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * For "blog" entries, the position is first posted on the default EventBus. The url then opens
     * through DeepLinkRouter with a map holding the category from the last bind, plus utm_params
     * when report_data yields URL parameter JSON. Nothing opens when url is empty.
     */
    public final void openArticle(HomeItemV2 v, int position) {
        if (v == null) {
            return;
        }

        try {

            HomeItemDataV2 item = v.extend;
            if (item == null) {
                return;
            }
            //记录点击
            if ("blog".equals(item.product_type)) {
                // 点击整个item区域
                EventBus.getDefault().post(position);
            }
            Map param = new HashMap<>();
            // A failure while reading report data is printed and skipped, so the category is still
            // added and the url still opens.
            try {
                ReportDataBean report_data = v.extend.report_data;
                if (report_data != null && report_data.getUrlParamJson() != null) {
                    param.put("utm_params", v.extend.report_data.getUrlParamJson());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            param.put("category", category);
            if (!TextUtils.isEmpty(v.extend.url)) {
                // If context is not an Activity, the cast throws and the outer catch prints it, so
                // nothing opens.
                DeepLinkRouter.openUrl((Activity) context, v.extend.url, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
