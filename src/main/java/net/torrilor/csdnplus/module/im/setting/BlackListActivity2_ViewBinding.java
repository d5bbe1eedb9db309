/*
 * Binds the activity's refresh layout and recycler view fields to views looked up by id under a
 * root view, and nulls them again on unbind. The one-argument constructor uses the window's decor
 * view as that root.
 */
package net.torrilor.csdnplus.module.im.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ViewFinder;

public class BlackListActivity2_ViewBinding implements Unbinder {
    private BlackListActivity2 target;

    @UiThread
    public BlackListActivity2_ViewBinding(BlackListActivity2 target) {
        // Lookups then search the whole window, including the content view the activity has set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlackListActivity2_ViewBinding(BlackListActivity2 target, View source) {
        this.target = target;

        target.refresh_layout = ViewFinder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.mRV = ViewFinder.findRequiredViewAsType(source, R.id.list_im_conversation_list, "field 'mRV'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlackListActivity2 target = this.target;
        // Since target is nulled just below, a second unbind call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh_layout = null;
        target.mRV = null;
    }
}
