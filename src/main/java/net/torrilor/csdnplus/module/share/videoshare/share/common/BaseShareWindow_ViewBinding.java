/*
 * Connects the share popup's ten view fields to the views with matching ids in a layout, and
 * clears them again. The constructor looks up each view by resource id as the declared type and
 * assigns it straight into the window's package-visible fields. unbind nulls those fields and the
 * binding's own reference. After that the binding cannot be used again.
 */
package net.torrilor.csdnplus.module.share.videoshare.share.common;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class BaseShareWindow_ViewBinding implements Unbinder {

    public BaseShareWindow shareWindow;

    @UiThread
    public BaseShareWindow_ViewBinding(BaseShareWindow shareWindow, View view) {
        this.shareWindow = shareWindow;

        // The string passed with each id names the target field, so a missing view can be traced
        // to the field it was meant for.
        shareWindow.weiboLayout = ViewFinder.findRequiredViewAsType(view, R.id.layout_weibo_share, "field 'weiboLayout'", LinearLayout.class);
        shareWindow.weixinLayout = ViewFinder.findRequiredViewAsType(view, R.id.layout_weixin_share, "field 'weixinLayout'", LinearLayout.class);
        shareWindow.weixinCircleLayout = ViewFinder.findRequiredViewAsType(view, R.id.layout_weixin_circle_share, "field 'weixinCircleLayout'", LinearLayout.class);
        shareWindow.qqLayout = ViewFinder.findRequiredViewAsType(view, R.id.layout_qq_share, "field 'qqLayout'", LinearLayout.class);
        shareWindow.qqCircleLayout = ViewFinder.findRequiredViewAsType(view, R.id.layout_qzone_share, "field 'qqCircleLayout'", LinearLayout.class);
        shareWindow.dingLayout = ViewFinder.findRequiredViewAsType(view, R.id.layout_ding_share, "field 'dingLayout'", LinearLayout.class);
        shareWindow.imLayout = ViewFinder.findRequiredViewAsType(view, R.id.layout_im_share, "field 'imLayout'", LinearLayout.class);
        shareWindow.copyLayout = ViewFinder.findRequiredViewAsType(view, R.id.layout_copy_share, "field 'copyLayout'", LinearLayout.class);
        shareWindow.moreLayout = ViewFinder.findRequiredViewAsType(view, R.id.layout_more_share, "field 'moreLayout'", LinearLayout.class);
        shareWindow.closeButton = ViewFinder.findRequiredViewAsType(view, R.id.btn_close_share, "field 'closeButton'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A null reference means unbind has already run, so a second call throws instead of
        // silently doing nothing.
        BaseShareWindow binding = this.shareWindow;
        if (binding == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The binding's reference is cleared first, so any later call to unbind fails the check
        // above.
        this.shareWindow = null;
        binding.weiboLayout = null;
        binding.weixinLayout = null;
        binding.weixinCircleLayout = null;
        binding.qqLayout = null;
        binding.qqCircleLayout = null;
        binding.dingLayout = null;
        binding.imLayout = null;
        binding.copyLayout = null;
        binding.moreLayout = null;
        binding.closeButton = null;
    }
}
