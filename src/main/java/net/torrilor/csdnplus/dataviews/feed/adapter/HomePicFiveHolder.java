/*
 * Binds a one-picture feed entry into a list row: title, description, view and comment counts,
 * tag, author with an optional VIP badge, a row of user icons, and the picture. Each time bindData
 * runs, it fills the views from HomeItemV2.extend and installs three click handlers: the author
 * listener, the more button that opens a negative-feedback dialog, and the row listener that opens
 * the article. The static accessors give those listener classes the holder's category, context and
 * more listener, which bindData and setMoreListener set. openArticle posts to EventBus for blog
 * items and routes the url with tracking parameters.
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
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CommentUserInfo;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.ReportDataBean;
import net.torrilor.csdnplus.dataviews.NegativeFeedbackDialog;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.HomeActionListener;
import unnamed.ImageLoadHelper;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;

class HomePicFiveHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_pic_little)
    ImageView ivPicLittle;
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
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.img_more)
    ImageView img_more;
    @BindView(R.id.frag_more)
    FrameLayout frag_more;

    /**
     * Colours are read once in the constructor from theme attributes and resources, so bindData
     * only switches between them.
     */
    public int readTitleColor;
    public int titleColor;
    public int vipColor;
    public int descColor;
    /**
     * Set on every bindData and read later by the click handlers and openArticle, so it holds the
     * last bound category.
     */
    public String category;
    /**
     * May stay null, in which case the feedback dialog forwards nothing.
     */
    public HomeActionListener moreListener;
    public Context context;

    public HomePicFiveHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = itemView.getContext();
        this.readTitleColor = CSDNUtils.getThemeColor(context, R.attr.itemTitleReadedColor);
        this.titleColor = CSDNUtils.getThemeColor(context, R.attr.itemTitleColor);
        this.vipColor = context.getResources().getColor(R.color.vip_golden);
        this.descColor = context.getResources().getColor(R.color.item_desc);
    }

    // Static accessors used by the click listener classes
    public static String getCategory(HomePicFiveHolder holder) {
        return holder.category;
    }

    public static Context getContext(HomePicFiveHolder holder) {
        return holder.context;
    }

    public static HomeActionListener getMoreListener(HomePicFiveHolder holder) {
        return holder.moreListener;
    }

    /**
     * Lets the row click listener open the article with the item and position it captured.
     */
    public static void openArticleFrom(HomePicFiveHolder holder, HomeItemV2 item, int position) {
        holder.openArticle(item, position);
    }

    public void bindData(HomeItemV2 item, String category, int position) {
        // A null item or missing extend data returns before any view is touched or any listener is
        // set.
        if (item == null || item.extend == null) {
            return;
        }

        HomeItemDataV2 data = item.extend;
        this.category = category;

        if (StringUtils2.isNotEmpty(data.desc)) {
            tv_desc.setText(data.desc.trim());
        } else {
            tv_desc.setText("");
        }

        String views = "";
        String comment = "";
        // "0" counts as absent. Example: views "120" with comments "0" leaves comment empty, so
        // the count line is hidden; both counts must be present for it to show.
        if (StringUtils2.isNotEmpty(data.views) && !"0".equals(data.views)) {
            views = data.views;
        }
        if (StringUtils2.isNotEmpty(data.comments) && !"0".equals(data.comments)) {
            comment = data.comments;
        }
        if (StringUtils2.isNotEmpty(views) && StringUtils2.isNotEmpty(comment)) {
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText(views + "阅读 · " + comment + "评论");
        } else {
            tv_count.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(data.show_tag)) {
            tvshow_tag.setText(data.show_tag);
            tvshow_tag.setVisibility(View.VISIBLE);
        } else {
            tvshow_tag.setVisibility(View.GONE);
        }
        // A missing title becomes an empty string, so Html.fromHtml never receives null.
        tvTitle.setText(Html.fromHtml(StringUtils2.isNotEmpty(data.title) ? data.title : ""));

        if (item.isRead == 1) {//已读
            tvTitle.setTextColor(readTitleColor);
        } else {//未读
            tvTitle.setTextColor(titleColor);
        }

        String digg = data.digg;
        String coment = data.comments;
        // An empty or zero count falls back to the plain label string instead of showing 0.
        if (!TextUtils.isEmpty(digg) && !"0".equals(digg)) {
            tvPraise.setText(digg);
        } else {
            tvPraise.setText(context.getString(R.string.praise));
        }

        if (!TextUtils.isEmpty(coment) && !"0".equals(coment)) {
            tvComment.setText(coment);
        } else {
            tvComment.setText(context.getString(R.string.comment));
        }

        // The nickname is preferred; the user name is shown only when the nickname is empty.
        tvAuthor.setText(TextUtils.isEmpty(data.nickname) ? data.user_name : data.nickname);
        if (TextUtils.isEmpty(data.vip_img)) {
            ivVip.setVisibility(View.GONE);
            tvAuthor.setTextColor(descColor);
        } else {
            ivVip.setVisibility(View.VISIBLE);
            tvAuthor.setTextColor(vipColor);
            ImageLoader2.getInstance().loadInto(context, ivVip, data.vip_img);
        }

        if (data.user_info != null && data.user_info.size() > 0) {
            llIcon.setVisibility(View.VISIBLE);
            // Icons from an earlier bind are removed first; otherwise a recycled holder would add
            // the new icons after the old ones.
            llIcon.removeAllViews();
            for (CommentUserInfo userInfo : data.user_info) {
                View iconView = LayoutInflater.from(context).inflate(R.layout.item_blog_home_icon, null);
                ImageView iv_icon = iconView.findViewById(R.id.iv_icon);
                ImageLoader2.getInstance().loadIcon(context, userInfo.small_img, iv_icon);
                llIcon.addView(iconView);
            }
        } else {
            llIcon.setVisibility(View.GONE);
        }

        // Listeners are recreated on each bind, so clicks always use the current item data and
        // position.
        tvAuthor.setOnClickListener(new HomePicFiveHolder$1(this, data));

        //埋点
        Map<String, Object> pathValues = LogReportUtils.getHomeClickMap(item.extend, position);
        // Click parameters and the tracking code are stored on the row view under fixed tag ids.
        itemView.setTag(R.id.all_click_params, pathValues);
        itemView.setTag(R.id.all_click_trackingCode, "feed");


        frag_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NegativeFeedbackDialog negativeFeedbackDialog = new NegativeFeedbackDialog(context);
                negativeFeedbackDialog.setListener(new NegativeFeedbackDialog.FeedbackListener() {
                    @Override
                    public void onFeedbackSelected(int itemId) {
                        // The listener is looked up when an option is chosen, not when the dialog
                        // opens, so a listener set after binding still receives the choice.
                        if (getMoreListener(HomePicFiveHolder.this) != null) {
                            getMoreListener(HomePicFiveHolder.this).onNegativeFeedback(itemId, position);
                        }
                    }
                });
                negativeFeedbackDialog.showSafely();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        ImageLoadHelper.load(data.pic, itemView.getContext(), ivPicLittle);

        itemView.setOnClickListener(new HomePicFiveHolder$3(this, item, position, data));
    }

    public final void openArticle(HomeItemV2 feedData, int position) {
        try {
            if (feedData == null || feedData.extend == null) {
                return;
            }
            if ("blog".equals(feedData.extend.product_type)) {
                // Blog items also publish their adapter position on the default EventBus before
                // the url is opened.
                EventBus.getDefault().post(position);
            }
            HashMap hashMapFlowId = new HashMap();
            try {
                ReportDataBean reportData = feedData.extend.report_data;
                // utm_params is added only when report data exists and returns a url parameter
                // JSON. An exception here is printed, and the category is still added.
                if (reportData != null && reportData.getUrlParamJson() != null)
                    hashMapFlowId.put("utm_params", feedData.extend.report_data.getUrlParamJson());
            } catch (Exception e) {
                e.printStackTrace();
            }
            hashMapFlowId.put("category", category);
            // Items with an empty url open nothing. The context must be an Activity for the cast;
            // a failed cast or routing error is only printed by the outer catch.
            if (!TextUtils.isEmpty(feedData.extend.url))
                DeepLinkRouter.openUrl((Activity) context, feedData.extend.url, hashMapFlowId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMoreListener(HomeActionListener moreListener) {
        this.moreListener = moreListener;
    }
}
