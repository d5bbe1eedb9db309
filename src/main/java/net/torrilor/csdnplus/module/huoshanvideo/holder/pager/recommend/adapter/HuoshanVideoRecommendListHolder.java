/*
 * Row for one recommended video. create inflates the item layout and ButterKnife binds its views,
 * then bind stores the item and its extend, fills the views and sets the click handler. When
 * extend is null, neither the views nor the click handler are set, so a recycled row keeps its
 * earlier content. A click that ClickUtils reports as fast only goes to the ASMProbeHelp trackers.
 * Any other click first calls the listener with the bound item and then goes to the trackers.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.roundview.RoundTextView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HsVideoExtend;
import net.torrilor.csdnplus.bean.HsVideoItem;

import unnamed.ClickUtils;
import unnamed.ImageLoader;
import unnamed.StringUtils2;
import unnamed.TimeUtils;

public class HuoshanVideoRecommendListHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_huoshan_video_detail_recommend_cover)
    public ImageView coverImage;

    @BindView(R.id.tv_huoshan_video_detail_recommend_title)
    public TextView titleText;

    @BindView(R.id.tv_huoshan_video_detail_recommend_name)
    public TextView nameText;

    @BindView(R.id.tv_huoshan_video_detail_recommend_count)
    public TextView playCountText;

    @BindView(R.id.tv_huoshan_video_detail_recommend_duration)
    public RoundTextView durationText;

    /**
     * Public because it is read from the item on each bind. The adapter has already stored the row
     * position in it.
     */
    public HsVideoExtend extend;

    private HsVideoItem item;

    private Context context;

    private HuoshanVideoRecommendListHolder.OnItemClickListener clickListener;

    /**
     * Private, so rows are made through create.
     */
    private HuoshanVideoRecommendListHolder(@NonNull View itemView, Context context, HuoshanVideoRecommendListHolder.OnItemClickListener listener) {
        super(itemView);
        this.context = context;
        this.clickListener = listener;
        ButterKnife.bind(this, itemView);
    }

    public static HuoshanVideoRecommendListHolder create(Context context, ViewGroup parent, HuoshanVideoRecommendListHolder.OnItemClickListener listener) {
        // Passing parent with false takes layout params from the RecyclerView without attaching
        // the view. The RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_huoshan_video_detail_recommend, parent, false);
        return new HuoshanVideoRecommendListHolder(itemView, context, listener);
    }

    public void bind(HsVideoItem entity) {
        this.item = entity;
        this.extend = entity.extend;
        bindData();
        initClickListener();
    }

    private void bindData() {
        if (extend == null) {
            return;
        }
        titleText.setText(extend.title);
        if (extend.getVideo_detail() != null && !TextUtils.isEmpty(extend.getVideo_detail().video_duration)) {
            // The duration string is parsed as a float and multiplied by 1000, so "12.5" becomes
            // 12500 before formatting. An empty or missing value hides the label instead.
            String durationStr = TimeUtils.formatDuration((long) (Float.parseFloat(extend.getVideo_detail().video_duration) * 1000));
            durationText.setText(durationStr);
            durationText.setVisibility(View.VISIBLE);
        } else {
            durationText.setVisibility(View.GONE);
        }
        // The name is cleared when absent so a recycled row does not show the previous name.
        if (extend.user_info != null && StringUtils2.isNotEmpty(extend.user_info.name)) {
            nameText.setText(extend.user_info.name);
        } else {
            nameText.setText("");
        }
        long count = extend.video_watch_count;
        StringBuilder builder = new StringBuilder(" ");
        String playCount;
        // Counts above 10000 are shown in ten-thousands with one decimal and "W+". For example,
        // 23456 gives 2.3456, shown as "2.3W+", so the text is " 2.3W+次观看". Exactly 10000 stays
        // "10000".
        if (count > 10000) {
            playCount = new DecimalFormat("0.0").format(count / (10000f)) + "W+";
        } else {
            playCount = String.valueOf(count);
        }
        builder.append(playCount);
        builder.append("次观看");
        playCountText.setText(builder.toString());
        playCountText.setVisibility(View.VISIBLE);
        // Only the first cover is loaded. With no cover, the image is cleared.
        if(extend.cover_image_list != null && extend.cover_image_list.size() > 0){
            ImageLoader.getInstance().loadImage(context, extend.cover_image_list.get(0).url, coverImage);
        } else {
            coverImage.setImageDrawable(null);
        }
    }

    private void initClickListener() {
        if (extend == null) {
            return;
        }
        // list_index comes from the position the adapter stored in extend just before this bind.
        Map<String, Object> allClickParams = new HashMap<>();
        allClickParams.put("list_index", extend.getPos());
        allClickParams.put("product_type", "short_video");
        itemView.setTag(R.id.all_click_params, allClickParams);
        itemView.setTag(R.id.all_click_trackingCode, "recommend");
        itemView.setOnClickListener(view -> {
            // A fast click skips the listener but is still tracked.
            if (ClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    // A second tracker class is called here, and any Throwable it raises is caught
                    // and ignored.
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable t) {

                }
                return;
            }
            // clickListener comes from create. The adapter passes the one it was built with.
            clickListener.onItemClick(item);
            // 点击埋点
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable t) {
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(HsVideoItem item);
    }

}
