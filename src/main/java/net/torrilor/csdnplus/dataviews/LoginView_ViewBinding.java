/*
 * Binds a LoginView's widget fields and several display strings from its view tree and resources,
 * and clears the widget fields again on unbind. Construction does every lookup at once against one
 * source view. First, fifteen views are fetched by id and cast to their field types. Then six
 * strings are read from the resources of that view's context. unbind() may run only once; a second
 * call throws because the stored target has already been cleared.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LoginView_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind(). It is null afterwards, which is how unbind()
     * detects a repeated call.
     */
    public LoginView target;

    @UiThread
    public LoginView_ViewBinding(LoginView target) {
        // LoginView itself is used as the root to search, so every id below must resolve within
        // its own hierarchy.
        this(target, target);
    }

    @UiThread
    public LoginView_ViewBinding(LoginView target, View source) {
        this.target = target;

        target.tvTabOne = ViewFinder.findRequiredViewAsType(source, R.id.tv_tab_one, "field 'tvTabOne'", TextView.class);
        target.tvTabTwo = ViewFinder.findRequiredViewAsType(source, R.id.tv_tab_two, "field 'tvTabTwo'", TextView.class);
        target.viewTabLine = ViewFinder.findRequiredView(source, R.id.view_tab_line, "field 'viewTabLine'");
        target.etFirstAccount = ViewFinder.findRequiredViewAsType(source, R.id.et_first_account, "field 'etFirstAccount'", EditText.class);
        target.etFirstPhone = ViewFinder.findRequiredViewAsType(source, R.id.et_first_phone, "field 'etFirstPhone'", EditText.class);
        target.etSecondPsw = ViewFinder.findRequiredViewAsType(source, R.id.et_second_psw, "field 'etSecondPsw'", EditText.class);
        target.etSecondVerifyCode = ViewFinder.findRequiredViewAsType(source, R.id.et_second_verify_code, "field 'etSecondVerifyCode'", EditText.class);
        target.tvConfirm = ViewFinder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.tvForgetPsw = ViewFinder.findRequiredViewAsType(source, R.id.tv_forget_psw, "field 'tvForgetPsw'", TextView.class);
        // The view at tv_send_code is cast to SendVerifyCodeTextView rather than a plain TextView,
        // while view_tab_line (above) stays an untyped View.
        target.tvSendCode = ViewFinder.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", SendVerifyCodeTextView.class);
        target.layout_prefix = ViewFinder.findRequiredViewAsType(source, R.id.layout_prefix, "field 'layout_prefix'", ViewGroup.class);
        target.tv_prefix = ViewFinder.findRequiredViewAsType(source, R.id.tv_prefix, "field 'tv_prefix'", TextView.class);
        target.ivPrivate = ViewFinder.findRequiredViewAsType(source, R.id.iv_private, "field 'ivPrivate'", ImageView.class);
        target.ivDeleteUsername = ViewFinder.findRequiredViewAsType(source, R.id.iv_delete_username, "field 'ivDeleteUsername'", ImageView.class);
        target.ivDeletePwd = ViewFinder.findRequiredViewAsType(source, R.id.iv_delete_pwd, "field 'ivDeletePwd'", ImageView.class);

        // The strings come from the source view's context, so they follow that context's resource
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mStrBindHint = res.getString(R.string.login_bind_hint);
        target.mStrBindConfirm = res.getString(R.string.login_bind_confirm);
        target.mStrBindTitle = res.getString(R.string.login_bind_title);
        target.mStrBindPhoneHint = res.getString(R.string.login_bind_phone_hint);
        target.mStrBindPhone = res.getString(R.string.login_bind_phone);
        target.mStrAccountHint = res.getString(R.string.login_account_hint);

    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and this field is nulled first, so the binding releases
        // it. Only the fifteen view fields are then cleared; the six strings stay set on the
        // LoginView.
        LoginView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTabOne = null;
        target.tvTabTwo = null;
        target.viewTabLine = null;
        target.etFirstAccount = null;
        target.etFirstPhone = null;
        target.etSecondPsw = null;
        target.etSecondVerifyCode = null;
        target.tvConfirm = null;
        target.tvForgetPsw = null;
        target.tvSendCode = null;
        target.layout_prefix = null;
        target.tv_prefix = null;
        target.ivPrivate = null;
        target.ivDeleteUsername = null;
        target.ivDeletePwd = null;
    }
}
