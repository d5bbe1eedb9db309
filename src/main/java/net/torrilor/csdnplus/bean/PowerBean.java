/*
 * Holds permissions for creating three kinds of resource (group, doc and media), each as a boolean
 * flag paired with a prompt message, plus a group address. The class only stores and returns
 * values and never checks a flag against its message.
 */
package net.torrilor.csdnplus.bean;

/**
 * 创建资源权限
 *
 */
public class PowerBean {

    private String groupUrl;
    /**
     * Boolean fields named isCreateX are exposed as isCreateX() and setCreateX(), so under
     * JavaBeans naming the property is createX.
     */
    private boolean isCreateGroup;
    private String promptMessageGroup;//没有权限提示内容
    private boolean isCreateDoc;
    /**
     * Prompt text for a missing doc permission, matching promptMessageGroup for groups.
     */
    private String promptMessageDoc;

    public String getGroupUrl() {
        return groupUrl;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public boolean isCreateGroup() {
        return isCreateGroup;
    }

    public void setCreateGroup(boolean createGroup) {
        isCreateGroup = createGroup;
    }

    public String getPromptMessageGroup() {
        return promptMessageGroup;
    }

    public void setPromptMessageGroup(String promptMessageGroup) {
        this.promptMessageGroup = promptMessageGroup;
    }

    public boolean isCreateDoc() {
        return isCreateDoc;
    }

    public void setCreateDoc(boolean createDoc) {
        isCreateDoc = createDoc;
    }

    public String getPromptMessageDoc() {
        return promptMessageDoc;
    }

    public void setPromptMessageDoc(String promptMessageDoc) {
        this.promptMessageDoc = promptMessageDoc;
    }

    private boolean isCreateMedia;
    private String promptMessageMedia;


    public boolean isCreateMedia() {
        return isCreateMedia;
    }

    public void setCreateMedia(boolean createMedia) {
        isCreateMedia = createMedia;
    }

    public String getPromptMessageMedia() {
        return promptMessageMedia;
    }

    public void setPromptMessageMedia(String promptMessageMedia) {
        this.promptMessageMedia = promptMessageMedia;
    }
}
