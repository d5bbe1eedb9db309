/*
 * Sends the result of the tag submission back to SelectTagActivity. A network failure, a reply
 * with no body or data, or a data flag that is false each shows a failure toast. A successful
 * reply is saved through CSDNUtils, logged as a statistics event and posted over EventBus as a
 * TagSelectEvent built from the activity's pid and selectedName, and then the activity is
 * finished.
 */
package net.torrilor.csdnplus.activity;

import net.torrilor.csdnplus.bean.InsertTagResp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.TagSelectEvent;
import net.torrilor.csdnplus.utils.CSDNUtils;

import retrofit2.Call;
import retrofit2.Callback;
import unnamed.EventBus;
import unnamed.KeyboardUtils;
import retrofit2.Response;
import unnamed.StatisticsUtils;
import unnamed.ToastUtils;

public class InsertTagCallback implements Callback<ResponseResult<InsertTagResp>> {

    /**
     * Its pid and selectedName are read only after a successful reply, and the same activity is
     * then finished.
     */
    public final SelectTagActivity activity;

    public InsertTagCallback(final SelectTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseResult<InsertTagResp>> call, Throwable t) {
        ToastUtils.show("提交失败");
        KeyboardUtils.dismiss();
    }

    @Override
    public void onResponse(Call<ResponseResult<InsertTagResp>> call, Response<ResponseResult<InsertTagResp>> response) {
        // Dismissed before any check, so the indicator opened by KeyboardUtils.show in submitTags
        // closes whether the reply is good or bad; onFailure dismisses it too.
        KeyboardUtils.dismiss();
        if (response != null && response.body() != null && response.body().getData() != null) {
            if (response.body().getData().isIsOk()) {
                ToastUtils.show("提交成功");
                CSDNUtils.saveInsertTagResp(response.body().getData());
                StatisticsUtils.trackEvent("兴趣标签");
                //发送eventbus
                EventBus.getDefault().post(new TagSelectEvent(activity.pid, activity.selectedName));
                activity.finish();
            } else {
                ToastUtils.show("提交失败");
            }
        } else {
            ToastUtils.show("提交失败");
        }
    }
}
