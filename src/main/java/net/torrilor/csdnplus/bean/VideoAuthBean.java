/*
 * Holds an upload address, an upload auth string and a video id for one video upload.
 */
package net.torrilor.csdnplus.bean;

public class VideoAuthBean {

    public String uploadAddress;
    public String uploadAuth;
    public String videoId;


}
