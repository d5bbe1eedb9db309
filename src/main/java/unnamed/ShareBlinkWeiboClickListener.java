/*
 * Click listener that hands a blink, its link, a source tag, the activity, a share callback and
 * the share sheet dialog to ShareUtils.shareBlinkToWeibo.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.utils.ShareUtils;

/**
 * Share sheet button that shares the blink to Weibo (ShareUtils.shareBlinkToWeibo).
 */
public class ShareBlinkWeiboClickListener implements View.OnClickListener {

    private final BlinkBean blinkBean;
    private final String articleUrl;
    private final String from;
    private final Activity activity;
    private final ShareUtils.ShareCallback callback;
    private final ShareBottomDialog dialog;

    /**
     * All values are fixed here and onClick sends them unchanged, followed by the clicked view, so
     * each new blink needs a new listener.
     */
    public ShareBlinkWeiboClickListener(BlinkBean blinkBean, String articleUrl, String from, Activity activity, ShareUtils.ShareCallback callback, ShareBottomDialog dialog) {
        this.blinkBean = blinkBean;
        this.articleUrl = articleUrl;
        this.from = from;
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.shareBlinkToWeibo(blinkBean, articleUrl, from, activity, callback, dialog, v);
    }
}
