/*
 * Holds an e-book id as long and a word count as int, both constructor-set.
 */
package net.torrilor.csdnplus.bean.gw;

public class ReportReadedNumRequest {
    public ReportReadedNumRequest(long eBookId, int words) {
        this.eBookId = eBookId;
        this.words = words;
    }

    public long eBookId;
    public int words;

}
