package unnamed;

/**
 * The course being played: the play screen fills it and clears it when it closes; its
 * catalogue, adapters and requests read it.
 */
public class CourseCache {
    public static String courseId;
    public static String courseName;
    public static String courseTitle;
    public static String courseLogo;
    public static String lecturerId;
    public static String lessonId;
    public static String currentLessonId;
    public static String currentLessonTitle;

    public static void clear() {
        courseId = null;
        courseName = null;
        courseTitle = null;
        courseLogo = null;
        lecturerId = null;
        lessonId = null;
        currentLessonId = null;
        currentLessonTitle = null;
    }
}
