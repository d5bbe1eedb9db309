/*
 * Binds the tab strip and pager of HuoshanVideoPagerHolder by resource id from a source view, and
 * clears both fields on unbind.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HuoshanVideoPagerHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind, so any later unbind throws IllegalStateException.
     */
    private HuoshanVideoPagerHolder holder;

    @UiThread
    public HuoshanVideoPagerHolder_ViewBinding(HuoshanVideoPagerHolder target, View source) {
        this.holder = target;

        // Each lookup passes the id, a label naming the target field and the expected view class.
        target.tabLayout = ViewFinder.findRequiredView(source, R.id.tab_huoshan_video_detail, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = ViewFinder.findRequiredView(source, R.id.pager_huoshan_video_detail, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HuoshanVideoPagerHolder target = this.holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
