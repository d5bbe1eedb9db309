/*
 * Wires up and releases the view for LiveQuickHolder. The constructor looks up the quick-reply
 * TextView by id in the row view and stores it in quickText. unbind clears both quickText and this
 * binding's own target reference.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.commentinput.quick;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveQuickHolder_ViewBinding implements Unbinder {

    private LiveQuickHolder target;

    @UiThread
    public LiveQuickHolder_ViewBinding(LiveQuickHolder target, View source) {
        this.target = target;
        target.quickText = ViewFinder.findViewAsType(source, R.id.tv_item_live_comment_input_quick, "field 'quickText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveQuickHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.quickText = null;
        }
    }
}
