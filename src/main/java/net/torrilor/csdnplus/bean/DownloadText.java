/*
 * Pairs a text string with whether it should be clickable, both given at construction.
 */
package net.torrilor.csdnplus.bean;

public class DownloadText {
    public String text;
    public boolean clickable;

    public DownloadText(String text, boolean clickable) {
        this.text = text;
        this.clickable = clickable;
    }
}
