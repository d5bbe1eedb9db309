/*
 * Holds a chapter id and search keywords, both strings, set only through the two-argument
 * constructor.
 */
package net.torrilor.csdnplus.bean.gw;

public class EpubSearchRequest {

    /**
     * chapterId : 82
     * keywords : 5
     */

    public String chapterId;
    public String keywords;

    public EpubSearchRequest(String chapterId, String keywords) {
        this.chapterId = chapterId;
        this.keywords = keywords;
    }


}
