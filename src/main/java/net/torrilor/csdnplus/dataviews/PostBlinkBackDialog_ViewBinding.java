/*
 * Binds the back-up and finish rows of a PostBlinkBackDialog by id, searching the dialog window's
 * decor view, and nulls both on unbind.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class PostBlinkBackDialog_ViewBinding implements Unbinder {
    public PostBlinkBackDialog target;

    @UiThread
    public PostBlinkBackDialog_ViewBinding(PostBlinkBackDialog target) {
        // The decor view holds the inflated rows only after setContentView, which initView calls
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PostBlinkBackDialog_ViewBinding(PostBlinkBackDialog target, View source) {
        this.target = target;

        target.layout_back_up = ViewFinder.findRequiredViewAsType(source, R.id.layout_back_up, "field 'layout_back_up'", LinearLayout.class);
        target.layout_finish = ViewFinder.findRequiredViewAsType(source, R.id.layout_finish, "field 'layout_finish'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostBlinkBackDialog target = this.target;
        // Throws on a second unbind, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_back_up = null;
        target.layout_finish = null;
    }
}
