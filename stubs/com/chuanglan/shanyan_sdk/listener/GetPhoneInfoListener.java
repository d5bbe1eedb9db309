// Stand-in for the ShanYan one-key (carrier) phone login SDK (com.chuanglan.shanyan_sdk): result of the number pre-fetch.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}
