/*
 * Request for video upload authorization: business number, file name and MD5 hash of the file, all
 * set by the constructor.
 */
package net.torrilor.csdnplus.bean;

public class BlinkVideoAuthRequest {

    public String bizNo;

    public String fileName;

    public String md5;

    public BlinkVideoAuthRequest(String bizNo, String fileName, String md5) {
        this.bizNo = bizNo;
        this.fileName = fileName;
        this.md5 = md5;
    }
}
