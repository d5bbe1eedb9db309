/*
 * Callback that receives a clicked lesson bean and two int arguments.
 */
package unnamed;

import net.torrilor.csdnplus.bean.course.LessonInfoBean;

public interface LessonClickListener {
    void onLessonClick(LessonInfoBean lessonInfoBean, int i, int i2);
}
