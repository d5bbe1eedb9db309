// Stand-in for the ShanYan one-key (carrier) phone login SDK (com.chuanglan.shanyan_sdk): result of opening the login page.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}
