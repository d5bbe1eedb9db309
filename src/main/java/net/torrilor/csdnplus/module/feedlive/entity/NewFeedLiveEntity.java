/*
 * Holds one live-feed item: recommendation identifiers, a style and item type, a detail object
 * (ext), layout figures, and a position that the adapter rewrites. It has no logic, and every
 * setter stores its argument unchecked, so null strings and a null ext or layout are possible.
 */
package net.torrilor.csdnplus.module.feedlive.entity;

import java.io.Serializable;

import net.torrilor.csdnplus.bean.BaseDataBean;

/**
 * Extends BaseDataBean and is Serializable, so the nested ext and layout types must stay
 * Serializable too, which both are.
 */
public class NewFeedLiveEntity extends BaseDataBean implements Serializable {
    private String style;
    private int itemType;
    private String strategy_id;// 策略id
    private String recommend_type;// 推荐类型
    private String product_id;// 目标id
    private String product_type;// 目标类型
    /**
     * NewFeedLiveAdapter.getItemCount overwrites this with the index of the row that holds the
     * item, so any value set elsewhere lasts only until the next count.
     */
    private int pos;//  数据位置
    private NewFeedLiveEntityExt ext;
    private NewFeedLiveLayoutInfo layout;
    private String typeName;

    public NewFeedLiveEntityExt getExt() {
        return ext;
    }

    public int getItemType() {
        return itemType;
    }

    public NewFeedLiveLayoutInfo getLayout() {
        return layout;
    }

    public int getPos() {
        return pos;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getRecommend_type() {
        return recommend_type;
    }

    public String getStrategy_id() {
        return strategy_id;
    }

    public String getStyle() {
        return style;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setExt(NewFeedLiveEntityExt ext) {
        this.ext = ext;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLayout(NewFeedLiveLayoutInfo layout) {
        this.layout = layout;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public void setRecommend_type(String recommend_type) {
        this.recommend_type = recommend_type;
    }

    public void setStrategy_id(String strategy_id) {
        this.strategy_id = strategy_id;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
