/*
 * Connects a LivePublishReserveListHolder to the root, content, close icon, list and new button
 * widgets found under the source view, typing each one as its field expects. unbind() then clears
 * all five fields.
 */
package net.torrilor.csdnplus.module.live.publish.holder.reservelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePublishReserveListHolder_ViewBinding implements Unbinder {
    /**
     * Stays set until unbind(). null marks the bindings as cleared.
     */
    public LivePublishReserveListHolder target;

    /**
     * Must run on the UI thread, and source must already contain the reserve list layout.
     */
    @UiThread
    public LivePublishReserveListHolder_ViewBinding(LivePublishReserveListHolder target, View source) {
        this.target = target;

        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_reserve_list_root, "field 'rootLayout'", LinearLayout.class);
        target.contentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_reserve_list_content, "field 'contentLayout'", RelativeLayout.class);
        target.closeButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_publish_reserve_list_close, "field 'closeButton'", ImageView.class);
        target.reserveList = ViewFinder.findRequiredViewAsType(source, R.id.list_live_publish_reserve, "field 'reserveList'", RecyclerView.class);
        target.newButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_publish_reserve_list_new, "field 'newButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivePublishReserveListHolder target = this.target;
        // A second call to unbind() finds null here and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point, any holder method that touches a view, such as showReserveList(), gets
        // a NullPointerException.
        target.rootLayout = null;
        target.contentLayout = null;
        target.closeButton = null;
        target.reserveList = null;
        target.newButton = null;
    }
}
