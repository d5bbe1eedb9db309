/*
 * The message is private and has no setter, so it is set once and read through getMsg.
 */
package net.torrilor.csdnplus.bean.event;

/**
 * @describe 登录失败回调消息msg
 */
public class LoginFailMsg {

  private String msg;

  public LoginFailMsg(String msg) {
    this.msg = msg;
  }

  public String getMsg() {
    return msg;
  }
}
