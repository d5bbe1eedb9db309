/*
 * Builds and fills one image card in a mixed feed list. create inflates the card, optionally sizes
 * it from a dp width and margin, and calls applyLayout. applyLayout rebuilds infoLayout with the
 * cover and, only when the item has an avatar or nickname, the author row. bind then stores the
 * list position, attaches click-tracking parameters as view tags, loads the cover and title, and
 * installs a click listener that opens the item's redirectUrl. The holder's context is cast to
 * Activity on click, so it must be an Activity.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixsingle;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.singlevideolist.holder.FeedVideoAutohrHolder;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.DeepLinkRouter;
import unnamed.DisplayUtils;
import unnamed.FastClickUtils;
import unnamed.ImageLoadHelper;
import unnamed.LogReportUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;

public class MixFeedImageHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_feed_image_info)
    LinearLayout infoLayout;

    @BindView(R.id.layout_item_feed_author)
    LinearLayout authorLayout;

    @BindView(R.id.layout_feed_image_cover)
    RelativeLayout coverLayout;

    @BindView(R.id.iv_feed_image_cover)
    ImageView liveCoverImage;

    @BindView(R.id.tv_feed_image_title)
    TextView liveTitleText;

    /**
     * Kept from create for image loading, the author header and navigation; the click listener
     * casts it to Activity.
     */
    public Context context;
    /**
     * Position from the latest bind; the click listener reads this field when the click happens,
     * not when the listener was installed.
     */
    public int listIndex;
    /**
     * Rebuilt on every bind and attached to itemView as a tag, so it describes the item bound
     * last.
     */
    public Map<String, Object> clickParams = null;

    /**
     * A widthDp of -1.0 keeps the inflated width, margins and cover height. Otherwise, for example
     * with widthDp 160 and marginDp 12, the card becomes 160 dp wide with a 12 dp start margin and
     * 6 dp top and bottom margins, each converted to pixels.
     */
    public static MixFeedImageHolder create(Context context, ViewGroup parent, double widthDp, double marginDp, FeedVideoBean itemData) {
        MixFeedImageHolder holder = new MixFeedImageHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_image_mix, parent, false), context);
        if (widthDp != -1.0) {
            // Inflating with parent and attachToRoot false gives itemView layout params from
            // parent, so this cast needs a parent that produces LinearLayout.LayoutParams.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.itemView.getLayoutParams();
            params.width = DisplayUtils.dp2px(context, (float) widthDp);
            params.topMargin = DisplayUtils.dp2px(context, (float) (marginDp / 2));
            params.setMarginStart(DisplayUtils.dp2px(context, (float) marginDp));
            params.bottomMargin = DisplayUtils.dp2px(context, (float) (marginDp / 2));
            holder.itemView.setLayoutParams(params);
        }
        //初始化layout：封面，有作者信息时再加头部
        applyLayout(holder, widthDp, itemData);
        return holder;
    }

    public static void applyLayout(MixFeedImageHolder holder, double widthDp, FeedVideoBean itemData) {
        //清除之前的布局
        holder.infoLayout.removeAllViews();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.coverLayout.getLayoutParams();
        if (widthDp != -1.0) {
            // Keeps the cover at 16:9, so widthDp 160 gives 160 / 16 * 9 = 90 dp before conversion
            // to pixels.
            params.height = DisplayUtils.dp2px(holder.infoLayout.getContext(), ((float) widthDp / 16) * 9);
        }
        holder.coverLayout.setLayoutParams(params);
        // The cover is added first, so the author row, when present, follows it.
        holder.infoLayout.addView(holder.coverLayout);
        //没有头像和昵称时不加头部信息
        if (!StringUtils.isEmpty(itemData.getAvatar()) || !StringUtils.isEmpty(itemData.getNickname())) {
            holder.infoLayout.addView(holder.authorLayout);
        }
    }

    public MixFeedImageHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Each bind installs a new listener that replaces the previous one, so the captured itemData
     * is the current item.
     */
    private void initClickListener(final FeedVideoBean itemData) {
        itemView.setOnClickListener((v) -> {
            // A fast repeat click skips tracking and navigation but still reports the click to
            // ASMProbeHelp, as the normal path does at its end.
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            //数据埋点
            AnalysisTrackingUtils.trackLiveListClick(itemData.getTitle());

            LogReportUtils.upVideoClick(itemData, listIndex);

            Map<String, Object> urlParameters = new HashMap<>();
            // utm_params is passed only for items with _from 2 whose report data carries a
            // non-empty URL parameter JSON.
            if (itemData.get_from() == 2 && itemData.getReport_data() != null && StringUtils2.isNotEmpty(itemData.getReport_data().getUrlParamJson())) {
                urlParameters.put("utm_params", itemData.getReport_data().getUrlParamJson());
            }
            // With no redirectUrl the click opens nothing, and only the tracking calls above run.
            if (!StringUtils.isEmpty(itemData.getRedirectUrl())) { //根据redirectUrl跳转
                // Throws ClassCastException if context is not an Activity.
                DeepLinkRouter.openUrl((Activity) context, itemData.getRedirectUrl(), urlParameters);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public void bind(final FeedVideoBean itemData, int position) {
        // Set before the null check, so even a null item updates the position the listener
        // reports.
        listIndex = position;
        if (itemData == null) {
            return;
        }
        // Writes the default back into the bean itself: a missing product type becomes "live", and
        // the tracking map below records that value.
        itemData.setProductType(StringUtils2.isNotEmpty(itemData.getProductType()) ? itemData.getProductType() : "live");
        //数据埋点
        try {
            clickParams = new HashMap<>();
            // Order matters here. Report data is merged after list_index, so a list_index key in
            // report data replaces the position. redirectUrl and product_type are put afterwards
            // and override any report keys of the same name. Example: position 3 with report data
            // {list_index: 7} records 7.
            clickParams.put("list_index", listIndex);
            if (itemData.getReport_data() != null && itemData.getReport_data().getData() != null) {
                clickParams.putAll(itemData.getReport_data().getData());
            }
            clickParams.put("redirectUrl", itemData.getRedirectUrl() != null ? itemData.getRedirectUrl() : "");
            clickParams.put("product_type", itemData.getProductType() != null ? itemData.getProductType() : "");
            itemView.setTag(R.id.all_click_params, clickParams);
            itemView.setTag(R.id.all_click_trackingCode, "feed");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //头部作者信息
        if (!StringUtils.isEmpty(itemData.getAvatar()) || !StringUtils.isEmpty(itemData.getNickname())) {
            FeedVideoAutohrHolder autohrHolder = new FeedVideoAutohrHolder(context, itemView, itemData);
        }
        //加载封面图
        ImageLoadHelper.loadImage(itemData.getHeadImg(), context, liveCoverImage);
        liveTitleText.setText(itemData.getTitle());
        //设置点击事件
        initClickListener(itemData);
    }
}
