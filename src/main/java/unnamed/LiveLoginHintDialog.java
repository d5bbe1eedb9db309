package unnamed;

import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;

/**
 * Asks a viewer who is not signed in to sign in, in the app's common dialog.
 */
public class LiveLoginHintDialog {

    public void show(LiveDetailActivity activity) {
        CommonDialogs.showCommonDialog(activity, -1, null, "登录后参与直播互动", null, "取消", "去登录",
                null, () -> LoginNavigator.openLoginPage(activity));
    }
}
