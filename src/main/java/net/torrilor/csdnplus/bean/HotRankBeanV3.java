/*
 * Holds the images and rank items of a hot-rank result in package-private fields reached through
 * getters and setters.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HotRankBeanV3 implements Serializable {
    /**
     * The setters store the caller's list reference, so later changes to that list show through
     * the getters.
     */
    ArrayList<ImgBean> imgs;
    ArrayList<HotRankBean> items;

    public ArrayList<ImgBean> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<ImgBean> imgs) {
        this.imgs = imgs;
    }

    public ArrayList<HotRankBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<HotRankBean> items) {
        this.items = items;
    }
}
