package net.torrilor.csdnplus.activity;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.ToastUtils;

/**
 * Sets the local flag on any response, without checking body or code. The click has already moved
 * the flag with the switch; a failure puts both back and tells the user.
 */
public class PushSetActivity$12$SetAttentionCallback implements ApiCallback<LoginResponseResult> {

    public final PushSetActivity$12 host;

    public PushSetActivity$12$SetAttentionCallback(PushSetActivity$12 pushSetActivity$12) {
        this.host = pushSetActivity$12;
    }

    @Override
    public void onResponse(ApiCall<LoginResponseResult> call, ApiResponse<LoginResponseResult> response) {
        PushSetActivity.getAttentionState(host.this$0).isSetAttention = true;
    }

    @Override
    public void onFailure(ApiCall<LoginResponseResult> call, Throwable t) {
        host.this$0.sv_stranger_chat.expand();
        PushSetActivity.getAttentionState(host.this$0).isSetAttention = false;
        ToastUtils.showToast(host.this$0.getString(R.string.network_off_line));
    }
}
