/*
 * Groups a course id, lesson id, comment type and comment text; the fields are package-private, so
 * code outside this package can set them only through the constructor.
 */
package net.torrilor.csdnplus.bean.gw;

public class AddCourseRemarkRequest {
    int courseId;
    int lessonId;
    int commentType;
    String commentContent;

    public AddCourseRemarkRequest(int courseId, int lessonId, int commentType, String commentContent) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.commentType = commentType;
        this.commentContent = commentContent;
    }
}
