/*
 * Receives the reply to the token request, which requestAttentionAndToken sends only until the
 * first reply arrives. Any reply, whatever its body, sets CSDNUtils.tokenFetched so later chats
 * skip the request, and then opens the private chat page for the stored user name. A failure shows
 * the offline toast and leaves the flag false, so the next chat asks again.
 */
package net.torrilor.csdnplus.utils;

import android.content.Context;

import java.util.HashMap;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.ToastUtils;

public class TokenRequestCallback implements ApiCallback<LoginResponseResult<HashMap<String, String>>> {

    public final Context context;
    public final String userName;

    public TokenRequestCallback(Context context, String userName) {
        this.context = context;
        this.userName = userName;
    }

    @Override
    public void onResponse(ApiCall<LoginResponseResult<HashMap<String, String>>> call, ApiResponse<LoginResponseResult<HashMap<String, String>>> response) {
        // The flag is set before the page opens and without looking at status or body.
        CSDNUtils.tokenFetched = true;
        CSDNUtils.openPrivateChatPage(context, userName);
    }

    @Override
    public void onFailure(ApiCall<LoginResponseResult<HashMap<String, String>>> call, Throwable t) {
        ToastUtils.show(context.getString(R.string.network_off_line));
    }
}
