/*
 * Immutable-by-convention pair of biz and subBiz strings, filled in once by the constructor.
 */
package net.torrilor.csdnplus.bean;

public class BizBean {

    public String biz;

    public String subBiz;

    public BizBean(String biz, String subBiz) {
        this.biz = biz;
        this.subBiz = subBiz;
    }
}
