/*
 * Turns a tap on one share-panel row into a share of the blink held by the ShareDialogHelper. Each
 * click reads the activity, share link, blink text and bitmap from the helper at tap time, so the
 * helper's fields must be filled before the panel is shown. After the share, the click closes the
 * panel if one is set and reports the tap to the click tracker.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

/**
 * Click handler of the share panel for a blink: WeChat friends get it through
 * ShareHelper3.shareToWeixinBlink, the other channels get the helper's share link as a web page,
 * "more" hands on the link and "copy" copies the helper's copy link. The panel is dismissed
 * after every click.
 */
public class BlinkShareClickListener implements View.OnClickListener {
    /**
     * Shared state of the panel; this listener only reads it.
     */
    public final ShareDialogHelper helper;

    public BlinkShareClickListener(ShareDialogHelper helper) {
        this.helper = helper;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Activity activity = helper.activity;
        String url = helper.shareUrl;
        // The blink's content is used as both the title and the description of the web-page shares
        // below.
        String title = helper.blinkBean.content;
        switch (v.getId()) {
            case R.id.ll_weixin_1:
                // Only this channel gets the bitmap and the blink id.
                ShareHelper3.shareToWeixinBlink(activity, helper.bitmap, helper.blinkBean.blinkId, title, url);
                break;
            case R.id.ll_weixin_2:
                ShareHelper3.shareWebPageIfActive(activity, SHARE_MEDIA.WEIXIN_CIRCLE, url, title, title, null);
                break;
            case R.id.ll_qq_1:
                ShareHelper3.shareWebPageIfActive(activity, SHARE_MEDIA.QQ, url, title, title, null);
                break;
            case R.id.ll_weibo:
                ShareHelper3.shareWebPageIfActive(activity, SHARE_MEDIA.SINA, url, title, title, null);
                break;
            case R.id.ll_ding:
                ShareHelper3.shareWebPageIfActive(activity, SHARE_MEDIA.DINGTALK, url, title, title, null);
                break;
            case R.id.ll_more:
                ShareHelper3.shareText(activity, title, url);
                break;
            case R.id.ll_copy:
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is copyUrl, which is a separate field from the shareUrl the
                // other rows send.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", helper.copyUrl));
                ToastUtils.show("已复制");
                break;
            default:
                break;
        }
        // Runs for every id, including ones no case matches, so any tap on the panel closes it.
        if (helper.shareDialog != null) {
            helper.shareDialog.dismiss();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
