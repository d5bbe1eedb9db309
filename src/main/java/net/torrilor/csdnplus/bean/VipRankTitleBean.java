/*
 * Holds a title and a type as a pair.
 */
package net.torrilor.csdnplus.bean;

public class VipRankTitleBean {
    public String title;
    public String type;


    public VipRankTitleBean() {
    }

    /**
     * Stores the mTag argument into the type field.
     */
    public VipRankTitleBean(String mTitle, String mTag) {
        this.title = mTitle;
        this.type = mTag;
    }
}
