package net.torrilor.csdnplus.bean;

/**
 * @Description: 博客详情专家信息
 */
public class ExpertInfoBean {

    /**
     * expert : true
     * expertImg : xxx
     * expertDesc : xxx
     */

    public boolean expert;
    /**
     * expertImg and expertDesc stay null when absent; expert reads false.
     */
    public String expertImg;
    public String expertDesc;
}
