/*
 * Connects LiveReserveFormHolder's view fields to the inflated layout. The constructor finds each
 * of the six views under source by id and assigns it. Five are cast to their field types, while
 * keyboardView is looked up as a plain View. unbind clears every field.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.reserveform;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveReserveFormHolder_ViewBinding implements Unbinder {
    public LiveReserveFormHolder target;

    @UiThread
    public LiveReserveFormHolder_ViewBinding(LiveReserveFormHolder target, View source) {
        this.target = target;
        target.formLayout = ViewFinder.findViewAsType(source, R.id.layout_live_detail_reserve_form, "field 'formLayout'", LinearLayout.class);
        target.contentLayout = ViewFinder.findViewAsType(source, R.id.layout_live_detail_reserve_form_content, "field 'contentLayout'", LinearLayout.class);
        target.closeImage = ViewFinder.findViewAsType(source, R.id.iv_live_detail_reserve_form_close, "field 'closeImage'", ImageView.class);
        target.formList = ViewFinder.findViewAsType(source, R.id.list_live_detail_reserve_form, "field 'formList'", RecyclerView.class);
        target.confirmButton = ViewFinder.findViewAsType(source, R.id.tv_live_detail_reserve_confirm, "field 'confirmButton'", TextView.class);
        // No type is given here because keyboardView is declared as View, so the found view needs
        // no cast.
        target.keyboardView = ViewFinder.findView(source, R.id.view_live_detail_reserve_form_keyboard, "field 'keyboardView'");
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // The holder reference is dropped before the fields are cleared. A second call sees null
        // and throws IllegalStateException.
        LiveReserveFormHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.formLayout = null;
            target.contentLayout = null;
            target.closeImage = null;
            target.formList = null;
            target.confirmButton = null;
            target.keyboardView = null;
            // Returns after clearing, so the throw below is reached only when bindings were
            // already cleared.
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
