/*
 * Listener for the top snackbar on MainActivity. close hides the bar. jump opens the bean's URL
 * through DeepLinkRouter, reports a click event with the captured map, then hides the bar. The
 * activity, bean and map are fixed at construction and read by both callbacks.
 */
package net.torrilor.csdnplus.activity;

import java.util.Map;

import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.utils.top_snackbar.TopSnackBar;
import net.torrilor.csdnplus.utils.top_snackbar.TopSnackBarBean;

import unnamed.DeepLinkRouter;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;

/*顶部消息*/
class MainActivity$27 implements TopSnackBar.TopSnackBarListener {

    /**
     * 通过顶部轻提示关闭事件
     */
    @Override
    @SingleClick
    public void close() {
        activity.topSnackBar.dismiss();
    }

    /**
     * 通过顶部轻提示跳转事件
     */
    @Override
    @SingleClick
    public void jump() {
        // When the URL is empty, nothing happens: the bar stays visible and no click event is
        // reported.
        if (StringUtils2.isNotEmpty(bean.getUrl())) {
            DeepLinkRouter.openUrl(activity, bean.getUrl(), null);
            LogReportUtils.uploadEvent("n_notification_click", map);
            if (activity.topSnackBar != null) {
                activity.topSnackBar.dismiss();
            }
        }
    }

    public final MainActivity activity;
    public final TopSnackBarBean bean;
    public final Map map;

    public MainActivity$27(MainActivity activity, TopSnackBarBean bean, Map map) {
        this.activity = activity;
        this.bean = bean;
        this.map = map;
    }
}
