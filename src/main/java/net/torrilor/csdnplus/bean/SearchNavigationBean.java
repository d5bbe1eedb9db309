/*
 * Serializable pair of search buttons for the left and right slots.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class SearchNavigationBean implements Serializable {
    public SearchBt left;
    public SearchBt right;
}
