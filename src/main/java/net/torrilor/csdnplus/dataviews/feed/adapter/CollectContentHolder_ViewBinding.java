/*
 * Fills the @BindView fields of a CollectContentHolder by looking up each view in the row by id;
 * unbind clears them again. The string passed with each lookup names the target field. After
 * unbind the instance no longer refers to the holder.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class CollectContentHolder_ViewBinding implements Unbinder {
  public CollectContentHolder target;

  @UiThread
  public CollectContentHolder_ViewBinding(CollectContentHolder target, View source) {
    this.target = target;

    target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_collect_title, "field 'titleText'", TextView.class);
    target.flagText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_collect_flag, "field 'flagText'", TextView.class);
    target.dotText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_collect_dot, "field 'dotText'", TextView.class);
    target.userText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_collect_user, "field 'userText'", TextView.class);
    target.moreButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_collect_more, "field 'moreButton'", FrameLayout.class);
    target.tvGocollect2 = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_collect_collectfrom, "field 'tvGocollect2'", TextView.class);
    target.tvGocollect = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_collect_collectfrom_name, "field 'tvGocollect'", TextView.class);
    // needhint3 is declared as a plain View, so no type is given for this lookup.
    target.needhint3 = ViewFinder.findRequiredView(source, R.id.needhint3, "field 'needhint3'");
  }

  @Override
  @CallSuper public void unbind() {
    // The local copy lets the fields be cleared after the instance's own reference is dropped.
    CollectContentHolder target = this.target;
    // A second call to unbind throws because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.flagText = null;
    target.dotText = null;
    target.userText = null;
    target.moreButton = null;
    target.tvGocollect2 = null;
    target.tvGocollect = null;
    target.needhint3 = null;
  }
}
