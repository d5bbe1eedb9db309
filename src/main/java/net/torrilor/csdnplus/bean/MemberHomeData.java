/*
 * Holds four public lists of course entries for a member home view, with no methods or checks.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class MemberHomeData {
    public List<MemberCourse> big_member_course;
    public List<MemberHomeCourseType> courseType;
    public List<MemberHomeCourseBuy> course_list;
    public List<MemberHomeCourseRecommend> member_course;
}
