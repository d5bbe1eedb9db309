/*
 * Declares three showMode-based login and event callbacks, plus follow, up and down actions that
 * take no arguments.
 */
package com.torrilor.bbscomponent.Interface;

//详情页的登录判断及底部按钮事件回调
public interface LoginDetailInterface {
    void needToLoginOrNot(int showMode);
    void handleEvent(int showMode);
    void handleEventLoginOrNot(int showMode);
    void follow();
    void up();
    void down();
}
