/*
 * One group in the recommend-follow list: an integer type that chooses how the group is shown and
 * a raw, untyped ArrayList holding its content; AddFocusNewFragment builds a type-1 group from the
 * response data.
 */
package net.torrilor.csdnplus.module.follow.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推荐关注分组：type 0 图片运营位，1 竖向列表（mList 中为 RecommendedFollowItemBean），2 通讯录
 */
public class RecommendedItemBean implements Serializable {

    private int type;
    private ArrayList mList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList getmList() {
        return mList;
    }

    public void setmList(ArrayList mList) {
        this.mList = mList;
    }

    public RecommendedItemBean(int type, ArrayList mList) {
        this.type = type;
        this.mList = mList;
    }
}
