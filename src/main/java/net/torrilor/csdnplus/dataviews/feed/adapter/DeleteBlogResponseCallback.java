/*
 * Handles the server reply to a blog deletion. Both outcomes close the loading indicator that
 * doDel opened. Only a non-null body with code 200 removes the row and hands the list back to
 * setDatas; anything else shows the failure toast.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import net.torrilor.csdnplus.bean.ResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.KeyboardUtils;
import unnamed.ToastUtils;

public class DeleteBlogResponseCallback implements ApiCallback<ResponseResult<Boolean>> {
    public final HisBlogListAdapter adapter;
    public final int position;

    public DeleteBlogResponseCallback(HisBlogListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<Boolean>> call, Throwable e) {
        // A failed call means the request never completed, so the row stays in the list.
        KeyboardUtils.dismissLoading();
        ToastUtils.showToast("删除失败");
    }

    @Override
    public void onResponse(ApiCall<ResponseResult<Boolean>> call, ApiResponse<ResponseResult<Boolean>> response) {
        KeyboardUtils.dismissLoading();
        if (response.body() != null && response.body().code == 200) {
            ToastUtils.showToast("删除成功");
            // Removes by the index captured at bind time, so the list must not have been reordered
            // since the row was bound.
            adapter.mDatas.remove(position);
            adapter.setDatas(adapter.mDatas);
        } else {
            ToastUtils.showToast("删除失败");
        }
    }
}
