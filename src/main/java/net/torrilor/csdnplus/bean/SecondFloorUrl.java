/*
 * Serializable wrapper holding a single URL string.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class SecondFloorUrl implements Serializable {

    public String url;
}
