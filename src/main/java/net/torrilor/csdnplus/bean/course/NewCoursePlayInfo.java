package net.torrilor.csdnplus.bean.course;

import java.io.Serializable;

/**
 * The newer course play info; only the lesson element type of its modules is named by
 * CoursePlayInfo.ModulesBean.
 */
public class NewCoursePlayInfo implements Serializable {

    public static class ModulesBean implements Serializable {

        public static class CoursesBean implements Serializable {
        }
    }
}
