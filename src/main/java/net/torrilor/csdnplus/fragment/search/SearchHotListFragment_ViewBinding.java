/*
 * Binds and releases the view fields of SearchHotListFragment. The constructor looks up five
 * required views in the source view by id, typed as the field's class, and stores them on the
 * target. unbind clears those fields and forgets the target, throwing IllegalStateException if it
 * is called a second time.
 */
package net.torrilor.csdnplus.fragment.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class SearchHotListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a repeated unbind is detected.
   */
  private SearchHotListFragment target;

  @UiThread
  public SearchHotListFragment_ViewBinding(SearchHotListFragment target, View source) {
    this.target = target;

    // Each lookup passes the id, a text naming the field, and the expected view class.
    target.tvHotTopicTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_hot_topic_title, "field 'tvHotTopicTitle'", TextView.class);
    target.moreHotlistTv = ViewFinder.findRequiredViewAsType(source, R.id.more_hotlist_tv, "field 'moreHotlistTv'", TextView.class);
    target.tabTagsLl = ViewFinder.findRequiredViewAsType(source, R.id.tab_tags_ll, "field 'tabTagsLl'", LinearLayout.class);
    target.fragHotTopic = ViewFinder.findRequiredViewAsType(source, R.id.frag_hot_topic, "field 'fragHotTopic'", FrameLayout.class);
    target.hotTopicRoot = ViewFinder.findRequiredViewAsType(source, R.id.hot_topic_root, "field 'hotTopicRoot'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHotListFragment target = this.target;
    // Only the first unbind gets past this check, because the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHotTopicTitle = null;
    target.moreHotlistTv = null;
    target.tabTagsLl = null;
    target.fragHotTopic = null;
    target.hotTopicRoot = null;
  }
}
