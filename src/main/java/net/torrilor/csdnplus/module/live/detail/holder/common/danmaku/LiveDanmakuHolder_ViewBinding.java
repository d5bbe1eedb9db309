/*
 * Binds LiveDanmakuHolder's DanmakuView from a source view by resource id and clears it on unbind.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.danmaku;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import master.flame.danmaku.ui.widget.DanmakuView;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveDanmakuHolder_ViewBinding implements Unbinder {
    public LiveDanmakuHolder target;

    @UiThread
    public LiveDanmakuHolder_ViewBinding(LiveDanmakuHolder target, View source) {
        this.target = target;

        // The view is looked up as a DanmakuView, matching the holder's field type.
        target.danmakuView = ViewFinder.findRequiredViewAsType(source, R.id.view_live_detail_danmaku, "field 'danmakuView'", DanmakuView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveDanmakuHolder target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.danmakuView = null;
    }
}
