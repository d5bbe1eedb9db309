/*
 * Binds the eight views of HomeBigUserTitlePicHolder: avatar, user name, badge image, icon row,
 * years label, follow button, title and picture. The constructor looks each one up by id in the
 * source view as its declared type and stores it in the holder's matching field. unbind clears the
 * target reference first and then sets every field to null. The holder's fields must therefore be
 * accessible from this package, and they must not be read after unbind.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class HomeBigUserTitlePicHolder_ViewBinding implements Unbinder {
  public HomeBigUserTitlePicHolder target;

  @UiThread
  public HomeBigUserTitlePicHolder_ViewBinding(HomeBigUserTitlePicHolder target, View source) {
    this.target = target;

    // Each label string names the holder field being filled, so a missing or mistyped view can be
    // reported by field name.
    target.civUser = ViewFinder.findRequiredViewAsType(source, R.id.civ_user, "field 'civUser'", CircleImageView.class);
    target.tvUser = ViewFinder.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.ivVip = ViewFinder.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.llIcon = ViewFinder.findRequiredViewAsType(source, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
    target.tvCodeYears = ViewFinder.findRequiredViewAsType(source, R.id.tv_code_years, "field 'tvCodeYears'", TextView.class);
    target.tvFollow = ViewFinder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", RoundTextView.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CSDNTextView.class);
    target.ivImg = ViewFinder.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBigUserTitlePicHolder target = this.target;
    // Guards against a second unbind: target becomes null after the first call, so repeating it
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civUser = null;
    target.tvUser = null;
    target.ivVip = null;
    target.llIcon = null;
    target.tvCodeYears = null;
    target.tvFollow = null;
    target.tvTitle = null;
    target.ivImg = null;
  }
}
