// Stand-in for the Douyin (TikTok China) OpenSDK (com.bytedance.sdk.open): the sign-in request and its answer, read from and written to a Bundle.
package com.bytedance.sdk.open.aweme.authorize.model;

import android.os.Bundle;
import android.text.TextUtils;

import unnamed.BaseArgs;
import unnamed.BaseRequest;

public class Authorization {

    public static class Request extends BaseRequest {
        public String scope;
        public String state;
        public String optionalScope0;
        public String optionalScope1;
        public String callerLocalEntry;

        public Request() {
        }

        public Request(Bundle bundle) {
            scope = bundle.getString("_bytedance_params_scope");
            state = bundle.getString("_bytedance_params_state");
            optionalScope0 = bundle.getString("_bytedance_params_optional_scope0");
            optionalScope1 = bundle.getString("_bytedance_params_optional_scope1");
            callerLocalEntry = bundle.getString("_aweme_open_sdk_params_caller_local_entry");
        }

        public boolean checkArgs() {
            return !TextUtils.isEmpty(scope);
        }

        public void toBundle(Bundle bundle) {
            bundle.putString("_bytedance_params_scope", scope);
            bundle.putString("_bytedance_params_state", state);
            bundle.putString("_bytedance_params_optional_scope0", optionalScope0);
            bundle.putString("_bytedance_params_optional_scope1", optionalScope1);
            bundle.putString("_aweme_open_sdk_params_caller_local_entry", callerLocalEntry);
        }
    }

    public static class Response extends BaseArgs {
        public String authCode;
        public String state;
        public String grantedPermissions;

        public Response(Bundle bundle) {
            authCode = bundle.getString("_bytedance_params_authcode");
            state = bundle.getString("_bytedance_params_state");
            grantedPermissions = bundle.getString("_bytedance_params_granted_permission");
            errorCode = bundle.getInt("_bytedance_params_error_code");
            errorMsg = bundle.getString("_bytedance_params_error_msg");
        }

        @Override
        public int getType() {
            return 2;
        }
    }
}
