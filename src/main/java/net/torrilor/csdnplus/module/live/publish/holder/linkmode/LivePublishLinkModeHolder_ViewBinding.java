/*
 * Finds each of the four panel views in the source view by id and stores it in the matching holder
 * field. unbind sets those fields back to null.
 */
package net.torrilor.csdnplus.module.live.publish.holder.linkmode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

/**
 * 连麦模式
 */
public class LivePublishLinkModeHolder_ViewBinding implements Unbinder {
    public LivePublishLinkModeHolder target;

    @UiThread
    public LivePublishLinkModeHolder_ViewBinding(LivePublishLinkModeHolder target, View source) {
        this.target = target;

        // Each lookup gets the view id, a label naming the target field and the class the view is
        // expected to have.
        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_link_mode_root, "field 'rootLayout'", FrameLayout.class);
        target.contentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_link_mode_content, "field 'contentLayout'", LinearLayout.class);
        target.singleLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_link_mode_single, "field 'singleLayout'", LinearLayout.class);
        target.multiLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_link_mode_multi, "field 'multiLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivePublishLinkModeHolder target = this.target;
        // A second unbind throws instead of clearing fields that are already null. The target
        // reference is dropped before the fields, so every later call trips this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.contentLayout = null;
        target.singleLayout = null;
        target.multiLayout = null;
    }
}
