/*
 * Keeps a VIP flag, a picture and a URL in private fields behind getters and setters. The no-arg
 * constructor leaves both strings null and the flag false.
 */
package net.torrilor.csdnplus.bean.blin;

import java.io.Serializable;

public class VipUserInfo implements Serializable {

    private String pic;
    private String url;
    private boolean vipUser;

    public VipUserInfo() {

    }


    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVipUser() {
        return vipUser;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVipUser(boolean vipUser) {
        this.vipUser = vipUser;
    }

    /**
     * Argument order is flag, pic, url, which differs from the field order.
     */
    public VipUserInfo(boolean vipUser, String pic, String url) {
        this.vipUser = vipUser;
        this.pic = pic;
        this.url = url;
    }
}
