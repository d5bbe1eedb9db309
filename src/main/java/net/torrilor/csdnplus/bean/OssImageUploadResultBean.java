/*
 * Image upload result: image URL, host, object key, and width and height kept as strings.
 */
package net.torrilor.csdnplus.bean;

public class OssImageUploadResultBean {
    public String height;

    public String hostname;

    public String imageUrl;

    public String targetObjectKey;

    public String width;
}
