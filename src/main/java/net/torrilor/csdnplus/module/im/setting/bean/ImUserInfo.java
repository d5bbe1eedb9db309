/*
 * Profile of the chat peer: nickname, avatar, relation code, template id and identity badges, with
 * plain accessors.
 */
package net.torrilor.csdnplus.module.im.setting.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 私信对方的用户信息，templateId 为 "1" 时使用机器人样式
 */
public class ImUserInfo implements Serializable {

    private String nickname;
    private String avatar;
    /**
     * Int code with the same name and type as ConversationMessageList.relation.
     */
    private int relation;
    /**
     * Getter only; compare it as "1".equals(getTemplateId()), because the field is null when never
     * filled.
     */
    private String templateId;
    private List<IdentityBean> identity;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public String getTemplateId() {
        return templateId;
    }

    public List<IdentityBean> getIdentity() {
        return identity;
    }

    public void setIdentity(List<IdentityBean> identity) {
        this.identity = identity;
    }
}
