/*
 * Binds and releases the one text view of the CSDN section header holder, whose text
 * onBindViewHolder sets from the user count.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class PhoneContactsListAdapter$CsdnUserTitleHolder_ViewBinding implements Unbinder {
  public PhoneContactsListAdapter.CsdnUserTitleHolder target;

  @UiThread
  public PhoneContactsListAdapter$CsdnUserTitleHolder_ViewBinding(
      PhoneContactsListAdapter.CsdnUserTitleHolder target, View source) {
    this.target = target;

    target.tv = ViewFinder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContactsListAdapter.CsdnUserTitleHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
