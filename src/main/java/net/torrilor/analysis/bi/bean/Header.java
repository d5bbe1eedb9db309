/*
 * Holds the common event header. Every field is set when the object is built, so the timestamp, a
 * new random guid and the login fields reflect that moment.
 */
package net.torrilor.analysis.bi.bean;

import java.util.UUID;

import net.torrilor.analysis.utils.AnalysisLoginPrefs;

/**
 * desc   : 事件头部字段
 */
public class Header {
    public String appName = "CSDNAPP"; //来源移动端的app，或者客户端
    public String guid = UUID.randomUUID().toString(); //运行时的用户guid
    public long time = System.currentTimeMillis(); //毫秒级时间戳
    public String un = AnalysisLoginPrefs.getUn(); //登陆用户名
    public String memberId = AnalysisLoginPrefs.isLogin() ? AnalysisLoginPrefs.getUserName() : "";
}
