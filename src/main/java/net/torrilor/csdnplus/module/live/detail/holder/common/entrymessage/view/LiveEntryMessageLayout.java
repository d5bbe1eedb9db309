/*
 * A frame layout that inflates its own VIP and company banner rows and slides one row in from
 * off-screen left with the nickname, then hides it. showVipEntry and showCompanyEntry set the nick
 * text and call animateEntry. animateEntry measures the text to find a start margin fully
 * off-screen, animates leftMargin to 16dp over 500 ms and schedules hideEntry after 1500 ms.
 * isAnimating is the shared gate: while it is set, further show calls are dropped rather than
 * queued, and hideEntry clears it.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.entrymessage.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;

import unnamed.DisplayUtils;

public class LiveEntryMessageLayout extends FrameLayout {

    @BindView(R.id.layout_live_entry_message_vip)
    LinearLayout vipEntryLayout;
    @BindView(R.id.tv_live_entry_message_vip_nick)
    TextView vipNickText;
    @BindView(R.id.layout_live_entry_message_company)
    LinearLayout companyEntryLayout;
    @BindView(R.id.tv_live_entry_message_company_nick)
    TextView companyNickText;

    /**
     * True from the start of animateEntry until hideEntry runs; entries that arrive during that
     * time are discarded.
     */
    public boolean isAnimating = false;
    /**
     * Its text size is taken from the nick TextView before each measurement.
     */
    public Paint paint = new Paint();

    public LiveEntryMessageLayout(@NonNull Context context) {
        super(context);
        bindViews();
    }

    public LiveEntryMessageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public LiveEntryMessageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

    public final void bindViews() {
        // Inflating with this as root attaches the banner rows to this layout, and ButterKnife
        // then fills the fields from the returned view.
        View view = View.inflate(getContext(), R.layout.layout_live_entry_message, this);
        ButterKnife.bind(this, view);
    }

    public void showCompanyEntry(String nick) {
        // A banner already in progress wins; this nickname is not shown later.
        if (isAnimating) return;
        companyNickText.setText(nick);
        animateEntry(nick, getContext().getResources().getText(R.string.str_live_entry_message).toString(), companyEntryLayout);
    }

    public void showVipEntry(String nick) {
        if (isAnimating) return;
        vipNickText.setText(nick);
        animateEntry(nick, getContext().getResources().getText(R.string.str_live_entry_message).toString(), vipEntryLayout);
    }

    public final void animateEntry(String nick, String nickDesc, LinearLayout layout) {
        try {
            isAnimating = true;
            layout.setVisibility(View.VISIBLE);

            // The size is taken from the nick TextView of the chosen row, so the measured width
            // matches how the text is drawn.
            paint.setTextSize((layout == vipEntryLayout ? vipNickText : companyNickText).getTextSize());
            // The width covers the nickname plus the entry description string, so the whole line
            // starts out of view.
            float nickWidth = paint.measureText(nick) + paint.measureText(nickDesc);
            // 16dp + 24dp gives 40dp beyond the text. For example, at density 2 that is 80px, so a
            // 200px text starts at margin -280 and slides to 32px.
            int offset = DisplayUtils.dp2pxSafe(getContext(), 16.0F) + DisplayUtils.dp2pxSafe(getContext(), 24.0F);
            // 从左侧屏幕外滑入
            ValueAnimator va;
            // The end value, 16dp, is the resting left margin of the banner.
            va = ValueAnimator.ofInt((int) -(nickWidth + offset), DisplayUtils.dp2pxSafe(getContext(), 16.0F));
            va.setDuration(500);
            va.addUpdateListener(animation -> applyAnimatedMargin(layout, animation));
            // 延时1500ms隐藏
            postDelayed(() -> hideEntry(layout), 1500);
            va.start();
        } catch (Exception e) {
            e.printStackTrace();
            hideEntry(layout);
        }
    }

    public static void applyAnimatedMargin(LinearLayout layout, ValueAnimator animation) {
        // The cast requires the row's layout params to be FrameLayout.LayoutParams; other params
        // would throw ClassCastException.
        FrameLayout.LayoutParams beginParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        beginParams.leftMargin = (Integer) animation.getAnimatedValue();
        // Without requestLayout the changed margin would not be applied, and the row would not
        // move on each frame.
        layout.requestLayout();
    }

    private void hideEntry(LinearLayout layout) {
        // The gate is cleared so the next show call is accepted.
        isAnimating = false;
        layout.setVisibility(View.GONE);
    }


}
