/*
 * Connects the real-name verification screen's views to its activity and routes taps on eight
 * views to activity methods. For a view that needs both a field and a click handler, the
 * constructor finds the view once and casts it into the activity's typed field. It keeps the raw
 * view in a binding field and attaches an anonymous listener whose doClick calls the matching
 * activity method. Two views, rl_back and tv_private, get only a handler and no activity field.
 * unbind must run once: it nulls the activity fields, then detaches each stored listener and drops
 * the view reference.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.roundview.RoundRelativeLayout;
import net.torrilor.roundview.RoundTextView;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class UserRealNameAuthActivity_ViewBinding implements Unbinder {
  public UserRealNameAuthActivity target;

  /**
   * These eight fields keep each view that received a listener, so unbind can remove it. They are
   * the only link back to those views once the activity fields are cleared.
   */
  public View noDataFrontView;

  public View selectPicFrontView;

  public View noDataBackView;

  public View selectPicBackView;

  public View privateImageView;

  public View confirmView;

  public View backView;

  public View privateTextView;

  @UiThread
  public UserRealNameAuthActivity_ViewBinding(UserRealNameAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRealNameAuthActivity_ViewBinding(final UserRealNameAuthActivity target, View source) {
    this.target = target;

    // Reused reference: each clickable view is found here first, so the same object can be cast
    // into a field and given a listener.
    View view;
    target.etRealName = ViewFinder.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etId = ViewFinder.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    target.ivAuthAlready = ViewFinder.findRequiredViewAsType(source, R.id.iv_auth_already, "field 'ivAuthAlready'", ImageView.class);
    // Found as a plain View first, then cast to LinearLayout for the field; the description names
    // both the field and the handler method.
    view = ViewFinder.findRequiredView(source, R.id.ll_no_data_front, "field 'llFrontNoData' and method 'onNoDataFrontClick'");
    target.llFrontNoData = ViewFinder.castView(view, R.id.ll_no_data_front, "field 'llFrontNoData'", LinearLayout.class);
    noDataFrontView = view;
    // Every tap on this view calls onNoDataFrontClick and ignores the view argument; the same
    // pattern repeats for the other clickable views.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoDataFrontClick();
      }
    });
    target.ivCardFront = ViewFinder.findRequiredViewAsType(source, R.id.iv_card_front, "field 'ivCardFront'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.rl_select_pic_front, "field 'rlSelectPicFront' and method 'onSelectPicFrontClick'");
    target.rlSelectPicFront = ViewFinder.castView(view, R.id.rl_select_pic_front, "field 'rlSelectPicFront'", RoundRelativeLayout.class);
    selectPicFrontView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPicFrontClick();
      }
    });
    target.rlPicFront = ViewFinder.findRequiredViewAsType(source, R.id.rl_pic_front, "field 'rlPicFront'", RelativeLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.ll_no_data_back, "field 'llBackNoData' and method 'onNoDataBackClick'");
    target.llBackNoData = ViewFinder.castView(view, R.id.ll_no_data_back, "field 'llBackNoData'", LinearLayout.class);
    noDataBackView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoDataBackClick();
      }
    });
    target.ivCardBack = ViewFinder.findRequiredViewAsType(source, R.id.iv_card_back, "field 'ivCardBack'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.rl_select_pic_back, "field 'rlSelectPicBack' and method 'onSelectPicBackClick'");
    target.rlSelectPicBack = ViewFinder.castView(view, R.id.rl_select_pic_back, "field 'rlSelectPicBack'", RoundRelativeLayout.class);
    selectPicBackView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPicBackClick();
      }
    });
    target.rlPicBack = ViewFinder.findRequiredViewAsType(source, R.id.rl_pic_back, "field 'rlPicBack'", RelativeLayout.class);
    target.llPrivate = ViewFinder.findRequiredViewAsType(source, R.id.ll_private, "field 'llPrivate'", LinearLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.iv_private, "field 'ivPrivate' and method 'onPrivatePointClick'");
    target.ivPrivate = ViewFinder.castView(view, R.id.iv_private, "field 'ivPrivate'", ImageView.class);
    privateImageView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivatePointClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onConfirmClick'");
    target.tvConfirm = ViewFinder.castView(view, R.id.tv_confirm, "field 'tvConfirm'", RoundTextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    target.emptyView = ViewFinder.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CSDNEmptyView.class);
    // The back row is bound only for its click, so the activity gets no field for it and backView
    // is the sole reference.
    view = ViewFinder.findRequiredView(source, R.id.rl_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_private, "method 'onPrivateClick'");
    privateTextView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivateClick();
      }
    });
  }

  /**
   * Clears the activity fields first, then detaches the listeners so the views stop referencing
   * them, since the listeners capture the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserRealNameAuthActivity target = this.target;
    // A second call throws here, before any view field is touched. Without this check, the
    // listener clearing would call setOnClickListener on the already nulled binding fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRealName = null;
    target.etId = null;
    target.ivAuthAlready = null;
    target.llFrontNoData = null;
    target.ivCardFront = null;
    target.rlSelectPicFront = null;
    target.rlPicFront = null;
    target.llBackNoData = null;
    target.ivCardBack = null;
    target.rlSelectPicBack = null;
    target.rlPicBack = null;
    target.llPrivate = null;
    target.ivPrivate = null;
    target.tvConfirm = null;
    target.emptyView = null;

    // Each listener is set to null before its reference is dropped, since only this binding still
    // points at these views.
    noDataFrontView.setOnClickListener(null);
    noDataFrontView = null;
    selectPicFrontView.setOnClickListener(null);
    selectPicFrontView = null;
    noDataBackView.setOnClickListener(null);
    noDataBackView = null;
    selectPicBackView.setOnClickListener(null);
    selectPicBackView = null;
    privateImageView.setOnClickListener(null);
    privateImageView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
    privateTextView.setOnClickListener(null);
    privateTextView = null;
  }
}
