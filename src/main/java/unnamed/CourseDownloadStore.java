package unnamed;

import java.util.List;

import net.torrilor.csdnplus.module.videodownload.bean.CourseItemInfo;

/**
 * The downloaded courses, as the course download records keep them.
 */
public class CourseDownloadStore {
    private static final CourseDownloadStore INSTANCE = new CourseDownloadStore();

    public static CourseDownloadStore getInstance() {
        return INSTANCE;
    }

    public List<CourseItemInfo> getCourses() {
        return VodDownloadInitializer.getInstance().getCourseList();
    }
}
