// Stand-in for the ShanYan one-key (carrier) phone login SDK (com.chuanglan.shanyan_sdk): result of init.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {

    void getInitStatus(int code, String result);
}
