/*
 * Click handler that UcProfileCallback installs on the study and work rows. If the fetched profile
 * carries a non-empty authUrl it opens that URL; otherwise it routes to the "/user/auth" path. In
 * both cases the owning callback's activity is the context, and the click is then reported to
 * tracking.
 */
package net.torrilor.csdnplus.module.editinfo;

import android.text.TextUtils;
import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.UcProfile;

import unnamed.DeepLinkRouter;

class ProfileAuthClickListener implements View.OnClickListener {

    public final UcProfileCallback owner;
    public final UcProfile ucProfile;

    public ProfileAuthClickListener(UcProfileCallback owner, UcProfile ucProfile) {
        this.owner = owner;
        this.ucProfile = ucProfile;
    }

    @Override
    @NeedLogin()
    @SingleClick()
    public void onClick(View v) {
        if (ucProfile != null && !TextUtils.isEmpty(ucProfile.authUrl)) {
            // 跳转指定认证
            DeepLinkRouter.openUrl(owner.activity, ucProfile.authUrl, null);
        } else {
            DeepLinkRouter.openPath(owner.activity, "/user/auth", null);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
