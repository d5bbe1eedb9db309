package unnamed;

import net.torrilor.csdnplus.bean.course.LessonInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The course lessons saved for offline viewing, shared by the download manager and the download
 * screens.
 */
public class DownloadListHolder {

    public static List<LessonInfoBean> lessons = new ArrayList<>();
}
