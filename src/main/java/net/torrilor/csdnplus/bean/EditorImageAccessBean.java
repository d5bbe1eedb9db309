/*
 * Holds, as public strings, the upload target and signed access fields that an editor image upload
 * needs.
 */
package net.torrilor.csdnplus.bean;

/**
 * 编辑器图片上传权限
 */
public class EditorImageAccessBean {

    public String filePath;
    public String accessId;
    public String dir;
    public String expire;
    public String policy;
    public String signature;
    public String callbackUrl;
    public String host;

}
