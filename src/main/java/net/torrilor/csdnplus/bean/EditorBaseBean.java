/*
 * Serializable holder of editor base settings: a nickname, an assistant configuration, a list of
 * category names and a watermark flag, each behind a plain getter and setter.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.ArrayList;

import net.torrilor.csdnplus.module.editor.assistant.AssistantBaseBean;

public class EditorBaseBean implements Serializable {

    private String nickname;
    private AssistantBaseBean assistant;
    private ArrayList<String> categorys;
    private boolean water_mark;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public AssistantBaseBean getAssistant() {
        return assistant;
    }

    public void setAssistant(AssistantBaseBean assistant) {
        this.assistant = assistant;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this bean's state.
     */
    public ArrayList<String> getCategorys() {
        return categorys;
    }

    public void setCategorys(ArrayList<String> categorys) {
        this.categorys = categorys;
    }

    public boolean isWater_mark() {
        return water_mark;
    }

    public void setWater_mark(boolean water_mark) {
        this.water_mark = water_mark;
    }
}
