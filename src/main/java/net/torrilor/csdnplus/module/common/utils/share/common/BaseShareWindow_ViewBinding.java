/*
 * Fills BaseShareWindow's ten view fields from a source view and later clears them. The
 * constructor looks up each field by resource id through ViewFinder.findRequiredViewAsType,
 * passing the expected class and a label naming the field. unbind drops the target reference
 * before nulling every field, so a second unbind throws IllegalStateException.
 */
package net.torrilor.csdnplus.module.common.utils.share.common;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class BaseShareWindow_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards marks the bindings as cleared.
   */
  private BaseShareWindow target;

  @UiThread
  public BaseShareWindow_ViewBinding(BaseShareWindow target, View source) {
    this.target = target;

    // The label string goes to ViewFinder with the id and class, tying any failed lookup to this
    // field name.
    target.weiboLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_weibo_share, "field 'weiboLayout'", LinearLayout.class);
    target.weixinLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_weixin_share, "field 'weixinLayout'", LinearLayout.class);
    target.weixinCircleLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_weixin_circle_share, "field 'weixinCircleLayout'", LinearLayout.class);
    target.qqLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_qq_share, "field 'qqLayout'", LinearLayout.class);
    target.qqCircleLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_qzone_share, "field 'qqCircleLayout'", LinearLayout.class);
    target.dingLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_ding_share, "field 'dingLayout'", LinearLayout.class);
    target.imLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_im_share, "field 'imLayout'", LinearLayout.class);
    target.copyLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_copy_share, "field 'copyLayout'", LinearLayout.class);
    target.moreLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_more_share, "field 'moreLayout'", LinearLayout.class);
    target.closeButton = ViewFinder.findRequiredViewAsType(source, R.id.btn_close_share, "field 'closeButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseShareWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call stops at the check above.
    this.target = null;

    // Nulls the same ten fields the constructor filled, leaving the window without view
    // references.
    target.weiboLayout = null;
    target.weixinLayout = null;
    target.weixinCircleLayout = null;
    target.qqLayout = null;
    target.qqCircleLayout = null;
    target.dingLayout = null;
    target.imLayout = null;
    target.copyLayout = null;
    target.moreLayout = null;
    target.closeButton = null;
  }
}
