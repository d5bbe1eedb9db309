/*
 * Holds upload metadata; categoryId defaults to "29", fileSize and sourceScore to 0, the other
 * strings to null.
 */
package net.torrilor.csdnplus.bean.gw;

public class SaveUploadRequest {
    public String fileAddr;
    public String title;
    public String description;
    public String fileType;
    public String tag;
    public String categoryId = "29";
    public String originName;
    public long fileSize;
    public int sourceScore;
    public String fileMd5;

}
