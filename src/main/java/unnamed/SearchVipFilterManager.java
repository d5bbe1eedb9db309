/*
 * Holds the filter groups for VIP search and tells listeners through EventBus when they change.
 * loadFilters adds a fixed publishing-time group once. It then requests the other groups from the
 * server unless a request has already succeeded or is in flight, and appends them with each
 * group's value set to its first item's value. refreshFilterValues resets every group that has
 * items to its first item's value. getInstance returns one object held by the Holder interface.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipFilterGroup;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipFilterItem;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipFilterResponse;
import org.greenrobot.eventbus.EventBus;

/**
 * VIP筛选管理
 *
 */
public class SearchVipFilterManager {

    /**
     * Null until the first loadFilters call; getFilterGroups returns this list itself, so callers
     * see later additions.
     */
    public List<SearchVipFilterGroup> filterGroups;

    /**
     * Ensures the fixed time group is added only once.
     */
    public boolean initialized = false;

    /**
     * Set before the request so repeated calls do not send it again; reset on failure or an empty
     * response so the next loadFilters call retries.
     */
    public boolean filterLoaded = false;

    public static SearchVipFilterManager getInstance() {
        return Holder.instance;
    }

    public interface Holder {
        SearchVipFilterManager instance = new SearchVipFilterManager();
    }

    public List<SearchVipFilterGroup> getFilterGroups() {
        return filterGroups;
    }

    /**
     * 加载筛选条件
     */
    public void loadFilters() {
        if (filterGroups == null) {
            filterGroups = new ArrayList<>();
        }
        // 赋值初始化
        if (!initialized) {
            initialized = true;
            List<SearchVipFilterItem> timeFilterItems = new ArrayList<>();
            timeFilterItems.add(new SearchVipFilterItem("timeScope", "所有时间", "0"));
            timeFilterItems.add(new SearchVipFilterItem("timeScope", "最近一周", "1"));
            timeFilterItems.add(new SearchVipFilterItem("timeScope", "最近三月", "2"));
            timeFilterItems.add(new SearchVipFilterItem("timeScope", "最近半年", "3"));
            // The time group starts at value "0", which matches its first item.
            filterGroups.add(new SearchVipFilterGroup("", "所有时间", "发布时间", "0", "timeScope", timeFilterItems));
        }
        // Whether or not a request is sent, an update event is posted at the end, so listeners see
        // the time group at once and get a second event when the server groups arrive.
        if (!filterLoaded) {
            filterLoaded = true;
            String channel = "k3";
            ApiClient.getService().getSearchVipFilter(channel).enqueue(new ApiCallback<ResponseResult<SearchVipFilterResponse>>() {
                @Override
                public void onFailure(@NonNull ApiCall<ResponseResult<SearchVipFilterResponse>> call, @NonNull Throwable t) {
                    // A failed request clears the flag so the next loadFilters call retries.
                    filterLoaded = false;
                }

                @Override
                public void onResponse(@NonNull ApiCall<ResponseResult<SearchVipFilterResponse>> call, @NonNull ApiResponse<ResponseResult<SearchVipFilterResponse>> response) {
                    if(response.body() !=null && response.body().getData() != null && response.body().getData().getFilter() != null){
                        List<SearchVipFilterGroup> filters = response.body().getData().getFilter();
                        // 设置初始化值
                        for(SearchVipFilterGroup group : filters){
                            // Groups without items keep the value they came with.
                            if(group.getList() != null && group.getList().size() > 0 ){
                                group.setValue(group.getList().get(0).getValue());
                            }
                        }
                        // Server groups are placed after the fixed time group, in the order
                        // received.
                        filterGroups.addAll(filters);
                        // 通知UI进行更新
                        EventBus.getDefault().post(new SearchEvent("search.vip.filter.update"));
                        filterLoaded = true;
                    }else{
                        filterLoaded = false;
                    }
                }
            });
        }
        // 通知UI进行更新
        EventBus.getDefault().post(new SearchEvent("search.vip.filter.update"));
    }

    /**
     * 重置筛选条件
     */
    public void refreshFilterValues(){
        // When filters were never loaded, only the update event is posted.
        if(filterGroups !=null){
            for(SearchVipFilterGroup group : filterGroups){
                // Groups with an empty list keep their own value.
                if(group.getList() != null && group.getList().size() > 0 ){
                    group.setValue(group.getList().get(0).getValue());
                }
            }
        }
        // 通知UI进行更新
        EventBus.getDefault().post(new SearchEvent("search.vip.filter.update"));
    }

}
