/*
 * Routes AppBridge calls to app helpers: toasts to ToastUtils, showLoading and hideLoading to
 * KeyboardUtils, with showLoading skipped when the application object records no top activity, and
 * releasePlayer to the PlayerManager singleton.
 */
package unnamed;

import android.app.Activity;

import net.torrilor.csdnplus.CSDNApp;

public class AppBridgeImpl implements AppBridge {
    @Override
    public void showToast(String str) {
        ToastUtils.showToast(str);
    }

    @Override
    public void showLoading(String str) {
        Activity topActivity = CSDNApp.csdnApp.topActivity;
        if (topActivity == null) {
            return;
        }
        KeyboardUtils.show(topActivity, "");
    }

    @Override
    public void hideLoading() {
        KeyboardUtils.dismiss();
    }

    @Override
    public void releasePlayer() {
        PlayerManager.getInstance().destroy();
    }

    @Override
    public void openPage(Activity activity, String str) {

    }
}
