/*
 * Holds an e-book id and keywords; paging defaults to page 1 and size 20, which the constructor
 * leaves untouched.
 */
package net.torrilor.csdnplus.bean.gw;

public class EpubSearchResultRequest {

    /**
     * eBookId : 5
     * keywords : 2313
     * page : 1
     * size : 20
     */


    public String eBookId;
    public String keywords;
    public int page = 1;
    public int size = 20;

    public EpubSearchResultRequest(String eBookId, String keywords) {
        this.eBookId = eBookId;
        this.keywords = keywords;

    }


}
