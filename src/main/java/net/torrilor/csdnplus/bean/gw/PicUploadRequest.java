package net.torrilor.csdnplus.bean.gw;

public class PicUploadRequest {
    /**
     * appName : 应用标识
     * imageTemplate : 图片所属的业务模块
     * imageSuffix : 图片后缀
     * imageSize : 图片大小
     */

    public String appName;
    public String imageTemplate;
    public String imageSuffix;
    /**
     * Sent as a string, unlike the long fileSize in FileAccessRequest.
     */
    public String imageSize;
}
