/*
 * Completes the privacy switch update started by PrivacyActivity$11. Both outcomes re-enable the
 * switch that was locked while the request ran. A failed call or an empty reply flips the switch
 * back the other way, undoing the toggle made before sending, and shows the failure toast.
 */
package net.torrilor.csdnplus.activity;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.bean.ResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.ToastUtils;

public class PrivacyActivity$11$a implements ApiCallback<ResponseResult<Object>> {
    public final PrivacyActivity$11 owner;

    public PrivacyActivity$11$a(PrivacyActivity$11 onClickListener) {
        this.owner = onClickListener;
    }

    @Override
    public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable t) {
        this.owner.activity.selectView.setEnabled(true);
        if (this.owner.activity.selectView.isSelected()) {
            this.owner.activity.selectView.switchOff();
        } else {
            this.owner.activity.selectView.switchOn();
        }
        ToastUtils.showToast("设置失败");
    }

    @Override
    public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> response) {
        this.owner.activity.selectView.setEnabled(true);
        // A null body or null data counts as failure and takes the same revert path as onFailure.
        // Any other reply shows the success toast and keeps the new switch state.
        if (response.body() == null || response.body().getData() == null) {
            if (this.owner.activity.selectView.isSelected()) {
                this.owner.activity.selectView.switchOff();
            } else {
                this.owner.activity.selectView.switchOn();
            }
            ToastUtils.showToast("设置失败");
            return;
        }
        ToastUtils.showToast("设置成功");
    }
}
