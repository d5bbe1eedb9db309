/*
 * Groups a Download with a code, a description and a funCode, all four set by the one constructor;
 * the fields stay public and can be reassigned afterwards.
 */
package net.torrilor.csdnplus.bean;

public class DownloadInfo {
    public Download download;
    public int code;
    public String desc;
    public int funCode;

    public DownloadInfo(Download download, int code, String desc, int funCode) {
        this.download = download;
        this.code = code;
        this.desc = desc;
        this.funCode = funCode;
    }
}
