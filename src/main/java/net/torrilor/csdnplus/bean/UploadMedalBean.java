/*
 * Holds medal state after an upload: the current and next medal, the count still needed for the
 * next level, and display flags.
 */
package net.torrilor.csdnplus.bean;

public class UploadMedalBean {

    public boolean currentRise;
    public String medal;
    public boolean needAuditAgain;
    public boolean needShow;
    public int nextLvNeedNum;
    public String nextMedal;
    public String sourceId;
    public String medalImgUrl;
    public boolean hasSendAll;

}
