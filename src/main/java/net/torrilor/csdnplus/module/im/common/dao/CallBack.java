/*
 * Callback that receives a list of ChatBean; with one abstract method it can be given as a lambda.
 */
package net.torrilor.csdnplus.module.im.common.dao;

import java.util.List;

public interface CallBack {

    void backList(List<ChatBean> list);
}
