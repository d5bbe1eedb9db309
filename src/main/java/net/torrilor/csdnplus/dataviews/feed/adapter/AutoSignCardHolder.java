/*
 * Renders a sign-in reminder card. bindCard takes the autoSign block of a HomeItemDataV2, writes a
 * title with the remaining days and the reward highlighted, and inflates up to seven bubbles into
 * contentLayout. The gap between bubbles is computed once per holder in the constructor and reused
 * for every bubble. Tapping the sign area runs onClickSign, which opens the bean's url and then
 * asks removeListener to drop the card; the close icon asks for removal directly. signBean is set
 * by bindCard and later read by onClickSign.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.AutoSignBean;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils;
import unnamed.LayoutBinding;
import unnamed.StringUtils;

/**
 * 自动签到卡片
 */
@LayoutBinding(layout = R.layout.item_card_auto_sign, customViewType = "AUTO_SIGN", dataClass = HomeItemV2.class)
public class AutoSignCardHolder extends BaseFeedCardHolder {
    public TextView titleView;

    public ImageView closeView;

    public LinearLayout contentLayout;

    /**
     * Set on each bind that gets past the early return and stays null until then, so onClickSign
     * opens nothing before a bind has set it.
     */
    public AutoSignBean signBean;

    public RelativeLayout signLayout;

    public int bubbleMargin;

    public AutoSignCardHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_sign_title);
        closeView = itemView.findViewById(R.id.img_sign_close);
        contentLayout = itemView.findViewById(R.id.ll_sign_content);
        signLayout = itemView.findViewById(R.id.rl_sign);
        // 因为这个是固定宽度，所以根据屏幕宽度，计算气泡间距
        float bubbleWidth = DensityUtils.dp2px(326.0F);
        // Dividing by 6 gives the six gaps between at most seven bubbles. For example, on a 1080
        // px screen where dp2px(326) gives 978, the margin is (1080 - 978) / 6 = 17 px, and the
        // int cast drops any fraction; a screen narrower than the bubbles gives a negative margin.
        bubbleMargin = (int) ((DensityUtils.getScreenWidth(context) - bubbleWidth) / 6.0F);
        signLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSign();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removeListener != null) {
                    // Reports the holder's current position so the owner can drop this card; with
                    // no listener set, the tap is only tracked.
                    removeListener.onIndexChanged(position);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    @Override
    public void bindCard(Object data, int position) {
        // If bubbles are already present, this holder was built before, so the title and bubbles
        // are kept rather than appended a second time; a bind that added no bubbles runs in full
        // again next time.
        if (contentLayout.getChildCount() > 0) {
            return;
        }
        if(data instanceof HomeItemDataV2) {
            HomeItemDataV2 dataV2 = (HomeItemDataV2) data;
            // Any exception, such as Color.parseColor rejecting a malformed color string, ends the
            // bind here, and bubbles already added stay.
            try {
                signBean = dataV2.autoSign;
                if (signBean != null) {
                    String formatStr = "再签 %s 天，可领连签奖 %s 元";
                    String day = StringUtils.isEmpty(signBean.serialAwardDay) ? "0" : signBean.serialAwardDay;
                    String income = StringUtils.isEmpty(signBean.serialAwardIncome) ? "0" : signBean.serialAwardIncome;
                    String content = String.format(formatStr, day, income);
                    // 设置字体颜色
                    int dayStartIndex = 3;
                    // The span offsets follow the format string: "再签 " is 3 chars, so the day
                    // starts at index 3, and the text between the two values is 9 chars. An empty
                    // field was replaced by "0", which has length 1. For example, day "5" and
                    // income "10" give "再签 5 天，可领连签奖 10 元", with spans 3–4 and 13–15.
                    int dayEndIndex = StringUtils.isEmpty(signBean.serialAwardDay) ? dayStartIndex + 1 : dayStartIndex + signBean.serialAwardDay.length();
                    int incomeStartIndex = dayEndIndex + 9;
                    int incomeEndIndex = StringUtils.isEmpty(signBean.serialAwardIncome) ? incomeStartIndex + 1 : incomeStartIndex + signBean.serialAwardIncome.length();

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FC5531")), dayStartIndex, dayEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FC5531")), incomeStartIndex, incomeEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    titleView.setText(spannableStringBuilder);

                    if (signBean.signInfo != null && signBean.signInfo.size() > 0) {
                        // Only the first seven entries are considered; a null entry is skipped but
                        // still counts toward the seven.
                        int end = signBean.signInfo.size() > 7 ? 7 : signBean.signInfo.size();
                        for (int i = 0; i < end; i++) {
                            AutoSignBean.SignInfo signInfo = signBean.signInfo.get(i);
                            if (signInfo != null) {
                                View view = LayoutInflater.from(context).inflate(R.layout.item_auto_sign_bubble, null);
                                FrameLayout frameLayout = view.findViewById(R.id.frag_sign_bg);
                                ImageView imgView = view.findViewById(R.id.img_sign_bg);
                                TextView tvIncome = view.findViewById(R.id.tv_income);
                                TextView tvStatus = view.findViewById(R.id.tv_status);
                                tvIncome.setText(signInfo.income);
                                tvStatus.setText(signInfo.text);
                                if (StringUtils.isNotEmpty(signInfo.color)) {
                                    tvIncome.setTextColor(Color.parseColor(signInfo.color));
                                }
                                if (StringUtils.isNotEmpty(signInfo.pic)) {
                                    Glide.with(context).load(signInfo.pic).into(imgView);
                                }
                                // A showBtn entry gets white status text on the button background;
                                // otherwise the status text takes the entry's color, like the
                                // income text above.
                                if (signInfo.showBtn) {
                                    tvStatus.setTextColor(Color.parseColor("#FFFFFF"));
                                    tvStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_auto_sign_bt_bg));
                                } else {
                                    if (StringUtils.isNotEmpty(signInfo.color)) {
                                        tvStatus.setTextColor(Color.parseColor(signInfo.color));
                                    }
                                }
                                // 设置间距
                                if (i != end - 1) {
                                    // The margin is set on the inner frame's params, which are
                                    // changed in place before the bubble is attached so the next
                                    // layout uses it. The last bubble gets no margin, so seven
                                    // bubbles carry six gaps.
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
                                    params.rightMargin = bubbleMargin;
                                }
                                contentLayout.addView(view);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SingleClick
    // 如果没登录，跳转登陆页面；如果登录，则执行方法体
    @NeedLogin
    private void onClickSign() {
        // 跳转签到页面
        if (getAutoSign() != null && StringUtils.isNotEmpty(getAutoSign().url)) {
            // The cast requires the holder's context to be an Activity; with no url nothing opens,
            // but the removal below still runs.
            DeepLinkRouter.openUrl((Activity) context, getAutoSign().url, null);
        }

        // Removal follows every sign tap that reaches the body, so the card leaves the feed once
        // the user goes on to sign in.
        if (removeListener != null) {
            removeListener.onIndexChanged(position);
        }
    }

    private AutoSignBean getAutoSign() {
        return signBean;
    }
}
