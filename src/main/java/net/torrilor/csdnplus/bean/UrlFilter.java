/*
 * Bundles a title, key and url given to the constructor. All three public fields stay writable
 * afterwards.
 */
package net.torrilor.csdnplus.bean;

public class UrlFilter {
    public String title;
    public String key;
    public String url;

    public UrlFilter(String title, String key, String url) {
        this.title = title;
        this.key = key;
        this.url = url;
    }
}
