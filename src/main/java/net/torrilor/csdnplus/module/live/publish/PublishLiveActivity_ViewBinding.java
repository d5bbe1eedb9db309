/*
 * Connects the publish-live activity's view fields to views found by id, and later clears them.
 * The one-argument constructor takes the window's decor view and passes it to the two-argument
 * constructor. That constructor assigns each of the six fields through ViewFinder. unbind must run
 * at most once after binding, because it nulls target first and rejects any later call.
 */
package net.torrilor.csdnplus.module.live.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.ContactViewPager;

import unnamed.ViewFinder;

/**
 * @Description : 发布直播页面
 */
public class PublishLiveActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs. Null afterwards marks the bindings as already
     * cleared.
     */
    public PublishLiveActivity target;

    @UiThread
    public PublishLiveActivity_ViewBinding(PublishLiveActivity target) {
        // The decor view is the source, so the search covers the whole window, and the activity's
        // content must be in place before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishLiveActivity_ViewBinding(PublishLiveActivity target, View source) {
        this.target = target;

        // Each lookup passes the source view, the resource id, a text naming the receiving field,
        // and the expected view class.
        target.backgroundImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_publish_background, "field 'backgroundImage'", ImageView.class);
        target.consolePager = ViewFinder.findRequiredViewAsType(source, R.id.pager_live_publish_console, "field 'consolePager'", ContactViewPager.class);
        target.countdownText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_publish_countdown, "field 'countdownText'", TextView.class);
        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_root, "field 'rootLayout'", RelativeLayout.class);
        target.ll_open_live_permission = ViewFinder.findRequiredViewAsType(source, R.id.ll_open_live_permission, "field 'll_open_live_permission'", LinearLayout.class);
        target.tv_open_permission = ViewFinder.findRequiredViewAsType(source, R.id.tv_open_permission, "field 'tv_open_permission'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishLiveActivity target = this.target;
        // A second call fails here instead of silently nulling fields that may have been rebound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are, so the guard above holds even if a later
        // step fails.
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.backgroundImage = null;
        target.consolePager = null;
        target.countdownText = null;
        target.rootLayout = null;
        target.ll_open_live_permission = null;
        target.tv_open_permission = null;
    }
}
