// Stand-in for JPush (cn.jpush.android), the Jiguang push SDK: no push channel is opened here. A pushed message (NotificationMessage).
package cn.jpush.android.api;

public class NotificationMessage {

    public String msgId;
    /** The channel that delivered it: 0 JPush's own, else a phone maker's. */
    public byte platform;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
