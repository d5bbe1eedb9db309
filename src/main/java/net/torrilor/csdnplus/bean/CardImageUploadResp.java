/*
 * Response of a card image upload, carrying the stored image URL and a display URL.
 */
package net.torrilor.csdnplus.bean;

public class CardImageUploadResp {

    public String img_url;
    public String show_url;
}
