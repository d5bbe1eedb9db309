/*
 * Holds a media id, title and author set by the constructor, alongside fixed defaults bizNo
 * "blink", valid 1 and display 0 that the constructor leaves unchanged.
 */
package net.torrilor.csdnplus.bean.gw;

public class BindVideoIdRequest {
    /**
     * mediaId :
     * bizNo : blink
     * title :
     * valid : 1
     * display : 0
     * author :
     */

    public String mediaId;
    public String bizNo = "blink";
    public String title;
    public int valid = 1;
    public int display = 0;
    public String author;

    public BindVideoIdRequest(String mediaId, String title, String author) {
        this.title = title;
        this.mediaId = mediaId;
        this.author = author;
    }
}
