package net.torrilor.csdnplus.bean.gw;

public class FileAccessRequest {

    /**
     * appName : demo
     * fileMd5 : 12345
     * fileSize : 100
     * fileSuffix : csv
     * originalFileName : raw.csv
     */

    public String appName;
    public String fileMd5;
    /**
     * Stored as long, so values beyond the int limit 2147483647 fit.
     */
    public long fileSize;
    public String fileSuffix;
    public String originalFileName;

}
