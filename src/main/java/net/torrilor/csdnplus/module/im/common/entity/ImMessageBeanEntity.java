/*
 * Holds a withdrawn message's display data as private fields with plain getters and setters: the
 * withdrawn message id, a replacement tip text, its color type, a click target and a link. Nothing
 * is checked or converted; the Strings stay null and textType stays 0 until set. textClick is a
 * String, so the value 1 from its comment arrives as the text "1".
 */
package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;

public class ImMessageBeanEntity implements Serializable {

    //撤回消息可重新编辑的消息
    private String withdrawId;

    //撤回消息后 修改的文案
    private String textTip;

    //撤回消息后 需要展示的颜色
    private int textType;

    //点击文案跳转消息 1表示跳首页
    private String textClick;

    //点击撤销文案跳转到H5的地址
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTextClick() {
        return textClick;
    }

    public String getTextTip() {
        return textTip;
    }

    public int getTextType() {
        return textType;
    }

    public String getWithdrawId() {
        return withdrawId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTextClick(String textClick) {
        this.textClick = textClick;
    }

    public void setTextTip(String textTip) {
        this.textTip = textTip;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public void setWithdrawId(String withdrawId) {
        this.withdrawId = withdrawId;
    }
}
