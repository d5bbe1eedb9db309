/*
 * Common record header whose values are all fixed at construction: a fresh random guid, the
 * current time in milliseconds, and login data read from AnalysisLoginPrefs. memberId is empty
 * when the user is not logged in.
 */
package net.torrilor.analysis.aliLog.bean;

import java.util.UUID;

import net.torrilor.analysis.utils.AnalysisLoginPrefs;

public class Header {
    public String appName = "CSDNAPP";
    public String guid = UUID.randomUUID().toString();
    public long time = System.currentTimeMillis();
    public String un = AnalysisLoginPrefs.getUn();
    public String memberId = AnalysisLoginPrefs.isLogin() ? AnalysisLoginPrefs.getUserName() : "";
}
