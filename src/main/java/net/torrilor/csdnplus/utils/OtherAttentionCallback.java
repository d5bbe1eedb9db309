/*
 * Receives the reply to the attention lookup that CSDNUtils.requestAttentionAndToken starts for a
 * chat partner. A reply carrying data is stored in the static CSDNUtils.otherAttentionState, and
 * then the private chat page opens for the user name given at construction. A reply without a body
 * or data does nothing, and a network failure only shows the offline toast.
 */
package net.torrilor.csdnplus.utils;

import android.content.Context;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.notify.OtherAttentionState;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.ToastUtils;

public class OtherAttentionCallback implements ApiCallback<LoginResponseResult<OtherAttentionState>> {

    public final Context context;
    public final String userName;

    public OtherAttentionCallback(Context context, String userName) {
        this.context = context;
        this.userName = userName;
    }

    @Override
    public void onResponse(ApiCall<LoginResponseResult<OtherAttentionState>> call, ApiResponse<LoginResponseResult<OtherAttentionState>> response) {
        // An empty reply leaves otherAttentionState null, as requestAttentionAndToken set it, and
        // opens nothing.
        if (response != null && response.body() != null&&response.body().getData()!=null) {
            CSDNUtils.otherAttentionState = response.body().getData();
            CSDNUtils.openPrivateChatPage(context, userName);
        }
    }

    @Override
    public void onFailure(ApiCall<LoginResponseResult<OtherAttentionState>> call, Throwable t) {
        ToastUtils.show(context.getString(R.string.network_off_line));
    }
}
