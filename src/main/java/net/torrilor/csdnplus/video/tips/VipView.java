/*
 * Shows the purchase prompt, a single text button whose caption depends on an integer buy state.
 * The tap is handled by a VipViewClickListener, which checks login before calling this view's
 * OpenVipClickListener.
 */
package net.torrilor.csdnplus.video.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;

/**
 * @desciption 展示购买视图
 */
public class VipView extends FrameLayout {

    public TextView openVipText;
    public OpenVipClickListener openVipListener;
    /**
     * Starts at -1, which leaves the caption from the layout untouched.
     */
    public int buyState = -1;

    public VipView(@NonNull Context context) {
        super(context);
        initView();
    }

    public VipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_open_vip, this);
        openVipText = (TextView) view.findViewById(R.id.tv_open_vip);

        // The listener holds this view and reads openVipListener only when tapped, so a listener
        // set later still takes effect.
        openVipText.setOnClickListener(new VipViewClickListener(this));
    }

    /**
     * TipsView calls this whenever its own state changes and each time the overlay is shown.
     */
    public void setBuyState(int buyState) {
        this.buyState = buyState;
        updateText();
    }

    public final void updateText() {
        // A code with no branch below, such as 1, keeps whatever caption was set last.
        if (buyState != -1 && openVipText != null) {
            if (buyState == 2) {
                openVipText.setText(getContext().getResources().getString(R.string.tip_open_vip));
            } else if (buyState == 0) {
                openVipText.setText(getContext().getResources().getString(R.string.vip_exchange));
            } else if (buyState == 3) {
                openVipText.setText(getContext().getResources().getString(R.string.tip_open_super_vip));
            } else if (buyState == 5 || buyState == 4) {
                openVipText.setText(getContext().getResources().getString(R.string.tip_open_vip_buy_course));
            } else if (buyState == 6) {
                openVipText.setText("订阅课程");
            } else if (buyState == 7) {
                openVipText.setText("开通会员");
            }
        }
    }

    public void setOnOpenVipClickListener(OpenVipClickListener vipClickListener) {
        this.openVipListener = vipClickListener;
    }

    public interface OpenVipClickListener {
        void openVipClick();
    }

}
