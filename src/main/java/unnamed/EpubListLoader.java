/*
 * A paged e-book list presenter. listType chooses both the request key and the adapter's row
 * style, and category is sent as that key's value. loadData fills the inherited params map and
 * passes the result, or null with failure, to onDataLoaded together with refresh. applyFilter
 * forwards the VIP flag to the adapter.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.epub.EpubItem;
import net.torrilor.csdnplus.dataviews.feed.adapter.EpubItemHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.EpubListAdapter;

/**
 * The e-book lists: of a type (1038, e.g. "4" VIP, "3" new) or column (1066), and of a category (1043,
 * 1067; "-1" is all). The category list of a category screen (1067) shows its rows compact, with the
 * author. The VIP filter marks the rows VIP-free for a VIP reader.
 */
public class EpubListLoader extends BaseFeedPresenter<EpubItem, EpubItemHolder> implements VipFilterable {
    public int listType;
    public String category;

    public EpubListLoader(int listType, String category) {
        this.listType = listType;
        this.category = category;
    }

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        // Only listType 1067 passes true for the compact rows; 1043, for example, gets the normal
        // rows.
        super.initList(activity, listContext, recyclerView, new EpubListAdapter(activity, dataList, listType == 1067, category));
    }

    @Override
    public void loadData(final boolean refresh) {
        // Category lists (1043 and 1067) send category as categoryId; every other type, for
        // example 1038 with "4", sends it as type.
        params.put(listType == 1043 || listType == 1067 ? "categoryId" : "type", category);
        // The map is reused, so each put replaces the value from the previous load.
        params.put("page", page);
        params.put("size", pageSize);
        ApiClient.getEpubService().getEpubList(params).enqueue(new ApiCallback<ResponseResult<List<EpubItem>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<EpubItem>>> call, @NonNull Throwable t) {
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<EpubItem>>> call, @NonNull ApiResponse<ResponseResult<List<EpubItem>>> response) {
                if (response.body() == null) {
                    onDataLoaded(false, null, refresh);
                } else {
                    // A body with an error status still passes its data on, with success false.
                    onDataLoaded(response.isSuccessful(), response.body().getData(), refresh);
                }
            }
        });
    }

    @Override
    public void applyFilter(boolean vipOnly, boolean refresh) {
        // Before setupAdapter runs there is no adapter, so the filter is dropped.
        if (adapter != null) {
            ((EpubListAdapter) adapter).setSelectable(vipOnly, refresh);
        }
    }
}
