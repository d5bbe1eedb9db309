/*
 * Share popup that keeps all the base share entries but sends WeChat friends a mini program card
 * instead of a plain link. It uses shareId, miniProgramId and shareUrl to build the card. All
 * other targets behave as in BaseShareWindow.
 */
package net.torrilor.csdnplus.module.share.videoshare.share.common;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.AppInfoUtils;
import unnamed.ToastUtils;
import unnamed.WeChatShareHelper;

public class WeixinMiniProgramShareWindow extends BaseShareWindow {

    public String miniProgramId;

    public WeixinMiniProgramShareWindow(Activity activity, String miniProgramId, View contentView, String shareUrl, String shareId, String imageUrl, String shareTitle, String shareSource, PopupWindow.OnDismissListener dismissListener) {
        // shareTitle is passed twice, filling both fancyTitle and shareTitle.
        super(activity, contentView, shareTitle, shareUrl, shareId, imageUrl, shareTitle, shareSource, dismissListener);
        // The base constructor has already called this class's initWeixinShare, before this line
        // runs. That still works because the click handler only reads miniProgramId when it is
        // clicked.
        this.miniProgramId = miniProgramId;
    }

    @Override
    public void initWeixinShare() {
        weixinLayout.setOnClickListener(v -> {
            if (AppInfoUtils.isAppInstalled("com.tencent.mm")) {
                AnalysisTrackingUtils.trackShareClick("直播", "微信", shareSource);
                // The popup itself is passed along, the same way the base class passes it to
                // ShareHelper2.
                WeChatShareHelper.shareMiniProgram(activity, shareId, miniProgramId, shareUrl, this);
            } else {
                ToastUtils.show("还没有安装微信客户端");
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }
}
