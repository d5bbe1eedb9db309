/*
 * Stores layout figures for the feed: a spacing value, a count of items per row and two item
 * widths. Values are kept exactly as set, with no unit conversion, no rounding and no check that
 * itemSizePerRow is positive.
 */
package net.torrilor.csdnplus.module.feedlive.entity;

import java.io.Serializable;

public class NewFeedLiveLayoutInfo implements Serializable {
    private double space;
    private int itemSizePerRow;
    private double itemWidth;
    private double itemWidth1;


    public int getItemSizePerRow() {
        return itemSizePerRow;
    }

    public double getItemWidth() {
        return itemWidth;
    }

    public double getItemWidth1() {
        return itemWidth1;
    }

    public double getSpace() {
        return space;
    }

    public void setItemSizePerRow(int itemSizePerRow) {
        this.itemSizePerRow = itemSizePerRow;
    }

    public void setItemWidth(double itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemWidth1(double itemWidth1) {
        this.itemWidth1 = itemWidth1;
    }

    public void setSpace(double space) {
        this.space = space;
    }
}
