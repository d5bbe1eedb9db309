/*
 * Paged column listing that counts as study type 1 through its constructor.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class StudyColumnInfoBean extends StudyData{

    public List<StudyColumnItemBean> list;
    public int page;
    public int pageSize;
    public int total;

    public StudyColumnInfoBean() {
        studyType = 1;
    }
}
