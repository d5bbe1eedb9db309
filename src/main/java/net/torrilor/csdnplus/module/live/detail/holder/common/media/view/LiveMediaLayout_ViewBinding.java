/*
 * Binds the pager and its indicator for LiveMediaLayout by id and releases them on unbind. Either
 * constructor may be used. The one-argument form searches the layout itself, because the layout
 * inflates its content into itself. Each lookup requires the view to exist with the named type,
 * and unbind nulls both fields along with the target.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.media.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.shizhefei.view.indicator.ScrollIndicatorView;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveMediaLayout_ViewBinding implements Unbinder {
    public LiveMediaLayout target;

    @UiThread
    public LiveMediaLayout_ViewBinding(LiveMediaLayout target) {
        // The source is the target itself, matching ButterKnife.bind(this, view) after inflating
        // into this.
        this(target, target);
    }

    @UiThread
    public LiveMediaLayout_ViewBinding(LiveMediaLayout target, View source) {
        this.target = target;

        target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.vp_live_detail_media, "field 'viewPager'", ViewPager.class);
        target.indicatorView = ViewFinder.findRequiredViewAsType(source, R.id.view_live_detail_media_indicator, "field 'indicatorView'", ScrollIndicatorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveMediaLayout target = this.target;
        // Because the target is nulled first, a second unbind finds null here and throws instead
        // of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicatorView = null;
    }
}
