/*
 * Holds one e-book's catalog data, such as id, author, name, cover, description, category, price,
 * purchase and VIP flags, behind plain getters and setters with no checks. Every accessor reads or
 * writes exactly one private field, so values pass through unchanged, including nulls. The
 * isSelect flag is the only field with an explicit initial value, false; other primitives default
 * to 0 or false and references to null.
 */
package net.torrilor.csdnplus.bean.gw;

import java.math.BigDecimal;
import java.util.List;

import net.torrilor.csdnplus.bean.epub.EpubCategory;

public class EpubResponse {
    /**
     * id : 3
     * author_short : 吴军
     * name : 数学之美
     * description : 《数学之美》第二版为在信息与数字时代如何学习数学提供了可行的指导。
     * package_version :
     * category_id : 1
     * user_is_book_vip : true
     * user_is_vip : false
     */

    private String packageVersion;
    private long id;
    private String author_short;
    private String name;
    private String cover;
    private String description;
    private int category_id;
    private boolean user_is_book_vip;
    private boolean user_is_vip;

    /**
     * Held as BigDecimal, so amounts keep exact decimal digits; null until setPrice is called.
     */
    private BigDecimal price;
    /**
     * isBuy, isVipFree, is_ebook_vip_free and is_vip_free are ints, not booleans, so any integer a
     * caller stores is kept as is.
     */
    private int isBuy;
    private int isVipFree;
    private String buy_type;
    private int is_ebook_vip_free;
    private int is_vip_free;
    /**
     * Starts false; its accessor pair is named isSelect and setSelect rather than following the
     * field name exactly.
     */
    private boolean isSelect = false;
    /**
     * Null until setCategoryList; the setter stores the given list reference, so later changes to
     * that list show through getCategoryList.
     */
    private List<EpubCategory> categoryList;

    public String getAuthor_short() {
        return author_short;
    }

    public String getBuy_type() {
        return buy_type;
    }

    public List<EpubCategory> getCategoryList() {
        return categoryList;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public int getIsVipFree() {
        return isVipFree;
    }

    public int getIs_ebook_vip_free() {
        return is_ebook_vip_free;
    }

    public int getIs_vip_free() {
        return is_vip_free;
    }

    public String getName() {
        return name;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isUser_is_book_vip() {
        return user_is_book_vip;
    }

    public boolean isUser_is_vip() {
        return user_is_vip;
    }

    public void setAuthor_short(String author_short) {
        this.author_short = author_short;
    }

    public void setBuy_type(String buy_type) {
        this.buy_type = buy_type;
    }

    public void setCategoryList(List<EpubCategory> categoryList) {
        this.categoryList = categoryList;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public void setIsVipFree(int isVipFree) {
        this.isVipFree = isVipFree;
    }

    public void setIs_ebook_vip_free(int is_ebook_vip_free) {
        this.is_ebook_vip_free = is_ebook_vip_free;
    }

    public void setIs_vip_free(int is_vip_free) {
        this.is_vip_free = is_vip_free;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * Assigns the field without a this qualifier because the parameter is named select, so the
     * names do not clash.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setUser_is_book_vip(boolean user_is_book_vip) {
        this.user_is_book_vip = user_is_book_vip;
    }

    public void setUser_is_vip(boolean user_is_vip) {
        this.user_is_vip = user_is_vip;
    }
}
