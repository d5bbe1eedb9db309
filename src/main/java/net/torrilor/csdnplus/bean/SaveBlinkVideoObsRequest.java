/*
 * Request to save an uploaded video object: title, author, storage object and bucket, with biz
 * "blink", valid 1 and display 0 by default.
 */
package net.torrilor.csdnplus.bean;

public class SaveBlinkVideoObsRequest {

    public String title;
    public String author;
    public String description;
    public String objectName;
    public String bucketName;
    public String bizNo = "blink";

    //是否是合法的视频，1为合法 0 为不合法
    public int valid = 1;
    //是否展示
    public int display = 0;
}
