/*
 * Binds ten views of the link holder by resource id: a portrait set and a land-prefixed set. The
 * constructor fills each field from the given source view. Unbind clears the target before the
 * fields, so any later unbind fails fast.
 */
package net.torrilor.csdnplus.module.live.publish.holder.link;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.view.tablayout.SlidingTabLayout;

import unnamed.ViewFinder;

public class LivePublishLinkHolder_ViewBinding implements Unbinder {
    public LivePublishLinkHolder target;

    /**
     * Every field is looked up under the same source view, so both the portrait and the land ids
     * are expected inside that one view tree.
     */
    @UiThread
    public LivePublishLinkHolder_ViewBinding(LivePublishLinkHolder target, View source) {
        this.target = target;

        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_link_root, "field 'rootLayout'", FrameLayout.class);
        target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tab_live_publish_link, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.pager_live_publish_link, "field 'viewPager'", ViewPager.class);
        target.modeButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_publish_link_mode, "field 'modeButton'", TextView.class);
        target.switchButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_publish_link_switch, "field 'switchButton'", TextView.class);
        // landStatusView is the only field bound as a plain View, with no type argument, so no
        // particular view class is required for that id.
        target.landStatusView = ViewFinder.findRequiredView(source, R.id.view_live_publish_land_link_status, "field 'landStatusView'");
        target.landRootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_land_link_root, "field 'landRootLayout'", FrameLayout.class);
        target.landTabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tab_live_publish_land_link, "field 'landTabLayout'", SlidingTabLayout.class);
        target.landViewPager = ViewFinder.findRequiredViewAsType(source, R.id.pager_live_publish_land_link, "field 'landViewPager'", ViewPager.class);
        target.landSwitchButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_publish_land_link_switch, "field 'landSwitchButton'", TextView.class);
    }

    /**
     * Clears the target before the fields, so a repeat call throws IllegalStateException instead
     * of nulling the fields twice; the holder must not use these views afterwards.
     */
    @Override
    @CallSuper
    public void unbind() {
        LivePublishLinkHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // All ten fields set in the constructor are nulled here, in the same order they were
        // bound.
        target.rootLayout = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.modeButton = null;
        target.switchButton = null;
        target.landStatusView = null;
        target.landRootLayout = null;
        target.landTabLayout = null;
        target.landViewPager = null;
        target.landSwitchButton = null;
    }
}
