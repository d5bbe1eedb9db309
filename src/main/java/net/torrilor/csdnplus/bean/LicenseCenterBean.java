package net.torrilor.csdnplus.bean;

/**
 * A title and url pair, both null until set.
 */
public class LicenseCenterBean {
    public String title;
    public String url;
}
