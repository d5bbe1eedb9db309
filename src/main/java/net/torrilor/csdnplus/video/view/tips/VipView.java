/*
 * VIP prompt panel with a single action text: a tap is forwarded to an OpenVipListener, and
 * setBuyState picks which string resource that text shows. TipsView builds it lazily and passes in
 * its stored buy state each time the panel is shown.
 */
package net.torrilor.csdnplus.video.view.tips;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;

/**
 * @Description: 看VIP提示界面
 */
public class VipView extends FrameLayout {

    private TextView openVipText;
    OpenVipListener openVipListener;

    /**
     * 购买状态
     */
    private int buyState = -1;

    public interface OpenVipListener {
        void openVipClick();
    }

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

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.view_open_vip, this);
        openVipText = v.findViewById(R.id.tv_open_vip);
        // The handler carries the project's NeedLogin annotation; its body only forwards to
        // openVipListener when one is set.
        openVipText.setOnClickListener(new OnClickListener() {
            @NeedLogin
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (openVipListener != null) {
                    openVipListener.openVipClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setOnOpenVipClickListener(VipView.OpenVipListener li) {
        openVipListener = li;
    }

    public void setBuyState(int buyState) {
        // Stored before updating so the text always matches the last value given.
        this.buyState = buyState;
        updateText();
    }

    /**
     * @Description: 更新文案
     * @param:
     * @return:
     */
    private void updateText() {
        // -1, the starting value, leaves the layout's default text in place.
        if(buyState==-1||openVipText==null){
            return;
        }
        // Each handled value selects one string resource, with 4 and 5 sharing one; any other
        // value leaves the current text unchanged.
        if (buyState == 2) {
            openVipText.setText(getContext().getResources().getString(R.string.tip_open_vip));
        } else if (buyState == 0) {
            openVipText.setText(getContext().getResources().getString(R.string.vip_exchange));
        } else if (buyState == 3) {
            openVipText.setText(getContext().getResources().getString(R.string.tip_open_super_vip));
        } else if (buyState == 5 || buyState == 4) {
            openVipText.setText(getContext().getResources().getString(R.string.tip_open_vip_buy_course));
        }
    }

}
