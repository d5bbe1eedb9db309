/*
 * Holds a file name from the constructor, with text preset to "" rather than null.
 */
package net.torrilor.csdnplus.bean.gw;

public class UploadInfoRequest {

    public String fileName;
    public String text="";

    public UploadInfoRequest(String fileName){
        this.fileName=fileName;
    }
}
