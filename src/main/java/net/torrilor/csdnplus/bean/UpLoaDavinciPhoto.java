/*
 * Five string fields for a photo: type, width, height, object and URL.
 */
package net.torrilor.csdnplus.bean;

public class UpLoaDavinciPhoto {

    public String type;
    public String width;
    public String height;
    public String object;
    public String url;
}
