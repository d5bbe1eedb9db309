/*
 * Copies three child views of a LivePublishMediaLayout into its fields, and clears them again on
 * unbind. The constructor looks up the pager, the scroll indicator and the red-packet layout by id
 * under the source view and casts each to its field's type. unbind can run only once per binding.
 */
package net.torrilor.csdnplus.module.live.publish.holder.media.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.shizhefei.view.indicator.ScrollIndicatorView;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePublishMediaLayout_ViewBinding implements Unbinder {
  private LivePublishMediaLayout target;

  @UiThread
  public LivePublishMediaLayout_ViewBinding(LivePublishMediaLayout target) {
    // The layout searches its own view tree, so it is both the target and the root.
    this(target, target);
  }

  @UiThread
  public LivePublishMediaLayout_ViewBinding(LivePublishMediaLayout target, View source) {
    this.target = target;

    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.vp_live_detail_media, "field 'viewPager'", ViewPager.class);
    target.indicatorView = ViewFinder.findRequiredViewAsType(source, R.id.view_live_detail_media_indicator, "field 'indicatorView'", ScrollIndicatorView.class);
    target.redPacketLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_media_redpacket, "field 'redPacketLayout'", LivePublishRedPacketLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePublishMediaLayout target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so a second unbind call reaches the check above and
    // throws instead of touching the layout again.
    this.target = null;

    target.viewPager = null;
    target.indicatorView = null;
    target.redPacketLayout = null;
  }
}
