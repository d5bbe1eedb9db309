package unnamed;

import java.util.List;

/**
 * 列表数据加载的监听回调
 */
public interface ListLoadCallback<T> {

    /**
     * @param data     本次请求的数据对象
     * @param page     当前请求的页数
     * @param isRefresh 本次请求是否为下拉刷新
     */
    void onLoaded(List<T> data, int page, boolean isRefresh);

}
