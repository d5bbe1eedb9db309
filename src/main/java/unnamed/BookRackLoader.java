/*
 * Feeds a paged list with the user's e-books for one join type, chosen once from the category
 * name. The adapter and every getUserBookRack request use the same join type, together with the
 * presenter's page and pageSize. Results, failures and empty bodies all go to onDataLoaded with
 * the caller's refresh flag.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.gw.EpubResponse;
import net.torrilor.csdnplus.dataviews.feed.adapter.MyEpubAdapter;

/**
 * The user's e-books (1039) through getUserBookRack: the bookshelf ("bookshelf", join type 1, rows that
 * can be edited) or the bought books (join type 2).
 */
public class BookRackLoader extends BaseFeedPresenter<EpubResponse, MyEpubAdapter.MyEpubHolder> {
    public int joinType;

    public BookRackLoader(String category) {
        // Any category other than exactly "bookshelf", null included, selects join type 2; for
        // example "bought" gives 2.
        this.joinType = "bookshelf".equals(category) ? 1 : 2;
    }

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        // The adapter gets the same join type as the request, so its rows match the list loaded.
        super.initList(activity, listContext, recyclerView, new MyEpubAdapter(activity, dataList, joinType));
    }

    @Override
    public void loadData(final boolean refresh) {
        ApiClient.getClient().getUserBookRack(joinType, page, pageSize).enqueue(new ApiCallback<ResponseResult<List<EpubResponse>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<EpubResponse>>> call, @NonNull Throwable t) {
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<EpubResponse>>> call, @NonNull ApiResponse<ResponseResult<List<EpubResponse>>> response) {
                // A missing body counts as a failed load with no rows.
                if (response.body() == null) {
                    onDataLoaded(false, null, refresh);
                } else {
                    onDataLoaded(response.isSuccessful(), response.body().getData(), refresh);
                }
            }
        });
    }
}
