/*
 * Icon and description pair for one identity badge, used as list elements by
 * ConversationMessageList and ImUserInfo.
 */
package net.torrilor.csdnplus.module.im.setting.bean;

import java.io.Serializable;

/**
 * 身份标识
 */
public class IdentityBean implements Serializable {

    private String icon;
    private String desc;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
