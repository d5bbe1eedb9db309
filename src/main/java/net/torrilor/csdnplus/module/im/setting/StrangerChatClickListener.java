/*
 * Toggles the stranger-chat setting using the state object owned by MessageSetActivity. A tap
 * flips the view and isSetAttention at once, then calls closeStrangerChat when it was true or
 * openStrangerChat when it was false. A failed request restores both the view and the flag and
 * shows the offline toast. A reply sets the flag to the value it was switched to, without reading
 * the body.
 */
package net.torrilor.csdnplus.module.im.setting;

import android.view.View;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ToastUtils;

class StrangerChatClickListener implements View.OnClickListener {

    /**
     * Reached for its sv_stranger_chat view, its string resources and, through the static
     * accessors, its state.
     */
    final MessageSetActivity activity;

    public StrangerChatClickListener(MessageSetActivity activity) {
        this.activity = activity;
    }

    @NeedLogin
    @NeedNet
    @Override
    public void onClick(View view) {
        // State is null until init's attention request answers, for example when the screen opened
        // without network, so the tap is ignored.
        if (MessageSetActivity.getState(activity) == null) {
            return;
        }
        // The view and isSetAttention are toggled at once, before the request, so a second tap
        // before the reply sends the opposite request.
        if (MessageSetActivity.getState(activity).isSetAttention) {
            activity.sv_stranger_chat.expand();
            MessageSetActivity.getState(activity).isSetAttention = false;
            ApiClient.getAuthInstance().closeStrangerChat().enqueue(new ApiCallback<LoginResponseResult>() {
                @Override
                public void onFailure(ApiCall<LoginResponseResult> call, Throwable t) {
                    // Puts back the collapsed view and true flag that were in place before the
                    // tap.
                    activity.sv_stranger_chat.collapse();
                    MessageSetActivity.getState(activity).isSetAttention = true;
                    ToastUtils.show(activity.getString(R.string.network_off_line));
                }

                @Override
                public void onResponse(ApiCall<LoginResponseResult> call, ApiResponse<LoginResponseResult> response) {
                    // Any reply, whatever its body, keeps the flag at false.
                    MessageSetActivity.getState(activity).isSetAttention = false;
                }
            });
        } else {
            activity.sv_stranger_chat.collapse();
            MessageSetActivity.getState(activity).isSetAttention = true;
            ApiClient.getAuthInstance().openStrangerChat().enqueue(new ApiCallback<LoginResponseResult>() {
                @Override
                public void onFailure(ApiCall<LoginResponseResult> call, Throwable t) {
                    // Puts back the expanded view and false flag that were in place before the
                    // tap.
                    activity.sv_stranger_chat.expand();
                    MessageSetActivity.getState(activity).isSetAttention = false;
                    ToastUtils.show(activity.getString(R.string.network_off_line));
                }

                @Override
                public void onResponse(ApiCall<LoginResponseResult> call, ApiResponse<LoginResponseResult> response) {
                    MessageSetActivity.getState(activity).isSetAttention = true;
                }
            });
        }
    }
}
