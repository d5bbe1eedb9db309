/*
 * Serializable pair of independent like and unlike flags.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class SearchGptLikeBean implements Serializable {
    public boolean like;
    public boolean unlike;
}
