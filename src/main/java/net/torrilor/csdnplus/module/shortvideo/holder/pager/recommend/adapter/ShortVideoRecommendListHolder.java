/*
 * One row of the recommendation list. create inflates the row layout and builds the holder, whose
 * constructor binds views with ButterKnife. bind stores the bean, fills the title, duration, name,
 * name colour, badge icons, play count and cover from its content, and then sets the click tags
 * and the listener. A click forwards the bean to ItemClickListener unless FastClickUtils flags it
 * as a fast repeat; the ASM probe records the click in both cases. Rows are reused, so each view
 * bind changes is set on both branches.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.recommend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.recommend.entity.ShortViewRecommendBean;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundTextView;

import unnamed.DateUtils;
import unnamed.DensityUtils4;
import unnamed.FastClickUtils;
import unnamed.ImageLoader2;
import unnamed.StringUtils;

public class ShortVideoRecommendListHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_short_video_detail_recommend_title)
        TextView titleText;
        @BindView(R.id.tv_short_video_detail_recommend_name)
        TextView nameText;
        @BindView(R.id.iv_short_video_detail_recommend_vip)
        ImageView vipImage;
        @BindView(R.id.layout_short_video_detail_recommend_power)
        LinearLayout powerLayout;
        @BindView(R.id.iv_short_video_detail_recommend_count)
        ImageView playCountImage;
        @BindView(R.id.tv_short_video_detail_recommend_count)
        TextView playCountText;
        @BindView(R.id.tv_short_video_detail_recommend_duration)
        RoundTextView durationText;
        @BindView(R.id.iv_short_video_detail_recommend_cover)
        ImageView coverImage;

        /**
         * Used to load the cover; the name colour and badge icons use itemView's context instead.
         */
        public Context context;
        /**
         * The bean bound most recently. The click lambda reads this field when it runs, so a
         * recycled row reports its current item.
         */
        public ShortViewRecommendBean bean;
        public ItemClickListener listener;

        public ShortVideoRecommendListHolder(@NonNull View itemView, Context context, ItemClickListener listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        public static ShortVideoRecommendListHolder create(Context context, ViewGroup parent, ItemClickListener listener) {
            // attachToRoot is false because RecyclerView attaches rows itself.
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_short_video_detail_recommend, parent, false);
            return new ShortVideoRecommendListHolder(rootView, context, listener);
        }

        public void bind(ShortViewRecommendBean bean) {
            // The bean is stored first because both helpers read this.bean.
            this.bean = bean;
            bindContent();
            initClickListener();
        }

        private void initClickListener() {
            // Click-tracking parameters stored as a view tag; list_index comes from the position
            // the adapter wrote with setPos.
            Map trackMap = new HashMap();
            trackMap.put("list_index", bean.getPos());
            // redirectUrl is added only when content is present.
            if (this.bean.getContent() != null)
                trackMap.put("redirectUrl", bean.getContent().getRedirectUrl());
            trackMap.put("product_type", "short_video");
            itemView.setTag(R.id.all_click_params, trackMap);
            itemView.setTag(R.id.all_click_trackingCode, "recommend");
            // Setting the listener on every bind replaces the one left from the row's previous
            // item.
            itemView.setOnClickListener(view -> {
                // A fast repeat is still recorded by the probe but does not reach the listener.
                if (FastClickUtils.isFastClick()) {
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    return;
                }
                listener.onItemClick(bean);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            });
        }

        public final void bindContent() {
            titleText.setText(bean.getContent().getTitle());
            // A zero duration hides the label. Otherwise the value is multiplied by 1000L before
            // formatting (75 gives 75000), and the long literal keeps large values from
            // overflowing int.
            if (bean.getContent().getDuration() != 0) {
                durationText.setText(DateUtils.formatClock(bean.getContent().getDuration() * 1000L));
                durationText.setVisibility(View.VISIBLE);
            } else durationText.setVisibility(View.GONE);
            // The nickname is shown when present; an empty nickname falls back to the username.
            if (StringUtils.isEmpty(bean.getContent().getNickname()))
                nameText.setText(bean.getContent().getUsername());
            else nameText.setText(bean.getContent().getNickname());
            bindNameColor();
            bindPowerIcons();
            // An empty description or a zero count hides the icon and the text together; otherwise
            // the description text is shown, not the raw count.
            if (StringUtils.isEmpty(bean.getContent().getPlayCountDesc()) || bean.getContent().getPlayCount() == 0) {
                playCountImage.setVisibility(View.GONE);
                playCountText.setVisibility(View.GONE);
            } else {
                String playCountDesc = "" + bean.getContent().getPlayCountDesc();
                playCountText.setText(playCountDesc);
                playCountImage.setVisibility(View.VISIBLE);
                playCountText.setVisibility(View.VISIBLE);
            }

            ImageLoader2.getInstance().loadImage(context, bean.getContent().getCover(), coverImage);
        }

        public final void bindNameColor() {
            // Non-VIP names use the theme's text colour; VIP names use the fixed colour below.
            int blinText = CSDNUtils.getThemeColor(itemView.getContext(), R.attr.blin_text);
            int color;
            if (bean.getContent().isVip()) color = Color.parseColor("#FFC79947");
            else color = blinText;
            nameText.setTextColor(color);
        }

        public final void bindPowerIcons() {
            // Old badges are cleared first because rows are recycled; without this, icons from
            // earlier items would pile up.
            powerLayout.removeAllViews();
            List<String> power = bean.getContent().getUserPower();
            if (power != null && power.size() > 0) {
                powerLayout.setVisibility(View.VISIBLE);
                for (String url : power) {
                    ImageView powerImage = new ImageView(itemView.getContext());
                    // Each badge is 16 dp square with a 2 dp left gap, converted to pixels by
                    // dp2px.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils4.dp2px(16.0f), DensityUtils4.dp2px(16.0f));
                    params.leftMargin = DensityUtils4.dp2px(2.0f);
                    powerImage.setLayoutParams(params);
                    ImageLoader2.getInstance().loadImage(itemView.getContext(), url, powerImage);
                    powerLayout.addView(powerImage);
                }
            } else powerLayout.setVisibility(View.GONE);
        }

        /**
         * Receives row clicks. The adapter passes in the listener created by VideoRecommendHolder,
         * which hands each click to handleItemClick.
         */
        public interface ItemClickListener {
            void onItemClick(ShortViewRecommendBean bean);
        }
    }
