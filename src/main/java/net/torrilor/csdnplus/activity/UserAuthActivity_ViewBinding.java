/*
 * Connects an auth screen's layout to its activity. Each constructor looks up twenty-one views
 * under a root view and stores them in the activity's fields. unbind later sets those same fields
 * back to null. The one-argument constructor uses the window's decor view as that root. No click
 * listeners are attached here, so unbinding only has to clear references. The binding holds its
 * activity until unbind, and a second unbind call throws instead of clearing again.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class UserAuthActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here marks the binding as already cleared.
   */
  public UserAuthActivity target;

  @UiThread
  public UserAuthActivity_ViewBinding(UserAuthActivity target) {
    // Delegates with the window's decor view as the search root, so ids are looked up across the
    // whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAuthActivity_ViewBinding(UserAuthActivity target, View source) {
    this.target = target;

    // Each lookup passes three things: the layout id, a description naming the destination field,
    // and the class the view is stored as. None of these assignments depends on another, so their
    // order does not matter.
    target.rlBack = ViewFinder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.modify_school_ll = ViewFinder.findRequiredViewAsType(source, R.id.modify_school_ll, "field 'modify_school_ll'", LinearLayout.class);
    target.llSchoolSpecialty = ViewFinder.findRequiredViewAsType(source, R.id.ll_school_specialty, "field 'llSchoolSpecialty'", LinearLayout.class);
    target.llSchoolStartTime = ViewFinder.findRequiredViewAsType(source, R.id.ll_school_start_time, "field 'llSchoolStartTime'", LinearLayout.class);
    target.llSchoolEndTime = ViewFinder.findRequiredViewAsType(source, R.id.ll_school_end_time, "field 'llSchoolEndTime'", LinearLayout.class);
    target.modify_education_ll = ViewFinder.findRequiredViewAsType(source, R.id.modify_education_ll, "field 'modify_education_ll'", LinearLayout.class);
    target.modify_company_ll = ViewFinder.findRequiredViewAsType(source, R.id.modify_company_ll, "field 'modify_company_ll'", LinearLayout.class);
    target.modify_position_ll = ViewFinder.findRequiredViewAsType(source, R.id.modify_position_ll, "field 'modify_position_ll'", LinearLayout.class);
    target.modify_trade_ll = ViewFinder.findRequiredViewAsType(source, R.id.modify_trade_ll, "field 'modify_trade_ll'", LinearLayout.class);
    target.llUserAuth = ViewFinder.findRequiredViewAsType(source, R.id.ll_user_auth, "field 'llUserAuth'", LinearLayout.class);
    target.mModifySchool = ViewFinder.findRequiredViewAsType(source, R.id.modify_school, "field 'mModifySchool'", TextView.class);
    target.tvSchoolSpecialty = ViewFinder.findRequiredViewAsType(source, R.id.tv_school_specialty, "field 'tvSchoolSpecialty'", TextView.class);
    target.tvSchoolStartTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_school_start_time, "field 'tvSchoolStartTime'", TextView.class);
    target.tvSchoolEndTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_school_end_time, "field 'tvSchoolEndTime'", TextView.class);
    target.modifyEducation = ViewFinder.findRequiredViewAsType(source, R.id.modify_education, "field 'modifyEducation'", TextView.class);
    target.mModifyCompany = ViewFinder.findRequiredViewAsType(source, R.id.modify_company, "field 'mModifyCompany'", TextView.class);
    target.modifyPosition = ViewFinder.findRequiredViewAsType(source, R.id.modify_position, "field 'modifyPosition'", TextView.class);
    target.modifyTrade = ViewFinder.findRequiredViewAsType(source, R.id.modify_trade, "field 'modifyTrade'", TextView.class);
    // These three status labels are typed as RoundTextView, so the views at these ids must be of
    // that class to match the fields.
    target.tvSchoolAuthStatus = ViewFinder.findRequiredViewAsType(source, R.id.tv_school_auth_status, "field 'tvSchoolAuthStatus'", RoundTextView.class);
    target.tvCompanyAuthStatus = ViewFinder.findRequiredViewAsType(source, R.id.tv_company_auth_status, "field 'tvCompanyAuthStatus'", RoundTextView.class);
    target.tvUserAuthStatus = ViewFinder.findRequiredViewAsType(source, R.id.tv_user_auth_status, "field 'tvUserAuthStatus'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is nulled, so the clearing below still has
    // the activity to write to.
    UserAuthActivity target = this.target;
    // Guards against double unbinding: after the first call target is null, so a repeat call fails
    // here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, the same twenty-one, so the activity no longer holds
    // views after unbinding.
    target.rlBack = null;
    target.modify_school_ll = null;
    target.llSchoolSpecialty = null;
    target.llSchoolStartTime = null;
    target.llSchoolEndTime = null;
    target.modify_education_ll = null;
    target.modify_company_ll = null;
    target.modify_position_ll = null;
    target.modify_trade_ll = null;
    target.llUserAuth = null;
    target.mModifySchool = null;
    target.tvSchoolSpecialty = null;
    target.tvSchoolStartTime = null;
    target.tvSchoolEndTime = null;
    target.modifyEducation = null;
    target.mModifyCompany = null;
    target.modifyPosition = null;
    target.modifyTrade = null;
    target.tvSchoolAuthStatus = null;
    target.tvCompanyAuthStatus = null;
    target.tvUserAuthStatus = null;
  }
}
