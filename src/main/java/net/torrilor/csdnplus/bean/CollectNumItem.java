/*
 * One domain name paired with its count, the count kept as a string.
 */
package net.torrilor.csdnplus.bean;

public class CollectNumItem {

    public String domain;
    public String num;
}
