/*
 * Login or registration result carrying a token and a flag telling whether an account was
 * registered.
 */
package net.torrilor.csdnplus.bean;

/**
 * 根据userId登录，注册实体
 *
 */
public class SaveUserIdBean {

    public String token; //登录成功,务必保存此token在本地
    public boolean isRegist;

}
