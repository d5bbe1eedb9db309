/*
 * Half-width image card for the mixed feed. create inflates the card, sizes it from a width and a
 * spacing in dp, and reorders its info area so the 16:9 cover comes before the author block. bind
 * records the list position and stores click-tracking params as a view tag. It then fills the
 * title and author line through HalfFeedAutohrHolder, loads the cover and sets a click handler
 * that reports the click and opens the bean's redirect URL.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.StringUtils;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.DisplayUtils;
import unnamed.ImageLoadHelper;
import unnamed.DeepLinkRouter;
import unnamed.FastClickUtils;

public class HalfFeedImageHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.layout_feed_image_info)
    LinearLayout infoLayout;
    @BindView(R.id.layout_item_feed_half_author)
    LinearLayout authorLayout;
    @BindView(R.id.iv_feed_image_half_cover)
    ImageView liveCoverImage;
    @BindView(R.id.layout_feed_image_half_cover)
    RelativeLayout coverLayout;

    /**
     * Rebuilt on every bind and attached to itemView under R.id.all_click_params.
     */
    public Map<String, Object> clickParams = null;

    public Context context;

    /**
     * Position from the last bind; the click handler reads it when the click happens.
     */
    public int listIndex;

    public HalfFeedImageHolder(View v, Context context) {
        super(v);
        this.context = context;
        ButterKnife.bind(this, v);
    }

    public static HalfFeedImageHolder create(Context context, ViewGroup parent, double width, double v) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feed_image_half, parent, false);
        HalfFeedImageHolder feedImageHolder = new HalfFeedImageHolder(view, context);
        // A width of -1 keeps the layout's own size and margins. Otherwise width 170 with spacing
        // 16 gives a card 170dp wide, with 8dp top and bottom margins and a 16dp start margin; the
        // cast needs parent to be a LinearLayout.
        if (width != -1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) feedImageHolder.itemView.getLayoutParams();
            params.width = DisplayUtils.dp2px(context, (float) width);
            params.topMargin = DisplayUtils.dp2px(context, (float) (v / 2));
            params.setMarginStart(DisplayUtils.dp2px(context, (float) v));
            params.bottomMargin = DisplayUtils.dp2px(context, (float) (v / 2));
            feedImageHolder.itemView.setLayoutParams(params);
        }
        layoutCover(feedImageHolder, width);
        return feedImageHolder;
    }

    public static void layoutCover(HalfFeedImageHolder holder, double width) {
        // coverLayout and authorLayout must be direct children of infoLayout: removing all
        // children frees them, so the addView calls below accept them again, cover first and
        // author second.
        holder.infoLayout.removeAllViews();
        LinearLayout.LayoutParams coverLayoutLayoutParams = (LinearLayout.LayoutParams) holder.coverLayout.getLayoutParams();
        // 封面按 16:9 计算高度
        if (width != -1) {
            // Height is width × 9 / 16 in dp, e.g. width 160 gives 90dp; with -1 the layout's
            // height stays.
            coverLayoutLayoutParams.height = DisplayUtils.dp2px(holder.coverLayout.getContext(), (float) width / 16.0F * 9.0F);
        }
        holder.coverLayout.setLayoutParams(coverLayoutLayoutParams);
        holder.infoLayout.addView(holder.coverLayout);
        holder.infoLayout.addView(holder.authorLayout);
    }

    private void initClickListener(FeedVideoBean bean) {
        itemView.setOnClickListener(v -> {
            // On a fast repeat click only the click probe runs, with no tracking or navigation.
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // 加入 必要的埋点
            AnalysisTrackingUtils.trackLiveListClick(bean.getTitle());
            LogReportUtils.upVideoClick(bean, listIndex);
            // 跳出去带上 必要的参数
            HashMap params = new HashMap<>();
            // utm_params are passed only when _from is 2 and the report data has a non-empty URL
            // param JSON.
            if (bean.get_from() == 2 && null != bean.getReport_data() && StringUtils2.isNotEmpty(bean.getReport_data().getUrlParamJson())) {
                params.put("utm_params", bean.getReport_data().getUrlParamJson());
            }
            if (!StringUtils.isEmpty(bean.getRedirectUrl())) {
                // context must be an Activity here because of the cast.
                DeepLinkRouter.openUrl((Activity) context, bean.getRedirectUrl(), params);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }


    public void bind(FeedVideoBean bean, int currentPosition) {
        // The index is stored before the null check, so even a null bean updates it.
        listIndex = currentPosition;
        if (bean == null) return;
        // 没有产品类型时默认为 live
        bean.setProductType(StringUtils2.isNotEmpty(bean.getProductType()) ? bean.getProductType() : "live");
        try {
            clickParams = new HashMap<>();
            clickParams.put("list_index", listIndex);
            if (null != bean.getReport_data() && null != bean.getReport_data().getData()) {
                clickParams.putAll(bean.getReport_data().getData());
            }
            // These two keys go in after the report data, so they replace any keys of the same
            // name from it; nulls become empty strings.
            clickParams.put("redirectUrl", null != bean.getRedirectUrl() ? bean.getRedirectUrl() : "");
            clickParams.put("product_type", null != bean.getProductType() ? bean.getProductType() : "");
            itemView.setTag(R.id.all_click_params, clickParams);
            itemView.setTag(R.id.all_click_trackingCode, "feed");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The instance is not kept; its constructor writes into itemView's views at once.
        new HalfFeedAutohrHolder(context, itemView, bean);
        // 封面使用的图片是 headimg

        ImageLoadHelper.load(bean.getHeadImg(), context, liveCoverImage);

        // Each bind sets a new listener capturing this bean, replacing the one from the previous
        // bind.
        initClickListener(bean);
    }

}
