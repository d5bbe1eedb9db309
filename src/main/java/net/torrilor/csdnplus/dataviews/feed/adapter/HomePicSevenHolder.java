/*
 * Binds one home-feed entry that carries a row of pictures into its item view and wires up the
 * entry's clicks. The constructor resolves theme colors and a picture size once per holder.
 * bindData then fills the text, counts, VIP badge, avatar icons, picture row and tag from
 * item.extend, and registers click handlers that capture that item and position. An item click
 * reports the click, goes through openItem and marks the item read in the database, while the more
 * button opens a feedback dialog whose choice goes to the listener set by setClickListener.
 * Because a recycled holder is bound again, each optional view is shown or hidden on every bind.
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

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.CommentUserInfo;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.db.DBUtil;
import net.torrilor.csdnplus.dataviews.NegativeFeedbackDialog;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundImageView;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import org.greenrobot.eventbus.EventBus;
import unnamed.FeedExposureTracker;
import unnamed.HomeActionListener;
import unnamed.ImageLoadHelper;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.StringUtils2;

class HomePicSevenHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    TextView tvTitle;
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
    @BindView(R.id.tvshow_tag)
    TextView tvshow_tag;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.ll_three)
    LinearLayout ll_three;
    @BindView(R.id.frag_more)
    FrameLayout frag_more;
    /**
     * Set through setClickListener and may stay null, in which case feedback choices made in the
     * dialog are dropped.
     */
    public HomeActionListener clickListener;

    /**
     * Theme and resource colors are resolved once in the constructor, so each bind only picks one
     * of them; the read color is used when item.isRead is 1.
     */
    public int readedTitleColor;
    public int titleColor;
    public int vipColor;
    public int descColor;
    public Context context;
    public int picWidth;
    public int picHeight;
    /**
     * Holds the category of the latest bindData call, which the item click handler and openItem
     * read later.
     */
    public String category;

    public HomePicSevenHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        readedTitleColor = CSDNUtils.getThemeColor(context, R.attr.itemTitleReadedColor);
        titleColor = CSDNUtils.getThemeColor(context, R.attr.itemTitleColor);
        vipColor = context.getResources().getColor(R.color.vip_golden);
        descColor = context.getResources().getColor(R.color.item_desc);
        // Three pictures share one row
        picWidth = (DensityUtils4.getScreenWidth(context) - DensityUtils4.dp2px(32.0F) - DensityUtils4.dp2px(10.0F) * 2) / 3;
        picHeight = (2 * picWidth) / 3;
    }

    public void bindData(final HomeItemV2 item, String cate, final int position) {
        // Nothing is reset before this return, so an entry without extend keeps whatever the
        // previous bind drew.
        if (item == null || item.extend == null) {
            return;
        }
        final HomeItemDataV2 extend = item.extend;
        category = cate;

        // A view or comment count of "0" counts as empty, and the combined line shows only if both
        // counts remain. For example, views "120" with comments "0" hides it.
        String view = StringUtils2.isNotEmpty(extend.views) && !"0".equals(extend.views) ? extend.views : "";
        String comment = StringUtils2.isNotEmpty(extend.comments) && !"0".equals(extend.comments) ? extend.comments : "";
        if (StringUtils2.isNotEmpty(view) && StringUtils2.isNotEmpty(comment)) {
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText(view + "阅读" + " · " + comment + "评论");
        } else {
            tv_count.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(extend.vip_img)) {
            ivVip.setVisibility(View.GONE);
            tvAuthor.setTextColor(descColor);
        } else {
            ivVip.setVisibility(View.VISIBLE);
            tvAuthor.setTextColor(vipColor);
            ImageLoader2.getInstance().loadImage(context, ivVip, extend.vip_img);
        }
        if (extend.user_info != null && extend.user_info.size() > 0) {
            llIcon.setVisibility(View.VISIBLE);
            // Clears icons left by an earlier bind of this recycled holder before adding one
            // avatar per user_info entry.
            llIcon.removeAllViews();
            for (CommentUserInfo userInfo : extend.user_info) {
                View icon = LayoutInflater.from(context).inflate(R.layout.item_blog_home_icon, null);
                ImageView imageView = (ImageView) icon.findViewById(R.id.iv_icon);
                ImageLoader2.getInstance().loadAvatar(context, userInfo.small_img, imageView);
                llIcon.addView(icon);
            }
        } else {
            llIcon.setVisibility(View.GONE);
        }

        if (extend.picList != null && extend.picList.size() > 0) {
            // Pictures from a previous bind are removed first; otherwise rebinding would append to
            // the old row.
            ll_three.removeAllViews();
            ll_three.setVisibility(View.VISIBLE);
            List<String> picList_ = extend.picList;
            for (int i = 0; i < extend.picList.size(); i++) {
                View viewImg = LayoutInflater.from(context).inflate(R.layout.view_radius_img, null);
                RoundImageView roundImageView = (RoundImageView) viewImg.findViewById(R.id.img_item);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) roundImageView.getLayoutParams();
                params.width = picWidth;
                params.height = picHeight;
                // Every picture except the last gets an 8dp right margin, so three pictures give
                // two gaps and none after the last.
                if (i != extend.picList.size() - 1) {
                    params.setMargins(0, 0, DensityUtils4.dp2px(8.0F), 0);
                }
                roundImageView.setLayoutParams(params);
                ll_three.addView(viewImg);
                // Each URL adds one view sized picWidth by picHeight, however many URLs the list
                // holds.
                ImageLoadHelper.load(picList_.get(i), itemView.getContext(), roundImageView);
            }
        } else {
            ll_three.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(extend.show_tag)) {
            tvshow_tag.setText(extend.show_tag);
            tvshow_tag.setVisibility(View.VISIBLE);
        } else {
            tvshow_tag.setVisibility(View.GONE);
        }

        tvTitle.setText(Html.fromHtml(StringUtils2.isNotEmpty(extend.title) ? extend.title : ""));
        if (item.isRead == 1) {
            tvTitle.setTextColor(readedTitleColor);
        } else {
            tvTitle.setTextColor(titleColor);
        }

        // An empty or "0" digg or comment count shows the R.string.praise or R.string.comment
        // label instead of a number.
        tvPraise.setText(TextUtils.isEmpty(extend.digg) || "0".equals(extend.digg) ? context.getString(R.string.praise) : extend.digg);
        tvComment.setText(TextUtils.isEmpty(extend.comments) || "0".equals(extend.comments) ? context.getString(R.string.comment) : extend.comments);
        // Falls back to user_name when nickname is empty.
        tvAuthor.setText(TextUtils.isEmpty(extend.nickname) ? extend.user_name : extend.nickname);

        if (TextUtils.isEmpty(extend.vip_img)) {
            ivVip.setVisibility(View.GONE);
            tvAuthor.setTextColor(descColor);
        } else {
            ivVip.setVisibility(View.VISIBLE);
            tvAuthor.setTextColor(vipColor);
            ImageLoader2.getInstance().loadImage(context, ivVip, extend.vip_img);
        }

        if (extend.user_info != null && extend.user_info.size() > 0) {
            llIcon.setVisibility(View.VISIBLE);
            llIcon.removeAllViews();
            for (CommentUserInfo userInfo : extend.user_info) {
                View icon = LayoutInflater.from(context).inflate(R.layout.item_blog_home_icon, null);
                ImageView imageView = (ImageView) icon.findViewById(R.id.iv_icon);
                ImageLoader2.getInstance().loadAvatar(context, userInfo.small_img, imageView);
                llIcon.addView(icon);
            }
        } else {
            llIcon.setVisibility(View.GONE);
        }

        frag_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, and the chosen type is passed along with the
                // position captured at bind time.
                NegativeFeedbackDialog dialog = new NegativeFeedbackDialog(context);
                dialog.setListener(new NegativeFeedbackDialog.FeedbackListener() {
                    @Override
                    public void onFeedbackSelected(int type) {
                        if (clickListener != null) {
                            clickListener.onNegativeFeedback(type, position);
                        }
                    }
                });
                dialog.showSafely();

                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });


        tvAuthor.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Starting the profile screen is wrapped so any exception is logged instead of
                // thrown out of the click.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("username", extend.user_name);
                    bundle.putString("nickname", extend.nickname);
                    bundle.putString("avatar", extend.getAvatar());
                    Intent intent = new Intent(context, PersonalCenterActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } catch (Exception e) {
                    Logger5.log("setUserAreaClick", e.getMessage());
                }

                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });


        // Click parameters built from extend and the position are attached to itemView as tags,
        // together with a "feed" tracking code.
        Map<String, Object> map = LogReportUtils.getHomeClickMap(item.extend, position);
        itemView.setTag(R.id.all_click_params, map);
        itemView.setTag(R.id.all_click_trackingCode, "feed");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                if (item != null && item.extend != null) {
                    // The report tag is popularTag752 when category is "news" and popularTag651
                    // otherwise, including when category is null or empty.
                    FeedExposureTracker.reportHomeRecommendClick(item, category, position, (!StringUtils2.isEmpty(category) && "news".equals(category) ? FeedExposureTracker.popularTag752 : FeedExposureTracker.popularTag651));
                    openItem(item, position);
                    String urlPath = CSDNUtils.getLastPathSegment(extend.url);
                    // The read flag and the database insert of the url's last path segment happen
                    // only on the first click. The title color changes on the next bindData, the
                    // only place it is set.
                    if (item.isRead == 0) {
                        item.isRead = 1;
                        DBUtil.insertData(urlPath);
                    }
                }

                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });


    }

    public void setClickListener(HomeActionListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Blog items also report the position to EventBus. The cast needs context to be an Activity.
     * Any failure is caught and printed, so a click never throws. An empty url opens nothing, but
     * the blog event has already been sent.
     */
    public final void openItem(HomeItemV2 item, int position) {
        try {
            if (item != null && item.extend != null) {
                if ("blog".equals(item.extend.product_type)) {
                    EventBus.getDefault().post(position);
                }
                // Only a failure while reading report_data is caught here, so utm_params is
                // skipped but category is still added and the url still opens.
                Map<String, Object> utmParams = new HashMap<>();
                try {
                    if (item.extend.report_data != null && item.extend.report_data.getUrlParamJson() != null) {
                        utmParams.put("utm_params", item.extend.report_data.getUrlParamJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                utmParams.put("category", category);
                if (!TextUtils.isEmpty(item.extend.url)) {
                    DeepLinkRouter.openUrl((Activity) context, item.extend.url, utmParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
