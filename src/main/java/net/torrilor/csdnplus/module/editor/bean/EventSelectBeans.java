/*
 * Carries one selection event: an int type, a list of category strings, the full tag list and the
 * selected subset of tags. All four are set through the constructor or the setters and read back
 * through the getters.
 */
package net.torrilor.csdnplus.module.editor.bean;

import java.io.Serializable;
import java.util.ArrayList;

import net.torrilor.csdnplus.module.userlead.interest.model.InterestTagEntity;

public class EventSelectBeans implements Serializable {
    int type;
    ArrayList<String> categorys;
    ArrayList<InterestTagEntity> tagsList;
    ArrayList<InterestTagEntity> selectList;

    /**
     * The lists are stored by reference, so changes the caller later makes to those lists show up
     * through the getters. Null is accepted for any of them.
     */
    public EventSelectBeans(int type, ArrayList<String> categorys, ArrayList<InterestTagEntity> tagsList, ArrayList<InterestTagEntity> selectList) {
        this.type = type;
        this.categorys = categorys;
        this.tagsList = tagsList;
        this.selectList = selectList;
    }

    public ArrayList<String> getCategorys() {
        return this.categorys;
    }

    public ArrayList<InterestTagEntity> getSelectList() {
        return this.selectList;
    }

    public ArrayList<InterestTagEntity> getTagsList() {
        return this.tagsList;
    }

    public int getType() {
        return this.type;
    }

    public void setCategorys(ArrayList<String> categorys) {
        this.categorys = categorys;
    }

    public void setSelectList(ArrayList<InterestTagEntity> selectList) {
        this.selectList = selectList;
    }

    public void setTagsList(ArrayList<InterestTagEntity> tagsList) {
        this.tagsList = tagsList;
    }

    public void setType(int type) {
        this.type = type;
    }
}
