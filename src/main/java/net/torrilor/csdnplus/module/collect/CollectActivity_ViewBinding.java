/*
 * Fills CollectActivity's four bound view fields by looking up each id under a source view, and
 * nulls them again in unbind. The one-argument constructor uses the window's decor view, which
 * contains the whole activity layout. Each lookup passes a description naming its field.
 */
package net.torrilor.csdnplus.module.collect;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.TitleClassifyView;

import unnamed.ViewFinder;

public class CollectActivity_ViewBinding implements Unbinder {
  private CollectActivity target;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target, View source) {
    this.target = target;

    target.backButton = ViewFinder.findRequiredView(source, R.id.iv_back, "field 'backButton'", ImageView.class);
    target.titleView = ViewFinder.findRequiredView(source, R.id.title, "field 'titleView'", TitleClassifyView.class);
    target.searchButton = ViewFinder.findRequiredView(source, R.id.iv_go_add_focus, "field 'searchButton'", ImageView.class);
    target.viewPager = ViewFinder.findRequiredView(source, R.id.pager_my_collect, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.titleView = null;
    target.searchButton = null;
    target.viewPager = null;
  }
}
