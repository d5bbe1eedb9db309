/*
 * Category tree node with child types; app_course_num starts at 198 unless it is overwritten.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class CourseType {

    public int cid;
    public String name;
    public int app_course_num = 198;
    public List<CourseType> child;
}
