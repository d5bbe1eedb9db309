/*
 * One table-of-contents entry for an article. It holds a heading level string, a title, a
 * selection flag and a scroll distance from the catalogue header.
 */
package net.torrilor.csdnplus.bean;

/**
 * des:目录详情
 */
public class BlogCatalogueBean {
    /**
     * These level values are meant for index. They are Strings, so comparisons need equals rather
     * than ==.
     */
    public final static String H1 = "1";
    public final static String H2 = "2";
    public final static String H3 = "3";
    public final static String NOT_MORE = "-1";

    /**
     * 索引（1，2，3级）
     */
    private String index;
    /**
     * 目录标题
     */
    private String title;

    /**
     * 是否被选中
     */
    private boolean isSelected;

    /**
     * 距离目录详情头的距离
     */
    private float distance = -1;

    /**
     * Returns -1 until setDistance is called, which separates an unset entry from one at offset 0.
     */
    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
