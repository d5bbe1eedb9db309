/*
 * Fills SetActivity's annotated view and string fields by resource id, and clears the view fields
 * again on unbind. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each view through ViewFinder.findViewAsType, then reads the three strings
 * from the source view's resources. unbind nulls the view fields and may be called only once,
 * because it clears target first and checks it on entry.
 */
package net.torrilor.csdnplus.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.SelectView;

import unnamed.ViewFinder;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and relies on that to reject a second call.
   */
  public SetActivity target;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // The decor view spans the whole window, so any id in the set layout can be found. The content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    // Each lookup gets the id, a field description for its messages and the expected class. The
    // result is assigned straight into the activity's field.
    target.tvtitle = ViewFinder.findViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.iv_version = ViewFinder.findViewAsType(source, R.id.iv_version, "field 'iv_version'", TextView.class);
    target.tv_cleancache = ViewFinder.findViewAsType(source, R.id.tv_cleancache, "field 'tv_cleancache'", TextView.class);
    target.tv_exitlogin = ViewFinder.findViewAsType(source, R.id.tv_exitlogin, "field 'tv_exitlogin'", TextView.class);
    target.selectViewNightMode = ViewFinder.findViewAsType(source, R.id.sv_night_mode, "field 'selectViewNightMode'", SelectView.class);
    target.sv_dark_auto_follow_system = ViewFinder.findViewAsType(source, R.id.sv_dark_auto_follow_system, "field 'sv_dark_auto_follow_system'", SelectView.class);
    target.rl_privacy = ViewFinder.findViewAsType(source, R.id.rl_privacy, "field 'rl_privacy'", LinearLayout.class);
    target.ll_private = ViewFinder.findViewAsType(source, R.id.ll_private, "field 'll_private'", LinearLayout.class);
    target.ll_private_child = ViewFinder.findViewAsType(source, R.id.ll_private_child, "field 'll_private_child'", LinearLayout.class);
    target.rl_preference = ViewFinder.findViewAsType(source, R.id.rl_preference, "field 'rl_preference'", LinearLayout.class);
    target.rl_widget_set = ViewFinder.findViewAsType(source, R.id.rl_widget_set, "field 'rl_widget_set'", LinearLayout.class);
    target.ll_information = ViewFinder.findViewAsType(source, R.id.ll_information, "field 'll_information'", LinearLayout.class);
    target.ll_account = ViewFinder.findViewAsType(source, R.id.ll_account, "field 'll_account'", LinearLayout.class);
    target.ll_license = ViewFinder.findViewAsType(source, R.id.ll_license, "field 'll_license'", LinearLayout.class);
    target.ll_sdk = ViewFinder.findViewAsType(source, R.id.ll_sdk, "field 'll_sdk'", LinearLayout.class);
    target.ll_user_private = ViewFinder.findViewAsType(source, R.id.ll_user_private, "field 'll_user_private'", LinearLayout.class);
    target.ll_push = ViewFinder.findViewAsType(source, R.id.ll_push, "field 'll_push'", LinearLayout.class);
    target.rl_give_score = ViewFinder.findViewAsType(source, R.id.rl_give_score, "field 'rl_give_score'", LinearLayout.class);
    target.rl_account_safe = ViewFinder.findViewAsType(source, R.id.rl_account_safe, "field 'rl_account_safe'", LinearLayout.class);
    target.rl_share = ViewFinder.findViewAsType(source, R.id.rl_share, "field 'rl_share'", LinearLayout.class);
    target.rlslidBack = ViewFinder.findViewAsType(source, R.id.rlslidBack, "field 'rlslidBack'", RelativeLayout.class);

    // The strings are read through the source view's context, not through the activity itself.
    Resources res = source.getContext().getResources();
    target.set = res.getString(R.string.set);
    target.recommend_friend = res.getString(R.string.recommend_friend);
    target.share_url = res.getString(R.string.share_url);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared. The three string fields keep their values.
    target.tvtitle = null;
    target.iv_version = null;
    target.tv_cleancache = null;
    target.tv_exitlogin = null;
    target.selectViewNightMode = null;
    target.sv_dark_auto_follow_system = null;
    target.rl_privacy = null;
    target.ll_private = null;
    target.ll_private_child = null;
    target.rl_preference = null;
    target.rl_widget_set = null;
    target.ll_information = null;
    target.ll_account = null;
    target.ll_license = null;
    target.ll_sdk = null;
    target.ll_user_private = null;
    target.ll_push = null;
    target.rl_give_score = null;
    target.rl_account_safe = null;
    target.rl_share = null;
    target.rlslidBack = null;
  }
}
