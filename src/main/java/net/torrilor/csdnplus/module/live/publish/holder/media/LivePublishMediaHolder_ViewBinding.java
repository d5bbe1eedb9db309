/*
 * Connects the views inside an inflated media panel to the fields of a LivePublishMediaHolder, and
 * later disconnects them. The constructor passes each resource id, a field description and the
 * expected class to ViewFinder, and stores each result in the matching holder field. unbind
 * detaches the holder and sets those same ten fields back to null. After that, this binding cannot
 * be used again.
 */
package net.torrilor.csdnplus.module.live.publish.holder.media;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.publish.holder.media.view.LivePublishMediaLayout;

import unnamed.ViewFinder;

public class LivePublishMediaHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields this binding fills. It stays set until unbind, which nulls it. That
     * null is how a second unbind call is detected.
     */
    private LivePublishMediaHolder target;

    @UiThread
    public LivePublishMediaHolder_ViewBinding(LivePublishMediaHolder target, View source) {
        // The target is kept before any lookup runs, so unbind can later reach the same holder.
        this.target = target;

        // Each lookup reads from the passed source view, not from the holder, so source must be
        // the inflated root that contains all ten ids.
        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_medias_root, "field 'rootLayout'", RelativeLayout.class);
        target.contentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_medias_content, "field 'contentLayout'", LinearLayout.class);
        target.scrollButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_medias_scroll, "field 'scrollButton'", ImageView.class);
        target.scrollContainerLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_medias_scroll_container, "field 'scrollContainerLayout'", FrameLayout.class);
        target.scrollView = ViewFinder.findRequiredViewAsType(source, R.id.view_live_detail_medias_scroll, "field 'scrollView'", NestedScrollView.class);
        target.scrollContentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_medias_scroll_content, "field 'scrollContentLayout'", LinearLayout.class);
        target.mediaLayout1 = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_media_1, "field 'mediaLayout1'", LivePublishMediaLayout.class);
        target.mediaLayout2 = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_media_2, "field 'mediaLayout2'", LivePublishMediaLayout.class);
        target.mediaLayout4 = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_media_4, "field 'mediaLayout4'", LivePublishMediaLayout.class);
        target.mediaLayout5 = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_media_5, "field 'mediaLayout5'", LivePublishMediaLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivePublishMediaHolder target = this.target;
        // A second unbind finds target already null and fails with IllegalStateException instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a repeated call fails at the
        // check above.
        this.target = null;

        // Clearing the fields releases the holder's references to the views, so they are not kept
        // alive past unbind.
        target.rootLayout = null;
        target.contentLayout = null;
        target.scrollButton = null;
        target.scrollContainerLayout = null;
        target.scrollView = null;
        target.scrollContentLayout = null;
        target.mediaLayout1 = null;
        target.mediaLayout2 = null;
        target.mediaLayout4 = null;
        target.mediaLayout5 = null;
    }
}
