/*
 * Handles the reply to an ID card image upload that UserRealNameAuthActivity.uploadImage sends.
 * Each reply, success or failure, first ends the loading that uploadImage showed. On a usable
 * reply, the returned img_url is stored in the activity's frontImageUrl or backImageUrl, chosen by
 * the activity's picType when the reply arrives. The confirm button is then re-evaluated, because
 * it depends on both URLs being set.
 */
package net.torrilor.csdnplus.activity;

import android.text.TextUtils;

import net.torrilor.csdnplus.bean.CardImageUploadResp;
import net.torrilor.csdnplus.bean.ResponseResult;

import unnamed.KeyboardUtils;
import unnamed.ToastUtils;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import unnamed.ApiCallback;

/**
 * 上传图片回调
 */
public class ImageUploadCallback implements ApiCallback<ResponseResult<CardImageUploadResp>> {

    private  final UserRealNameAuthActivity activity;

    public ImageUploadCallback(UserRealNameAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<CardImageUploadResp>> call, Throwable t) {
        KeyboardUtils.dismissLoading();
        ToastUtils.show("上传失败");
    }


    @Override
    public void onResponse(ApiCall<ResponseResult<CardImageUploadResp>> call, ApiResponse<ResponseResult<CardImageUploadResp>> response) {
        KeyboardUtils.dismissLoading();
        if (response.body() == null) {
            ToastUtils.show("上传失败");
            return;
        }
        //上传返回结果
        String msg = response.body().msg;
        // A non-200 code with a message only shows that message; processing goes on. For example,
        // code 500 with msg "x" and null data shows "x" and then "上传失败".
        if (response.body().code != 200 && !TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
        if (response.body().data == null) {
            ToastUtils.show("上传失败");
            return;
        }
        String imgUrl = response.body().data.img_url;
        // An empty img_url leaves both stored URLs unchanged and shows no toast.
        if (!TextUtils.isEmpty(imgUrl)) {
            ToastUtils.show("上传成功");
            if (activity.picType == UserRealNameAuthActivity.PIC_TYPE_FRONT) {
                activity.frontImageUrl = imgUrl;
            } else {
                if (activity.picType == UserRealNameAuthActivity.PIC_TYPE_BACK) {
                    activity.backImageUrl = imgUrl;
                }
            }
            activity.updateConfirmButton();
        }
    }


}
