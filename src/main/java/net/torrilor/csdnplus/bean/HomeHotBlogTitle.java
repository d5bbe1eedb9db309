/*
 * Declares no fields or methods and only marks a Serializable type.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class HomeHotBlogTitle implements Serializable {
}
