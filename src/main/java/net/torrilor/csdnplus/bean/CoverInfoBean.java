/*
 * Serializable cover image URL together with its int width and height.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class CoverInfoBean implements Serializable {

    public String cover;
    public int width;
    public int height;
}
