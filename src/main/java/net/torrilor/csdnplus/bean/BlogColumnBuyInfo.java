package net.torrilor.csdnplus.bean;

import java.io.Serializable;

/**
 * 专栏信息
 */
public class BlogColumnBuyInfo implements Serializable {

    /**
     * 是否可以预览
     */
    public boolean canPreview;

    /**
     * 如果不能预览了是否是买了会员
     */
    public boolean studyVip;

    /**
     * 是否买了会员
     */
    public boolean joinLearn;

    /**
     * 是否已经买了专栏
     */
    public boolean payColumnSubscribe;

}
