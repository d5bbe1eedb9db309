/*
 * Wires the view fields and click handlers of EpubCateListActivity, and removes them again in
 * unbind. The constructor looks up each required view by id, assigns three fields, and attaches
 * debounced listeners to the back and category buttons. unbind reverses all of this and may run
 * only once.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.csdnplus.R;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class EpubCateListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. A second unbind detects this and throws.
   */
  private EpubCateListActivity target;

  /**
   * Kept only so unbind can detach the back listener.
   */
  private View backView;

  private View cateView;

  @UiThread
  public EpubCateListActivity_ViewBinding(EpubCateListActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EpubCateListActivity_ViewBinding(final EpubCateListActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string names the field in any error, so a missing or wrongly typed view points to
    // the field to fix.
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_cate, "field 'tvTitle'", TextView.class);
    target.rlTitle = ViewFinder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.viewBlack = ViewFinder.findRequiredView(source, R.id.view_black, "field 'viewBlack'");
    view = ViewFinder.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    backView = view;
    // DebouncedClickListener routes clicks through doClick; the target's method runs between the
    // instrumentation enter and exit calls.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onBackClick();
        NBSActionInstrumentation.onClickEventExit(); }
    });
    view = ViewFinder.findRequiredView(source, R.id.ll_cate, "method 'onCateClick'");
    cateView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onCateClick();
        NBSActionInstrumentation.onClickEventExit(); }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EpubCateListActivity target = this.target;
    // Guards a second call, which would otherwise null fields again and hit the already-null
    // button references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlTitle = null;
    target.viewBlack = null;

    // Listeners are removed before the references drop, so the buttons no longer call into the
    // released activity.
    backView.setOnClickListener(null);
    backView = null;
    cateView.setOnClickListener(null);
    cateView = null;
  }
}
