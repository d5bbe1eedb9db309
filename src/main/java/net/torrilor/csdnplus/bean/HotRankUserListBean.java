/*
 * Holds one user row of a hot ranking, with ranks as Strings and counts as ints.
 */
package net.torrilor.csdnplus.bean;

public class HotRankUserListBean {
    public String currentRank;
    public String nickName;
    public String userName;
    public String avatarUrl;
    public boolean flag;
    public int diggCount;
    public String lastRank;
    public String flagIcon;
    public int hotRankScore;
    public int fansCount;
    public boolean upData;
    public ReportDataBean report_data;

    /**
     * Appends userName unencoded to a fixed app link, and a null userName yields the text "null"
     * at the end.
     */
    public String getUrl() {
        return "csdnapp://app.example/me?username=" + userName;
    }
}
