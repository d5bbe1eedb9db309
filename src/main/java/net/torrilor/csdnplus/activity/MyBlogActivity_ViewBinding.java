/*
 * Fills MyBlogActivity's annotated fields: four views are looked up under a source view and two
 * strings are read from that view's resources. unbind clears the view fields again.
 */
package net.torrilor.csdnplus.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.dataviews.TitleClassifyView;

import unnamed.ViewFinder;

public class MyBlogActivity_ViewBinding implements Unbinder {
  public MyBlogActivity target;

  @UiThread
  public MyBlogActivity_ViewBinding(MyBlogActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBlogActivity_ViewBinding(MyBlogActivity target, View source) {
    this.target = target;

    target.viewPager = ViewFinder.findView(source, R.id.viewpager, "field 'viewPager'", ContactViewPager.class);
    target.titleView = ViewFinder.findView(source, R.id.title, "field 'titleView'", TitleClassifyView.class);
    target.tvAddBlog = ViewFinder.findView(source, R.id.tv_add_blog, "field 'tvAddBlog'", TextView.class);
    target.iv_back = ViewFinder.findView(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    Resources res = source.getContext().getResources();
    target.blogContent = res.getString(R.string.blog_content);
    target.classColumn = res.getString(R.string.class_column);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBlogActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are cleared; blogContent and classColumn keep their strings.
    target.viewPager = null;
    target.titleView = null;
    target.tvAddBlog = null;
    target.iv_back = null;
  }
}
