/*
 * Question-and-answer card whose qid gets a fresh random UUID per instance unless overwritten;
 * isExpand and isLoad hold local view state.
 */
package net.torrilor.csdnplus.bean;

import java.util.UUID;

public class CKnowCardBean {

    public String qid = UUID.randomUUID().toString();
    public String createdAt;
    public String id; //ID
    public String qmd5;
    public String question; //问题
    public String status; //状态

    public String relQ;

    public String reference;
    public String sid;
    public String answer; //答案
    public boolean isExpand; //是否展开
    public boolean isLoad; //是否加载了数据

}
