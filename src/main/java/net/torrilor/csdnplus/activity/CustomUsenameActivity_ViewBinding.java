/*
 * Connects CustomUsenameActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view, casts it to the field type, and installs click
 * listeners. Those listeners call onConfirmClick or onSkipClick between instrumentation enter and
 * exit hooks. unbind reverses all of this and may be called only once.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import make.more.r2d2.round_corner.RoundText;

import net.torrilor.csdnplus.R;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class CustomUsenameActivity_ViewBinding implements Unbinder {
  private CustomUsenameActivity target;

  private View tvConfirmView;
  private View tvSkipView;

  @UiThread
  public CustomUsenameActivity_ViewBinding(CustomUsenameActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomUsenameActivity_ViewBinding(final CustomUsenameActivity target, View source) {
    this.target = target;

    View view;
    target.etUsername = ViewFinder.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.tvAlert = ViewFinder.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
    // tv_confirm is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and reused for the listener.
    view = ViewFinder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onConfirmClick'");
    target.tvConfirm = ViewFinder.castView(view, R.id.tv_confirm, "field 'tvConfirm'", RoundText.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onConfirmClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_skip, "method 'onSkipClick'");
    tvSkipView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onSkipClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomUsenameActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.tvAlert = null;
    target.tvConfirm = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
