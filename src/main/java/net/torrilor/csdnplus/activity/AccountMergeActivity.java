/*
 * Shows a confirmation screen for merging the signed-in account, and the confirm button has two
 * roles that the merged flag switches between. The first tap calls requestMerge. If the server
 * accepts, showMergeSuccess clears the session and the stored login data, swaps the merge panel
 * for the success panel and relabels the button. The next tap then posts AccountMergeOk, opens the
 * login page and closes this screen. Skip only closes the screen, and it stops responding once the
 * merge has succeeded.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.event.AccountMergeOk;
import net.torrilor.csdnplus.bean.event.BindSuccRefreshWeb;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.EventBus;
import unnamed.KeyboardUtils;
import unnamed.LoginNavigator;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class AccountMergeActivity extends BaseActivity {



    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null before that call
     * and after unbind.
     */
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.ll_merge)
    LinearLayout llMerge;
    @BindView(R.id.tv_merge_ok)
    TextView tvMergeOk;
    @BindView(R.id.ll_merge_ok)
    LinearLayout llMergeOk;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindString(R.string.login_other_account)
    String strLoginOtherAccount;

    /**
     * This flag is set only by showMergeSuccess and is never reset. onConfirmClick reads it to
     * choose between sending the merge request and going on to the login page.
     */
    public boolean merged=false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_account_merge;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new PageTrace("account.merge");
        // The bind has to run before the next line, because tvMergeOk is null until ButterKnife
        // injects it.
        ButterKnife.bind(this);
        // The username is read here, before any merge, because showMergeSuccess later calls
        // UserSession.reset; the success text therefore keeps the name of the account that was
        // merged.
        tvMergeOk.setText(getString(R.string.account_merge_ok, UserSession.getUsername()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_skip)
    @NeedNet
    public void onSkipClick() {
        // showMergeSuccess makes skip INVISIBLE, so this check ignores any click that still
        // arrives once the merge is done.
        if (tvSkip.getVisibility() != View.VISIBLE) {
            return;
        }
        finish();
    }

    @OnClick(R.id.tv_confirm)
    @NeedNet
    public void onConfirmClick() {
        // The first tap sends the request, and the button only moves on to login after the server
        // has confirmed the merge.
        if (!merged) {
            requestMerge();
        } else {
            EventBus.getDefault().post(new AccountMergeOk());
            LoginNavigator.openLoginPage(this);
            finish();
        }
    }

    public final void requestMerge() {
        // The indicator is dismissed in both onResponse and onFailure, so it clears whatever the
        // outcome.
        KeyboardUtils.show(this, getString(R.string.loaddata));
        ApiClient.getLoginApi().mergeAccount().enqueue(new ApiCallback<LoginResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<LoginResponseResult<Object>> call, ApiResponse<LoginResponseResult<Object>> response) {
                KeyboardUtils.dismiss();
                String failMsg = "合并失败";
                // A missing response or body counts as failure. If the server reports status
                // false, its own message is shown when it is non-empty; a null or "" message falls
                // back to the fixed failure text.
                if (response != null && response.body() != null) {
                    if (response.body().isStatus()) {
                        showMergeSuccess();
                    } else {
                        ToastUtils.showMessage(!TextUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : failMsg);
                    }
                } else {
                    ToastUtils.showMessage("合并失败");
                }
            }

            @Override
            public void onFailure(ApiCall<LoginResponseResult<Object>> call, Throwable throwable) {
                KeyboardUtils.dismiss();
                ToastUtils.showMessage("合并失败");
            }
        });
    }

    public final void showMergeSuccess() {
        // The flag is set first, so that the next confirm tap takes the login branch even though
        // the rest of this method only changes views and session state.
        merged=true;
        UserSession.reset();
        tvConfirm.setText(strLoginOtherAccount);
        tvSkip.setVisibility(View.INVISIBLE);
        llMerge.setVisibility(View.GONE);
        llMergeOk.setVisibility(View.VISIBLE);
        // Subscribers are told that a bind succeeded before the stored login data is cleared on
        // the next line.
        EventBus.getDefault().post(new BindSuccRefreshWeb());
        LoginNavigator.clearLoginData(this);
    }
}
