/*
 * A course tag id and name with its list of purchased courses.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class MemberHomeCourseBuy {

    public int type_tag_id;
    public String type_tag_name;
    public List<MemberCourse> buy_course_list;
}
