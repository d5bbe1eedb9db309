/*
 * A VIP banner header that shows a title, a guide text and a button label taken from a
 * VipPermissionBean, and opens that bean's purchase URL when the banner body is tapped. The bean
 * can arrive through setPermission before or after the view exists. Filling the texts therefore
 * waits on the viewCreated flag and is run again from onViewCreated. The bannerType value picks
 * the refer tag sent with the purchase link and is logged on each visibility change.
 */
package net.torrilor.csdnplus.fragment.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.VipPermissionBean;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.RoundRelativeLayout;
import net.torrilor.roundview.RoundTextView;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.StringUtils;

public class VipHeadFragment extends BaseFragment {


    private RoundRelativeLayout vipBodyLayout;
    private TextView titleView;
    private TextView descView;
    private RoundTextView openButton;
    private View bgView;
    /**
     * Null until setPermission is called; while it is null the texts keep their layout values and
     * taps do nothing.
     */
    private VipPermissionBean permission;
    /**
     * Read when the body is tapped: 1000 sends refer vip_banner_01, and any other value sends
     * vip_banner_02.
     */
    private int bannerType = 1000;

    /**
     * Set in onViewCreated so that refreshVipTexts never touches the text views before they have
     * been looked up.
     */
    private boolean viewCreated = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip_head;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        vipBodyLayout.setOnClickListener(new View.OnClickListener() {
            @NeedLogin
            @Override
            public void onClick(View v) {
                // A tap only tracks and navigates when a bean with a non-empty vipBuyUrl has been
                // set.
                if (permission != null && StringUtils.isNotEmpty(permission.vipBuyUrl)) {
                    AnalysisTrackingUtils.trackVipCenterPageClick("立即开通");
                    Map<String, String> stringMap = new HashMap<>();
                    stringMap.put("refer", bannerType == 1000 ? "vip_banner_01" : "vip_banner_02");
                    DeepLinkRouter.openUrl(getActivity(), permission.vipBuyUrl, stringMap);
                }
            }
        });
    }

    @Override
    public void initView() {
        vipBodyLayout = view.findViewById(R.id.rl_vip_body);
        titleView = view.findViewById(R.id.tv_vip_title);
        descView = view.findViewById(R.id.tv_vip_desc);
        openButton = view.findViewById(R.id.tv_vip_open);
        bgView = view.findViewById(R.id.view_vip_bg);

        // The margins are written into the body's existing params object: 26dp on each side, for
        // example 78px each at density 3.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vipBodyLayout.getLayoutParams();
        layoutParams.leftMargin = DensityUtils.dpToPx(26f);
        layoutParams.rightMargin = DensityUtils.dpToPx(26f);

        bgView.setBackgroundResource(R.drawable.icon_vip_big_head_bg);
        vipBodyLayout.setBackgroundResource(R.drawable.shape_vip_big_head_bg);
        openButton.setBackgroundResource(R.drawable.shape_vip_big_bt_bg);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        refreshVipTexts();
        refreshVisibility();
    }

    private void refreshVipTexts() {
        // Either call order works: if setPermission runs first, onViewCreated fills the texts, and
        // if the view comes first, setPermission fills them.
        if (viewCreated && permission != null) {
            titleView.setText(permission.vipShowName);
            openButton.setText(permission.vipBuyDescription);
            descView.setText(permission.vipGuideDescription);
        }
    }

    private void refreshVisibility() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshVisibility();
        // The tag pairs the banner type with the new visibility, for example 1000:true.
        Logger.log("VipHeadFragment", bannerType + ":" + isVisibleToUser);
    }

    public void setPermission(VipPermissionBean permission) {
        this.permission = permission;
        refreshVipTexts();
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public int getBannerType() {
        return bannerType;
    }
}
