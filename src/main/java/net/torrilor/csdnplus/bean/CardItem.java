/*
 * Holds one membership card offer: a title, goods id, price, validity text, image url and a
 * JSONArray of member entries. All of these are set together by the constructor and can be changed
 * through setters.
 */
package net.torrilor.csdnplus.bean;

import org.json.JSONArray;

public class CardItem {
    private String mTitle;
    private String mValiditycard;
    private String image_url;
    private JSONArray member;
    private String goods_id;

    /**
     * Arguments come in the order title, goods_id, price, validitycard, image_url, arr, which
     * differs from the field order. The JSONArray reference is stored as given, so later changes
     * to that array show through getMember.
     */
    public CardItem(String title, String goods_id, String price, String validitycard, String image_url, JSONArray arr) {
        mTitle = title;
        this.goods_id = goods_id;
        this.price = price;
        mValiditycard = validitycard;
        this.image_url = image_url;
        member = arr;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmValiditycard() {
        return mValiditycard;
    }

    public void setmValiditycard(String mValiditycard) {
        this.mValiditycard = mValiditycard;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public JSONArray getMember() {
        return member;
    }

    public void setMember(JSONArray member) {
        this.member = member;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Declared last, yet assigned in the constructor like the fields above it.
     */
    private String price;
}
