/*
 * Serializable wrapper around a list of RecommendedFollowItemBean entries, exposed through a plain
 * getter and setter; the list stays null until set.
 */
package net.torrilor.csdnplus.module.follow.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendedFollowListBean implements Serializable {

    private ArrayList<RecommendedFollowItemBean> data;

    public ArrayList<RecommendedFollowItemBean> getData() {
        return data;
    }

    public void setData(ArrayList<RecommendedFollowItemBean> data) {
        this.data = data;
    }
}
