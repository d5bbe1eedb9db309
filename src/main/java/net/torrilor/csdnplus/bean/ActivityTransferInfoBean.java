/*
 * Serializable pair of a popup flag and the popup URL to use.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

/**
 * 活动落地页跳转详情
 */
public class ActivityTransferInfoBean implements Serializable {
    public boolean isPopup;
    public String popupUrl;

}
