/*
 * Decides from the free space of the storage holding the configured path whether space is low and
 * whether a lesson can be cached.
 */
package unnamed;

import android.content.Context;

import net.torrilor.csdnplus.bean.course.LessonInfoBean;

public class StorageChecker {
    /**
     * 获取存储路径
     */
    public static String getStoragePath(Context context) {
        return StorageSettings.getInstance(context).getStoragePath();
    }

    /**
     * 判断存储空间是否不足
     *
     * @param context 上下文
     * @return true表示存储空间不足
     */
    public static boolean isStorageLow(Context context) {
        long ramSize = 0;

        if (StorageSpaceUtils.isInternalPath(getStoragePath(context))) {
            ramSize = StorageSpaceUtils.getInternalFreeSpace();
        } else {
            ramSize = StorageSpaceUtils.getExternalFreeSpace();
        }

        // Free space of zero or less counts as not low, so the caller sees false.
        if (ramSize <= 0) {
            return false;
        }

        if (ramSize >= StorageSpaceUtils.LOW_SPACE_THRESHOLD) {
            return false;
        }

        return true;
    }

    /**
     * 判断能否缓存课程
     *
     * @param context    上下文
     * @param lessonInfo 课程信息
     * @return true表示能缓存课程，false表示不能缓存课程
     */
    public static boolean canCacheLesson(Context context, LessonInfoBean lessonInfo) {
        // A null lesson, or any exception while checking, leaves this true.
        boolean canCache = true;
        if (lessonInfo != null) {
            try {

                long ramSize = 0;

                if (StorageSpaceUtils.isInternalPath(getStoragePath(context))) {
                    ramSize = StorageSpaceUtils.getInternalFreeSpace();
                } else {
                    ramSize = StorageSpaceUtils.getExternalFreeSpace();
                }

                // Here non-positive free space means the lesson cannot be cached, unlike
                // isStorageLow.
                if (ramSize <= 0) {
                    return false;
                }

                // The space still needed scales with the unfinished share: progress 40 and size
                // 1024000 give 60*1024000/102400 = 600. Caching is then allowed only if free space
                // minus 600 exceeds MIN_CACHE_SPACE.
                if (!(ramSize - (100 - lessonInfo.getProgress()) * lessonInfo.getSize() / 102400.0F
                        > StorageSpaceUtils.MIN_CACHE_SPACE)) {
                    canCache = false;
                }

            } catch (Exception ex) {
            }
        }
        return canCache;
    }

}
