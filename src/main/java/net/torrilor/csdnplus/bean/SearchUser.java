/*
 * A user record that extends BaseDataBean and implements SearchCache. Profile fields and
 * fansCount, which is a string, are read through getters, while userName, certificate,
 * certificate_pic and org are also public. focus is the only private field with a setter, so a
 * list can update that state in place.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import net.torrilor.csdnplus.bean.BaseDataBean;
import net.torrilor.csdnplus.bean.Ali.SearchCache;

public class SearchUser extends BaseDataBean implements Serializable, SearchCache {
    private String avatar;
    private String description;
    public String userName;
    private String nickName;
    private boolean focus;
    private String fansCount;
    public boolean certificate;
    public String certificate_pic;
    public String org;
    /**
     * Three strings read only through getters; nothing in this class sets them.
     */
    private String ops_request_misc;
    private String request_id;
    private String biz_id;

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getOps_request_misc() {
        return ops_request_misc;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getBiz_id() {
        return biz_id;
    }
}
