// Stand-in for JPush (cn.jpush.android), the Jiguang push SDK: no push channel is opened here. A pushed message (CmdMessage).
package cn.jpush.android.api;

public class CmdMessage {
}
