/*
 * A serializable record for an electronic book. It holds book metadata, its category list, table
 * of contents and publish info, the price, and flags about the current user's purchase and VIP
 * status. Every field is private and exposed only through a plain getter and setter pair, and no
 * method computes anything. Because the class is Serializable, any non-null nested EpubCategory,
 * EpubToc or EpubPublishInfo object must itself be serializable for Java serialization to succeed.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import net.torrilor.csdnplus.bean.epub.EpubCategory;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * changing fields therefore changes it, and previously serialized instances then fail to
 * deserialize.
 */
public class Epub implements Serializable {

    /**
     * The id and the other long or int fields are primitives, so missing values read as 0 rather
     * than null.
     */
    private long id;
    private long category_id;
    private String author;
    private String cover;
    private String description;
    /**
     * Both timestamps are kept as raw long numbers. Turning them into dates is left to callers.
     */
    private long created_at;
    private long updated_at;
    private String encryption;
    private String name;
    private String buy_url;

    private List<EpubCategory> category_list;
    private List<EpubToc> toc;
    private EpubPublishInfo infos;
    private String recommend_desc;

    private String packageVersion;

    private int read_words;
    private String author_short;
    private int status;

    /**
     * BigDecimal keeps the price exact but may be null. Compare prices with compareTo, because
     * equals also checks scale, so 2.0 and 2.00 are not equal.
     */
    private BigDecimal price;
    /**
     * These boolean flags default to false, so an unset bean reads as not bought and not VIP.
     */
    private boolean user_is_buy;
    private boolean user_is_vip;

    /**
     * These two flags are ints rather than booleans, so callers test the number themselves.
     */
    private int is_vip_free;
    private int is_ebook_vip_free;
    private boolean user_is_book_vip;

    public String getAuthor_short() {
        return author_short;
    }

    public void setAuthor_short(String author_short) {
        this.author_short = author_short;
    }

    public int getRead_words() {
        return read_words;
    }

    public void setRead_words(int read_words) {
        this.read_words = read_words;
    }

    public String getRecommend_desc() {
        return recommend_desc;
    }

    public void setRecommend_desc(String recommend_desc) {
        this.recommend_desc = recommend_desc;
    }

    public EpubPublishInfo getInfos() {
        return infos;
    }

    public void setInfos(EpubPublishInfo infos) {
        this.infos = infos;
    }

    public String getBuy_url() {
        return buy_url;
    }

    public void setBuy_url(String buy_url) {
        this.buy_url = buy_url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list object itself, so changes made by a caller affect this book. The
     * same holds for getToc.
     */
    public List<EpubCategory> getCategory_list() {
        return category_list;
    }

    public void setCategory_list(List<EpubCategory> category_list) {
        this.category_list = category_list;
    }

    public List<EpubToc> getToc() {
        return toc;
    }

    public void setToc(List<EpubToc> toc) {
        this.toc = toc;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCategory_id() {
        return category_id;
    }

    public void setCategory_id(long category_id) {
        this.category_id = category_id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public boolean isUser_is_buy() {
        return user_is_buy;
    }

    public void setUser_is_buy(boolean user_is_buy) {
        this.user_is_buy = user_is_buy;
    }

    public boolean isUser_is_vip() {
        return user_is_vip;
    }

    public void setUser_is_vip(boolean user_is_vip) {
        this.user_is_vip = user_is_vip;
    }

    public int getIs_vip_free() {
        return is_vip_free;
    }

    public void setIs_vip_free(int is_vip_free) {
        this.is_vip_free = is_vip_free;
    }

    public int getIs_ebook_vip_free() {
        return is_ebook_vip_free;
    }

    public void setIs_ebook_vip_free(int is_ebook_vip_free) {
        this.is_ebook_vip_free = is_ebook_vip_free;
    }

    public boolean isUser_is_book_vip() {
        return user_is_book_vip;
    }

    public void setUser_is_book_vip(boolean user_is_book_vip) {
        this.user_is_book_vip = user_is_book_vip;
    }
}
