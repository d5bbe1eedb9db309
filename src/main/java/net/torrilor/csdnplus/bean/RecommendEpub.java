/*
 * Recommended e-book entry with cover, id, title, author, price, package version and a VIP-free
 * integer flag.
 */
package net.torrilor.csdnplus.bean;

/**
 * 推荐电子书籍
 */
public class RecommendEpub {

    public String cover;
    public long id;
    public String name;
    public String author;
    public String description;
    public String price;
    public String packageVersion;
    public int isVipFree;
}
