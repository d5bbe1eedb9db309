package net.torrilor.csdnplus.bean.gw;

public class CoursePlayReportRequest {
    /**
     * courseId : 课程id
     * lessonId : 小节id
     * recordTime : 当前播放时间
     * videoTotalTime : 视频总时长
     * reportType :5
     */

    public String courseId;
    public String lessonId;
    public int recordTime;
    public int videoTotalTime;
    /**
     * Defaults to 5 as listed above; other fields start at zero or null.
     */
    public int reportType = 5;
}
