/*
 * Receives the uc profile that NewDisPlayInfoActivity.loadUcProfile requests for the logged-in
 * user. On a successful response with data, it builds one ProfileAuthClickListener around that
 * profile and installs it on both the study and work rows, so that listener is in place only once
 * this response arrives. Failures are ignored, and any exception while handling the response, such
 * as one from a missing body, is only printed.
 */
package net.torrilor.csdnplus.module.editinfo;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UcProfile;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;

public class UcProfileCallback implements ApiCallback<ResponseResult<UcProfile>> {
    public final NewDisPlayInfoActivity activity;

    public UcProfileCallback(NewDisPlayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull ApiCall<ResponseResult<UcProfile>> apiCall, @NonNull ApiResponse<ResponseResult<UcProfile>> apiResponse) {
        try {
            if (apiResponse.isSuccessful() && apiResponse.body().data != null) {
                UcProfile ucProfile = apiResponse.body().data;
                // 实名认证跳转
                ProfileAuthClickListener clickListener = new ProfileAuthClickListener(this, ucProfile);
                activity.studyLayout.setOnClickListener(clickListener);
                activity.workLayout.setOnClickListener(clickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(@NonNull ApiCall<ResponseResult<UcProfile>> apiCall, @NonNull Throwable throwable) {
    }
}
