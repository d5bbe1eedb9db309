/*
 * Binds the child views of a SettingView to its fields and releases them again, in the ButterKnife
 * Unbinder form. The constructor looks up every view by resource id under a source view and stores
 * it in the matching field on the target. unbind() later clears those fields and its own
 * reference, so it can run once for each binding.
 */
package net.torrilor.csdnplus.module.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

/**
 * Holds the bound target until unbind() runs, which also serves as the flag that the bindings are
 * still live.
 */
public class SettingView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value means the bindings have already
   * been released.
   */
  public SettingView target;

  @UiThread
  public SettingView_ViewBinding(SettingView target) {
    // Since a SettingView is itself a View, it serves as its own lookup root, so each id below is
    // searched within the target's own hierarchy.
    this(target, target);
  }

  @UiThread
  public SettingView_ViewBinding(SettingView target, View source) {
    // Stores the target first, so that unbind() can reach it later and clear each field set below.
    this.target = target;

    // Each lookup passes a text naming the field it fills, so a failed lookup can say which
    // binding was involved; the class argument sets the type of the returned view.
    target.rlAll = ViewFinder.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    target.cl_size = ViewFinder.findRequiredViewAsType(source, R.id.cl_size, "field 'cl_size'", ConstraintLayout.class);
    target.cl_textformat = ViewFinder.findRequiredViewAsType(source, R.id.cl_textformat, "field 'cl_textformat'", ConstraintLayout.class);
    // The blank view is bound as a plain View with no type check, unlike the other fields.
    target.viewBlank = ViewFinder.findRequiredView(source, R.id.view_blank, "field 'viewBlank'");
    target.im_h1 = ViewFinder.findRequiredViewAsType(source, R.id.im_h1, "field 'im_h1'", ImageView.class);
    target.im_h2 = ViewFinder.findRequiredViewAsType(source, R.id.im_h2, "field 'im_h2'", ImageView.class);
    target.im_h3 = ViewFinder.findRequiredViewAsType(source, R.id.im_h3, "field 'im_h3'", ImageView.class);
    target.im_reference = ViewFinder.findRequiredViewAsType(source, R.id.im_reference, "field 'im_reference'", ImageView.class);
    target.im_num = ViewFinder.findRequiredViewAsType(source, R.id.im_num, "field 'im_num'", ImageView.class);
    target.im_point = ViewFinder.findRequiredViewAsType(source, R.id.im_point, "field 'im_point'", ImageView.class);
    target.im_spilt = ViewFinder.findRequiredViewAsType(source, R.id.im_spilt, "field 'im_spilt'", ImageView.class);
    target.img_bold = ViewFinder.findRequiredViewAsType(source, R.id.img_bold, "field 'img_bold'", ImageView.class);
    target.img_italics = ViewFinder.findRequiredViewAsType(source, R.id.img_italics, "field 'img_italics'", ImageView.class);
    target.img_underline = ViewFinder.findRequiredViewAsType(source, R.id.img_underline, "field 'img_underline'", ImageView.class);
    target.img_delline = ViewFinder.findRequiredViewAsType(source, R.id.img_delline, "field 'img_delline'", ImageView.class);
    target.img_right = ViewFinder.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
    target.img_center = ViewFinder.findRequiredViewAsType(source, R.id.img_center, "field 'img_center'", ImageView.class);
    target.img_left = ViewFinder.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.img_rightleft = ViewFinder.findRequiredViewAsType(source, R.id.img_rightleft, "field 'img_rightleft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingView target = this.target;
    // A second call to unbind() reaches this check with a null target and throws, so each binding
    // can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before nulling the fields, so the binding no longer holds the target.
    this.target = null;

    // Nulls each field set by the constructor so the target stops holding views once it is
    // unbound.
    target.rlAll = null;
    target.cl_size = null;
    target.cl_textformat = null;
    target.viewBlank = null;
    target.im_h1 = null;
    target.im_h2 = null;
    target.im_h3 = null;
    target.im_reference = null;
    target.im_num = null;
    target.im_point = null;
    target.im_spilt = null;
    target.img_bold = null;
    target.img_italics = null;
    target.img_underline = null;
    target.img_delline = null;
    target.img_right = null;
    target.img_center = null;
    target.img_left = null;
    target.img_rightleft = null;
  }
}
