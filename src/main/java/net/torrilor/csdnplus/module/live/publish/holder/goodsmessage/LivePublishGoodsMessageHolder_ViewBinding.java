/*
 * Binds the layout field of LivePublishGoodsMessageHolder to the view with id
 * layout_live_publish_goods_message under source, and clears it again on unbind.
 */
package net.torrilor.csdnplus.module.live.publish.holder.goodsmessage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.holder.common.goodsmessage.view.LiveGoosMessageLayout;

import unnamed.ViewFinder;

public class LivePublishGoodsMessageHolder_ViewBinding implements Unbinder {

    public LivePublishGoodsMessageHolder target;

    @UiThread
    public LivePublishGoodsMessageHolder_ViewBinding(LivePublishGoodsMessageHolder target, View source) {
        this.target = target;
        target.layout = ViewFinder.find(source, R.id.layout_live_publish_goods_message, "field 'layout'", LiveGoosMessageLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing target before the field makes a second unbind throw IllegalStateException
        // instead of acting on a holder that was already released.
        LivePublishGoodsMessageHolder t = this.target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        t.layout = null;
    }
}
