package unnamed;

import java.util.List;
import net.torrilor.csdnplus.bean.course.LessonInfoBean;

/**
 * Gets the lessons loaded from the download store.
 */
public interface LessonListCallback {

    void onLoaded(List<LessonInfoBean> lessons);
}
