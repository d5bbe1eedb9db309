/*
 * Fills the activity's seven view fields by id and clears them again on unbind. The one-argument
 * constructor searches from the window's decor view, and each lookup passes the field name as a
 * description. unbind may run only once: it detaches the target before clearing the fields.
 */
package net.torrilor.csdnplus.module.userlead;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.ContactViewPager;

import unnamed.ViewFinder;

public class UserLeadActivity_ViewBinding implements Unbinder {
  public UserLeadActivity target;

  @UiThread
  public UserLeadActivity_ViewBinding(UserLeadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLeadActivity_ViewBinding(UserLeadActivity target, View source) {
    this.target = target;

    target.tvLeadTitle = ViewFinder.findRequiredViewAs(source, R.id.tv_lead_title, "field 'tvLeadTitle'", TextView.class);
    target.tvLeadDesc = ViewFinder.findRequiredViewAs(source, R.id.tv_lead_desc, "field 'tvLeadDesc'", TextView.class);
    target.vpLead = ViewFinder.findRequiredViewAs(source, R.id.vp_lead, "field 'vpLead'", ContactViewPager.class);
    target.tvSkip = ViewFinder.findRequiredViewAs(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.viewLinePage1 = ViewFinder.findRequiredView(source, R.id.view_line_page_1, "field 'viewLinePage1'");
    target.viewLinePage2 = ViewFinder.findRequiredView(source, R.id.view_line_page_2, "field 'viewLinePage2'");
    target.ivClose = ViewFinder.findRequiredViewAs(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLeadActivity target = this.target;
    // A second call finds the reference already nulled by the first and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeadTitle = null;
    target.tvLeadDesc = null;
    target.vpLead = null;
    target.tvSkip = null;
    target.viewLinePage1 = null;
    target.viewLinePage2 = null;
    target.ivClose = null;
  }
}
