/*
 * Gives the holder's three view fields the required-marker, title and content views found by id in
 * the source view; unbind clears them again.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.reserveform.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveReserveListHolder_ViewBinding implements Unbinder {
    public LiveReserveListHolder target;

    @UiThread
    public LiveReserveListHolder_ViewBinding(LiveReserveListHolder target, View source) {
        this.target = target;

        // The quoted field name and the expected class go to ViewFinder along with the id.
        target.mustText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_live_reserve_form_must, "field 'mustText'", TextView.class);
        target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_live_reserve_form_title, "field 'titleText'", TextView.class);
        target.contentEdit = ViewFinder.findRequiredViewAsType(source, R.id.et_item_live_reserve_form_content, "field 'contentEdit'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveReserveListHolder target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mustText = null;
        target.titleText = null;
        target.contentEdit = null;
    }
}
