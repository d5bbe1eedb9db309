package net.torrilor.csdnplus.bean.gw;

public class VideoUploadRequest {
    /**
     * fileName : 意ssjx-005-60分钟-03 - 副本.mov
     * videoSuffix : mov
     * appName : blink
     * md5 : 96a606108a2291a0ee62005c0317e091
     */

    public String fileName;
    public String videoSuffix;
    public String appName;
    public String md5;

}
