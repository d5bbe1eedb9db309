/*
 * Binding for PhoneContactsActivity: the constructor finds each annotated view by id under the
 * given root, typed to its field, and loads the two string resources; unbind clears the view
 * fields once.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class PhoneContactsActivity_ViewBinding implements Unbinder {
  public PhoneContactsActivity target;

  @UiThread
  public PhoneContactsActivity_ViewBinding(PhoneContactsActivity target) {
    // Uses the window decor view as the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneContactsActivity_ViewBinding(PhoneContactsActivity target, View source) {
    this.target = target;

    target.tvtitle = ViewFinder.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvDo = ViewFinder.findRequiredViewAsType(source, R.id.tvdo, "field 'tvDo'", TextView.class);
    target.llNoAuth = ViewFinder.findRequiredViewAsType(source, R.id.ll_no_auth, "field 'llNoAuth'", LinearLayout.class);
    target.rlslidBack = ViewFinder.findRequiredViewAsType(source, R.id.rlslidBack, "field 'rlslidBack'", RelativeLayout.class);
    target.tvOpenAuth = ViewFinder.findRequiredViewAsType(source, R.id.tv_open_auth, "field 'tvOpenAuth'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.contacts = res.getString(R.string.contacts);
    target.privateSet = res.getString(R.string.private_set);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContactsActivity target = this.target;
    // A second unbind throws; the string fields are left as they are because they hold no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtitle = null;
    target.tvDo = null;
    target.llNoAuth = null;
    target.rlslidBack = null;
    target.tvOpenAuth = null;
  }
}
