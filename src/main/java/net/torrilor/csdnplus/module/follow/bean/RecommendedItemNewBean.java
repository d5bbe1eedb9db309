/*
 * Serializable row model that pairs an int type with a raw list, one
 * RecommendedFollowItemBean.ListBean, a name and two flags. The constructor sets every field
 * except isUpData, which starts false, and each field has a getter and setter.
 */
package net.torrilor.csdnplus.module.follow.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendedItemNewBean implements Serializable {

    int type;
    String rName;
    ArrayList mList;
    RecommendedFollowItemBean.ListBean mbean;
    /**
     * Public as well as reachable through isUpData and setUpData, so callers may write it either
     * way.
     */
    public boolean isUpData;

    boolean first;


    /**
     * The boxed Boolean is unboxed into first, so passing null throws NullPointerException.
     */
    public RecommendedItemNewBean(int type, ArrayList mList, RecommendedFollowItemBean.ListBean mbean, String rName, Boolean aBoolean) {
        this.type = type;
        this.mList = mList;
        this.mbean = mbean;
        this.rName = rName;
        first = aBoolean;
    }

    public boolean getFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public RecommendedFollowItemBean.ListBean getMbean() {
        return mbean;
    }

    public void setMbean(RecommendedFollowItemBean.ListBean mbean) {
        this.mbean = mbean;
    }

    public boolean isUpData() {
        return isUpData;
    }

    public void setUpData(boolean upData) {
        isUpData = upData;
    }

    public String getrName() {
        return rName;
    }

    public void setrName(String rName) {
        this.rName = rName;
    }

    public ArrayList getmList() {
        return mList;
    }

    public void setmList(ArrayList mList) {
        this.mList = mList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
