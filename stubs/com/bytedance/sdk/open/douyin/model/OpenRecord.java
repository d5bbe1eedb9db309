// Stand-in for the Douyin (TikTok China) OpenSDK (com.bytedance.sdk.open): the open-camera request and its answer, read from a Bundle.
package com.bytedance.sdk.open.douyin.model;

import android.os.Bundle;

import unnamed.BaseArgs;

public class OpenRecord {

    public static class Request {
        public String state;

        public Request(Bundle bundle) {
            state = bundle.getString("_bytedance_params_state");
        }

        public boolean checkArgs() {
            return true;
        }
    }

    public static class Response extends BaseArgs {
        public String state;

        public Response(Bundle bundle) {
            state = bundle.getString("_bytedance_params_state");
            errorCode = bundle.getInt("_bytedance_params_error_code");
            errorMsg = bundle.getString("_bytedance_params_error_msg");
        }

        @Override
        public int getType() {
            return 8;
        }
    }
}
