/*
 * Event payload with an integer count and a category string that the one-argument constructor
 * leaves null.
 */
package com.gallelio.model.event;

public class EpubPageCountBean {

    public int count;
    public String cate;

    public EpubPageCountBean(int count) {
        this.count = count;
    }
    public EpubPageCountBean(int count,String cate) {
        this.count = count;
        this.cate = cate;
    }
}
