/*
 * Plain holder of an unread count, a token string and a sent flag.
 */
package net.torrilor.csdnplus.bean.notify;

//文件名：net.torrilor.csdnplus.bean.notify.UnReadCount.java
public class UnReadCount {
//    未读数目
    public int count;
//    im的token
    public String imToken;
    public boolean hasSend;
}
