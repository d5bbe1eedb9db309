/*
 * Connects a LiveCustomPagerHolder to its views. The constructor looks up each of the five views
 * by id under source and stores it in the matching holder field. unbind clears those fields and
 * can run only once.
 */
package net.torrilor.csdnplus.module.live.detail.holder.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.view.tablayout.SlidingTabLayout;

import unnamed.ViewFinder;

public class LiveCustomPagerHolder_ViewBinding implements Unbinder {
    public LiveCustomPagerHolder target;

    @UiThread
    public LiveCustomPagerHolder_ViewBinding(LiveCustomPagerHolder target, View source) {
        this.target = target;

        // Each id matches the field's @BindView annotation; the quoted text names the target
        // field.
        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_dialog_live_detail_custom_root, "field 'rootLayout'", LinearLayout.class);
        target.customLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_dialog_live_detail_custom, "field 'customLayout'", RelativeLayout.class);
        target.closeButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_dialog_live_detail_custom_close, "field 'closeButton'", ImageView.class);
        target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tab_live_detail_customer, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.pager_live_detail_customer, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveCustomPagerHolder target = this.target;
        // A second unbind throws IllegalStateException, since target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the views.
        target.rootLayout = null;
        target.customLayout = null;
        target.closeButton = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
