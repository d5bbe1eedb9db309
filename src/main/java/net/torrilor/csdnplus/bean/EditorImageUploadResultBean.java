/*
 * Holds the image URL returned by an editor image upload.
 */
package net.torrilor.csdnplus.bean;

public class EditorImageUploadResultBean {
    public String imageUrl;
}
