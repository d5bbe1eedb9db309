/*
 * Processes the reply that says what the current user may publish, filling the activity's
 * powerBean, audioAllowed and audioDisabledMessage, which the record button handler reads. On a
 * 200 reply with data, the returned bean replaces powerBean, and the activity applies its settings
 * and refreshes its views. Every other outcome leaves a fresh, empty PowerBean whose document
 * prompt holds an error text, the same text goes into audioDisabledMessage, and audioAllowed keeps
 * its earlier value.
 */
package net.torrilor.csdnplus.activity;

import net.torrilor.csdnplus.bean.PowerBean;
import net.torrilor.csdnplus.bean.ResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;

class PublishBlinActivity$16 implements ApiCallback<ResponseResult<PowerBean>> {
    final PublishBlinActivity activity;

    PublishBlinActivity$16(PublishBlinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiCall<ResponseResult<PowerBean>> apiCall, ApiResponse<ResponseResult<PowerBean>> apiResponse) {
        if ((activity.isFinishing()) || activity.isDestroyed())
            return;
        // A fresh bean comes first so no earlier result survives; the error branches below only
        // fill in its prompt.
        activity.powerBean = new PowerBean();
        if (apiResponse != null && apiResponse.body() != null) {
            if (apiResponse.body().getCode() == 200) {
                if (apiResponse.body().getData() != null) {
                    activity.powerBean = apiResponse.body().getData();
                    activity.audioAllowed = apiResponse.body().getData().isCreateMedia();
                    activity.audioDisabledMessage = apiResponse.body().getData().getPromptMessageMedia();
                    // Recording is allowed with team data or allowed audio: with teamTransData set
                    // and isCreateMedia false this still passes true.
                    activity.recordView.setRecordPermission(activity.teamTransData != null || activity.audioAllowed);
                    activity.applyPowerSettings();
                    activity.refreshPowerViews();
                } else {
                    activity.powerBean.setPromptMessageDoc("服务器异常");
                    activity.audioDisabledMessage = "服务器异常";
                }
            } else {
                // A non-200 code puts the server's own message into both the document prompt and
                // the audio message.
                activity.powerBean.setPromptMessageDoc(apiResponse.body().getMsg());
                activity.audioDisabledMessage = apiResponse.body().getMsg();
            }
        } else {
            activity.powerBean.setPromptMessageDoc("服务器异常");
            activity.audioDisabledMessage = "服务器异常";
        }
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<PowerBean>> apiCall, Throwable throwable) {
        activity.powerBean = new PowerBean();
        activity.powerBean.setPromptMessageDoc("系统异常");
        activity.audioDisabledMessage = "系统异常";
    }
}
