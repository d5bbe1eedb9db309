/*
 * Authorization screen data: the user's avatar, nickname and username, the requesting client's
 * icon and name, the scopes asked for and the user agreements to show.
 */
package net.torrilor.csdnplus.bean;

import java.util.ArrayList;

public class UniAppAuthBean {

    private String avatar;
    private String nickname;
    private String username;
    private String clientIcon;
    private String clientName;
    private ArrayList<UniAppAuthScopeBean> scopeList;
    private ArrayList<UniAppAuthAgreementBean> userAgreementList;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getClientIcon() {
        return clientIcon;
    }

    public String getClientName() {
        return clientName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it, such as a scope's
     * select state, show up in this bean; null until set.
     */
    public ArrayList<UniAppAuthScopeBean> getScopeList() {
        return scopeList;
    }

    /**
     * Same direct list reference as getScopeList; null until set.
     */
    public ArrayList<UniAppAuthAgreementBean> getUserAgreementList() {
        return userAgreementList;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setClientIcon(String clientIcon) {
        this.clientIcon = clientIcon;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    /**
     * Keeps the caller's list reference; later edits to that list appear here.
     */
    public void setScopeList(ArrayList<UniAppAuthScopeBean> scopeList) {
        this.scopeList = scopeList;
    }

    public void setUserAgreementList(ArrayList<UniAppAuthAgreementBean> userAgreementList) {
        this.userAgreementList = userAgreementList;
    }
}
