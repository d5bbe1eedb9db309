/*
 * Holds a single url string and has no behaviour.
 */
package net.torrilor.csdnplus.bean;

public class BlogUrl {
    public String url;
}
