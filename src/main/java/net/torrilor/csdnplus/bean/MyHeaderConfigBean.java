/*
 * Holds the header's item configs split into a left list and a right list. Both are returned as
 * stored and stay null until set.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class MyHeaderConfigBean {
    private List<MyItemConfigBean> left;
    private List<MyItemConfigBean> right;

    //****************************************getter/setter******************************

    public List<MyItemConfigBean> getLeft() {
        return left;
    }

    public List<MyItemConfigBean> getRight() {
        return right;
    }

    public void setLeft(List<MyItemConfigBean> left) {
        this.left = left;
    }

    public void setRight(List<MyItemConfigBean> right) {
        this.right = right;
    }
}
