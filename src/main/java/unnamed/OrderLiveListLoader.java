/*
 * Loads a user's appointed live rooms in one state from the video service, one page per call, and
 * hands each outcome to the inherited onDataLoaded together with the refresh flag. setupAdapter
 * binds an adapter to the inherited dataList. loadData builds each request from the inherited page
 * and pageSize fields.
 */
package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.myorderlive.adapter.MyOrderAdapter;
import net.torrilor.csdnplus.module.myorderlive.entity.MyOrderBean;
import net.torrilor.csdnplus.module.myorderlive.entity.MyOrderResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A user's live appointments of one state (1054; the tab's "type": 1 not started, 2 started, 3 ended):
 * getAppointmentLiveRooms page by page.
 */
public class OrderLiveListLoader extends BaseFeedPresenter<MyOrderBean, RecyclerView.ViewHolder> {
    public String userName;
    public int state;

    public OrderLiveListLoader(String userName, int state) {
        this.userName = userName;
        this.state = state;
    }

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        // The adapter receives the inherited dataList itself, the same list that the results
        // passed to onDataLoaded are meant for.
        super.initList(activity, listContext, recyclerView, new MyOrderAdapter(activity, dataList));
    }

    @Override
    public void loadData(final boolean refresh) {
        // page and pageSize are read at the moment of the call, so their values then decide which
        // slice is asked for; the last argument is always true here.
        ApiClient.getVideoService().getAppointmentLiveRooms(userName, state, page, pageSize, true).enqueue(new Callback<ResponseResult<MyOrderResponse>>() {
            @Override
            public void onFailure(Call<ResponseResult<MyOrderResponse>> call, Throwable t) {
                // A network failure is reported like an empty answer: not successful, no items,
                // same refresh flag.
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(Call<ResponseResult<MyOrderResponse>> call, Response<ResponseResult<MyOrderResponse>> response) {
                // A missing body or missing data counts as a failure even when the HTTP status was
                // OK, so getData().list is never read through a null.
                if (response.body() == null || response.body().getData() == null) {
                    onDataLoaded(false, null, refresh);
                } else {
                    // Success here follows the HTTP status alone, and list is passed on as it is,
                    // even if it is null.
                    onDataLoaded(response.isSuccessful(), response.body().getData().list, refresh);
                }
            }
        });
    }
}
