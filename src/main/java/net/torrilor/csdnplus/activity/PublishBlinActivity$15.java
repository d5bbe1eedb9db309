/*
 * Handles the server reply to saving an edited blink. A reply that arrives once the activity is
 * finishing or destroyed is dropped; otherwise the loading dialog closes, and on code 200 the
 * editor's original text goes into the blink being altered, an AlterBlinkEvent carrying it is
 * posted and the screen closes. A null response, null body, other code or network failure shows
 * only a failure toast.
 */
package net.torrilor.csdnplus.activity;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.AlterBlinkEvent;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.DialogUtils;
import unnamed.EventBusHelper;
import unnamed.ToastUtils2;

class PublishBlinActivity$15 implements ApiCallback<ResponseResult<Object>> {
    final PublishBlinActivity activity;

    PublishBlinActivity$15(PublishBlinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiCall<ResponseResult<Object>> apiCall, ApiResponse<ResponseResult<Object>> apiResponse) {
        if (activity.isFinishing() || activity.isDestroyed())
            return;
        DialogUtils.dismissLoading();
        if (apiResponse != null && apiResponse.body() != null && apiResponse.body().getCode() == 200) {
            ToastUtils2.show("保存成功");
            // The text is copied only when the blink has a content object; the event is posted and
            // the screen closed either way.
            if (activity.alterBlin.content != null) {
                activity.alterBlin.content.text = activity.contentEdit.getOriginText();
            }
            EventBusHelper.getInstance().post(new AlterBlinkEvent(activity.alterBlin));
            activity.finish();
        } else {
            ToastUtils2.show("保存失败");
        }
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<Object>> apiCall, Throwable throwable) {
        DialogUtils.dismissLoading();
        ToastUtils2.show("保存失败");
    }
}
