/*
 * Holds the single url string read from an image upload response.
 */
package net.torrilor.csdnplus.bean;

public class ImageUploadResp {
    public String url;
}
