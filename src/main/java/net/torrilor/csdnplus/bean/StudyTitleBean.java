/*
 * Section header entry for the study list, with a title, action label, jump URL and optional
 * filter categories.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class StudyTitleBean extends StudyData {

    public String title;
    public String actionName;
    public List<ColumnCategoryBean> filterCategory;

    public String jumpUrl;

    /**
     * Every constructor takes studyType from the caller, so the header type is chosen where the
     * bean is built.
     */
    public StudyTitleBean(String title, int studyType) {
        this.title = title;
        this.studyType = studyType;
    }

    public StudyTitleBean(String title, String actionName, String jumpUrl, int studyType) {
        this.title = title;
        this.actionName = actionName;
        this.jumpUrl = jumpUrl;
        this.studyType = studyType;
    }

    public StudyTitleBean(int studyType) {
        this.studyType = studyType;
    }
}
