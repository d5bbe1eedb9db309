/*
 * Wraps one CourseInfo, a study entry carrying course items and paging data.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class StudyBestCourseBean {

    public CourseInfo courseInfo;

    public static class CoursePage {

        public int total;
        public int pageSize;
        public int currentPage;
    }

    public static class CourseInfo extends StudyData {

        public List<StudyCourseItemBean> dataList;
        public CoursePage page;

        public CourseInfo() {
            // Marks this entry as study type 2 in place of the StudyData default of -1.
            studyType = 2;
        }
    }
}
