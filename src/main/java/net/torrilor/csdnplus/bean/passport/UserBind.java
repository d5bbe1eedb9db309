/*
 * Describes one account binding to a third-party site, with a getter and setter for each field. It
 * keeps two site fields, openSite and opensite, that differ only in case. Every display name and
 * isX check reads only openSite, so opensite has no effect on them. Instances are Serializable so
 * they can sit in ThirdBind's list.
 */
package net.torrilor.csdnplus.bean.passport;

import java.io.Serializable;

public class UserBind implements Serializable {
    private String id;
    private String username;
    private String avatarUrl;
    private String gitHubName;
    private String openid;
    private String openname;
    private String openSite;
    private String opensite;
    private String unionId;
    /**
     * An int that defaults to 0 when never set.
     */
    private int sex;

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUnionId() {
        return unionId;
    }

    private long addtime;
    private boolean bind;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getGitHubName() {
        return gitHubName;
    }

    public String getOpenid() {
        return openid;
    }

    public String getOpenname() {
        return openname;
    }

    public String getOpenSite() {
        return openSite;
    }

    /**
     * Matching ignores case, so "WeiXin" also gives 微信. An unrecognized site is returned
     * unchanged, and a null openSite returns null, because equalsIgnoreCase on the literal returns
     * false for null.
     */
    public String getOpenSiteName() {
        if ("weixin".equalsIgnoreCase(openSite)) {
            return "微信";
        } else if ("qq".equalsIgnoreCase(openSite)) {
            return "QQ";
        } else if ("douyin".equalsIgnoreCase(openSite)) {
            return "抖音";
        } else if ("hihonor".equalsIgnoreCase(openSite)) {
            return "荣耀";
        }
        return openSite;
    }

    /**
     * Calling equalsIgnoreCase on the literal keeps these checks null-safe: a null openSite makes
     * each of them return false rather than throw.
     */
    public boolean isDouyin() {
        return "douyin".equalsIgnoreCase(openSite);
    }

    public boolean isHonor() {
        return "hihonor".equalsIgnoreCase(openSite);
    }

    public boolean isWeixin() {
        return "weixin".equalsIgnoreCase(openSite);
    }

    public boolean isQQ() {
        return "qq".equalsIgnoreCase(openSite);
    }

    public int getSex() {
        return sex;
    }

    public long getAddtime() {
        return addtime;
    }

    /**
     * Reads the separately named lowercase field, which holds its own value apart from openSite
     * and is not consulted by the site checks.
     */
    public String getOpensite() {
        return opensite;
    }

    public boolean isBind() {
        return bind;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setGitHubName(String gitHubName) {
        this.gitHubName = gitHubName;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOpenname(String openname) {
        this.openname = openname;
    }

    public void setOpenSite(String openSite) {
        this.openSite = openSite;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public void setOpensite(String opensite) {
        this.opensite = opensite;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

}
