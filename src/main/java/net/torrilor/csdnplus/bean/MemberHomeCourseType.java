/*
 * One course category: its id, picture file and title.
 */
package net.torrilor.csdnplus.bean;

public class MemberHomeCourseType {

    /**
     * typeId : 1
     * title : 编程语言
     */
    public int typeId;
    public String pic_file;
    public String title;
}
