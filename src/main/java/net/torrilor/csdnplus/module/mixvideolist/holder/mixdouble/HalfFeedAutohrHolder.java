/*
 * Fills the title, follow label and author line of a half-width feed card, looking up its views
 * inside a card root view it is given. The constructor binds the views and the bean in one step,
 * so callers create a new instance per bind. bindContent sets the title and follow label, then
 * shows a start-time line for type 1, or the author name, VIP badge and power icons for types 2, 3
 * and 5.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.FeedUserInfo;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;

import unnamed.StringUtils;
import unnamed.DensityUtils4;
import unnamed.ImageLoader2;

class HalfFeedAutohrHolder {
    @BindView(R.id.tv_item_feed_half_title)
    TextView titleText;
    @BindView(R.id.tv_item_feed_half_name)
    TextView nameText;
    @BindView(R.id.iv_item_feed_half_vip)
    ImageView vipImage;
    @BindView(R.id.layout_item_feed_half_power)
    LinearLayout powerLayout;
    @BindView(R.id.tv_item_feed_half_have_follow)
    TextView followText;

    /**
     * Card root; bindPowerIcons takes its context to create new icon views.
     */
    public View rootView;
    public Context context;

    public HalfFeedAutohrHolder(Context context, View rootView, FeedVideoBean bean) {
        // Views are bound before bindContent runs, since every bind method writes to them.
        ButterKnife.bind(this, rootView);
        this.context = context;
        this.rootView = rootView;
        bindContent(bean);
    }


    public final void bindContent(FeedVideoBean bean) {
        titleText.setText(bean.getTitle());
        bindFollow(bean);
        // Other types leave nameText, the VIP badge and the icons as the layout or an earlier bind
        // left them.
        switch (bean.getType()) {
            case 1:
                bindLive(bean);
                break;
            case 2:
            case 3:
            case 5:
                bindAuthor(bean);
                break;
        }
    }

    public final void bindFollow(FeedVideoBean bean) {
        // Being followed wins over a resource tag; with neither, the label is hidden.
        if (bean.isFocus()) {
            followText.setVisibility(View.VISIBLE);
            followText.setText("已关注");
        } else if (!StringUtils.isEmpty(bean.getResource_tag())) {
            followText.setVisibility(View.VISIBLE);
            followText.setText(bean.getResource_tag());
        } else {
            followText.setVisibility(View.GONE);
        }
    }

    /**
     * 直播预告 只显示时间
     */
    private void bindLive(FeedVideoBean bean) {
        // Example: a start time of 5 March at 14:30 renders as "03月05日 14:30开播".
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
        String time = format.format(bean.getStartTime()) + "开播";
        nameText.setText(time);
    }

    public final void bindAuthor(FeedVideoBean bean) {

        nameText.setText(bean.getNickname());
        // Grey name text by default, gold when a VIP image URL is present.
        int color = Color.parseColor("#989DAD");
        if (!StringUtils.isEmpty(bean.getVip_img())) {
            color = Color.parseColor("#FFC79947");
        }
        nameText.setTextColor(color);
        if (!StringUtils.isEmpty(bean.getVip_img())) {
            vipImage.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImage(context, bean.getVip_img(), vipImage);
        } else {
            vipImage.setVisibility(View.GONE);
        }
        bindPowerIcons(bean);
    }

    public final void bindPowerIcons(FeedVideoBean bean) {
        // Old icons are removed first, so binding the same card again does not pile up icons.
        powerLayout.removeAllViews();
        List<FeedUserInfo> userInfo = bean.getUserInfo();
        if (userInfo == null || userInfo.size() <= 0) {
            powerLayout.setVisibility(View.GONE);
        } else {
            powerLayout.setVisibility(View.VISIBLE);
            for (FeedUserInfo info : userInfo) {
                ImageView icon = new ImageView(rootView.getContext());
                // Each entry gets a 15dp square icon with a 4dp left margin, so three entries take
                // 3 × (15 + 4) = 57dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils4.dp2px(15), DensityUtils4.dp2px(15));
                params.leftMargin = DensityUtils4.dp2px(4);
                icon.setLayoutParams(params);
                ImageLoader2.getInstance().loadImage(rootView.getContext(), info.getSmall_img(), icon);
                powerLayout.addView(icon);
            }
        }
    }
}
