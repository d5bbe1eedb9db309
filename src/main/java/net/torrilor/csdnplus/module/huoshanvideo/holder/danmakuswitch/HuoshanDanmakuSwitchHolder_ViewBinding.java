/*
 * Binds the three views of HuoshanDanmakuSwitchHolder by resource id from a source view and clears
 * them again on unbind. Each findRequiredView call passes the id, a label naming the field and the
 * expected view class.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.danmakuswitch;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HuoshanDanmakuSwitchHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which makes a second unbind throw IllegalStateException.
     */
    private HuoshanDanmakuSwitchHolder holder;

    @UiThread
    public HuoshanDanmakuSwitchHolder_ViewBinding(HuoshanDanmakuSwitchHolder target, View source) {
        this.holder = target;

        target.sendButton = ViewFinder.findRequiredView(source, R.id.tv_huoshan_video_detail_danmaku_switch_send, "field 'sendButton'", TextView.class);
        target.switchLayout = ViewFinder.findRequiredView(source, R.id.layout_huoshan_video_detail_danmaku_switch_button, "field 'switchLayout'", RelativeLayout.class);
        target.switchImage = ViewFinder.findRequiredView(source, R.id.iv_huoshan_video_detail_danmaku_switch_image, "field 'switchImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HuoshanDanmakuSwitchHolder target = this.holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        // Clearing the fields drops the holder's references to the bound views.
        target.sendButton = null;
        target.switchLayout = null;
        target.switchImage = null;
    }
}
