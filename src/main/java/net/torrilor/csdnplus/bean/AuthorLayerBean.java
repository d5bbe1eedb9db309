/*
 * Carries a single author level number.
 */
package net.torrilor.csdnplus.bean;

public class AuthorLayerBean {
    public int authorLevel;
}
