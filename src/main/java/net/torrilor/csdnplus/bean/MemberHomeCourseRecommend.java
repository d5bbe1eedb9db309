/*
 * A course tag id and name with its recommended course list.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class MemberHomeCourseRecommend {

    public int type_tag_id;
    public String type_tag_name;
    public List<MemberCourse> course_list;

}
