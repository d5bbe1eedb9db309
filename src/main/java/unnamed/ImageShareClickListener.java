/*
 * Maps the clicked view's id to a ShareType and passes the helper's activity and bitmap to
 * ShareDispatcher. The helper's fields are read when the click happens, not when the listener is
 * built. Every click, recognised or not, is then reported to ASMProbeHelp's click tracking.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.video.shot.ShareType;

/**
 * Click handler of the share panel for an image: each channel row shares the helper's bitmap there
 * through ShareDispatcher, the save row stores it. The panel is dismissed after every click.
 */
public class ImageShareClickListener implements View.OnClickListener {
    public final ShareDialogHelper helper;

    public ImageShareClickListener(ShareDialogHelper helper) {
        this.helper = helper;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Stays null for any id other than the six rows, and such a click only closes the dialog
        // and is tracked.
        ShareType shareType = null;
        switch (v.getId()) {
            case R.id.ll_weixin_1:
                shareType = ShareType.WX;
                break;
            case R.id.ll_weixin_2:
                shareType = ShareType.WXCIRCLE;
                break;
            case R.id.ll_qq_1:
                shareType = ShareType.QQ;
                break;
            case R.id.ll_weibo:
                shareType = ShareType.SINA;
                break;
            case R.id.ll_ding:
                shareType = ShareType.DING;
                break;
            case R.id.ll_save_image:
                shareType = ShareType.SAVE_PICTURE;
                break;
            default:
                break;
        }
        if (shareType != null) {
            ShareDispatcher.shareBitmap(helper.activity, shareType, helper.bitmap, null);
        }
        // Runs after the dispatch call, and is skipped when the helper has no dialog set.
        if (helper.shareDialog != null) {
            helper.shareDialog.dismiss();
        }
        // Runs last on every path, with the clicked view and false.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
