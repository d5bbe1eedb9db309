/*
 * Event carrying an upload's id, title, score, category and re-audit flag; the no-argument
 * constructor leaves the strings null, sourceScore 0 and needAuditAgain false.
 */
package net.torrilor.csdnplus.bean.event;

public class UploadEditEvent {

    public String id;
    public String title;
    public int sourceScore;
    public String category;
    public boolean needAuditAgain;

    public UploadEditEvent(String id, String title, int sourceScore, String category, boolean needAuditAgain) {
        this.id = id;
        this.title = title;
        this.sourceScore = sourceScore;
        this.category = category;
        this.needAuditAgain = needAuditAgain;
    }

    public UploadEditEvent() {

    }
}
