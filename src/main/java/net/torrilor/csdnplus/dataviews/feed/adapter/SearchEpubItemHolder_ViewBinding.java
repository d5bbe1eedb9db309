/*
 * Connects the five view fields of SearchEpubItemHolder to the views of an inflated e-book row by
 * resource id, and releases them in unbind. ButterKnife.bind in the holder's constructor finds
 * this class by the holder's class name plus _ViewBinding. Field names and types must match the
 * holder's @BindView declarations.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundImageView;

import unnamed.ViewFinder;

public class SearchEpubItemHolder_ViewBinding implements Unbinder {
  public SearchEpubItemHolder target;

  @UiThread
  public SearchEpubItemHolder_ViewBinding(SearchEpubItemHolder target, View source) {
    this.target = target;

    target.rivImage = ViewFinder.find(source, R.id.riv_image, "field 'rivImage'", RoundImageView.class);
    target.tvTitle = ViewFinder.find(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvChapter = ViewFinder.find(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
    target.tv_creattime = ViewFinder.find(source, R.id.tv_creattime, "field 'tv_creattime'", TextView.class);
    target.tvDesc = ViewFinder.find(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchEpubItemHolder target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImage = null;
    target.tvTitle = null;
    target.tvChapter = null;
    target.tv_creattime = null;
    target.tvDesc = null;
  }
}
