package unnamed;

import androidx.annotation.NonNull;

/**
 * 元素过滤器
 */

public interface ItemFilter {

    /**
     * @return true：接受；false：拒绝。
     */
    boolean accept(@NonNull RefreshLayout filter);
}
