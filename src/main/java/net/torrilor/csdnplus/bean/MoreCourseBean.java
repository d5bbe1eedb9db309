/*
 * Holds one list of college courses with a next_id string.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class MoreCourseBean {
    public List<CollegeCourseBean> list;
    public String next_id;
}
