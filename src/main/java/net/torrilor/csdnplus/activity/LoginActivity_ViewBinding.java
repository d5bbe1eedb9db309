/*
 * Binds LoginActivity's view fields and two string resources, and clears them again later. The
 * constructor looks up each view id in a source view, which is the activity's decor view by
 * default. Each lookup is a required one, and the field name is passed as a label for the lookup's
 * error reporting. The strings are read from the source view's resources. unbind nulls the view
 * fields and can be called only once, because the cleared target marks the binding as finished.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.LoginThirdPartView;
import net.torrilor.csdnplus.dataviews.LoginView;

import unnamed.ViewFinder;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view holds the whole window content, so every id set by setContentView can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing or mistyped id in the layout fails here rather than
    // leaving a null field. The quoted field name labels that failure.
    target.viewStatusBar = ViewFinder.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.tvTabOne = ViewFinder.findRequiredViewAsType(source, R.id.tv_tab_one, "field 'tvTabOne'", TextView.class);
    target.tvTabTwo = ViewFinder.findRequiredViewAsType(source, R.id.tv_tab_two, "field 'tvTabTwo'", TextView.class);
    target.loginView = ViewFinder.findRequiredViewAsType(source, R.id.login_view, "field 'loginView'", LoginView.class);
    target.loginThirdPartView = ViewFinder.findRequiredViewAsType(source, R.id.login_third_view, "field 'loginThirdPartView'", LoginThirdPartView.class);
    target.tvPrivate = ViewFinder.findRequiredViewAsType(source, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    target.iv_back = ViewFinder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.bt_ll_back = ViewFinder.findRequiredViewAsType(source, R.id.bt_ll_back, "field 'bt_ll_back'", LinearLayout.class);
    target.tv_back = ViewFinder.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.rlWeixin = ViewFinder.findRequiredViewAsType(source, R.id.rl_weixin, "field 'rlWeixin'", RelativeLayout.class);
    target.rlQQ = ViewFinder.findRequiredViewAsType(source, R.id.rl_qq, "field 'rlQQ'", RelativeLayout.class);
    target.rlDouYin = ViewFinder.findRequiredViewAsType(source, R.id.rl_douyin, "field 'rlDouYin'", RelativeLayout.class);
    target.rlHonor = ViewFinder.findRequiredViewAsType(source, R.id.rl_hihonor, "field 'rlHonor'", RelativeLayout.class);
    // The two string fields are read from the source view's resources, matching the string
    // resources the activity declares for the two tabs.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrUsePhone = res.getString(R.string.login_use_phone);
    target.mStrUseAccount = res.getString(R.string.login_use_account);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The cleared target marks a finished binding, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled. The two string fields keep their values after unbinding.
    target.viewStatusBar = null;
    target.tvTabOne = null;
    target.tvTabTwo = null;
    target.loginView = null;
    target.loginThirdPartView = null;
    target.tvPrivate = null;
    target.iv_back = null;
    target.bt_ll_back = null;
    target.tv_back = null;
    target.rlWeixin = null;
    target.rlQQ = null;
    target.rlDouYin = null;
    target.rlHonor = null;
  }
}
