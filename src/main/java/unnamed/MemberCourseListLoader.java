/*
 * Supplies the course list's adapter and its pages. setupAdapter gives initList a
 * CourseListAdapter over the shared dataList, and loadData asks getCourseList for one page and
 * reports the result through onDataLoaded. page, pageSize, params and dataList come from
 * BaseFeedPresenter; this class reads them but never changes the page.
 */
package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.bean.MemberCourse;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.CourseListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member course list (1031): the courses of the class in params' typeId, as the course class screen
 * loads them, narrowed by the list's member filters (bigMember, member, buy in params).
 */
public class MemberCourseListLoader extends BaseFeedPresenter<MemberCourse, RecyclerView.ViewHolder> {

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        super.initList(activity, listContext, recyclerView, new CourseListAdapter(activity, dataList));
    }

    @Override
    public void loadData(final boolean refresh) {
        // The class id is sent twice: once as the path argument and once inside the full params
        // map along with the filters. String.valueOf turns a missing typeId into the text "null".
        ApiClient.getService().getCourseList(String.valueOf(params.get("typeId")), page, pageSize, params).enqueue(new Callback<ResponseResult<List<MemberCourse>>>() {
            @Override
            public void onFailure(Call<ResponseResult<List<MemberCourse>>> call, Throwable t) {
                // A network failure reports no data, with the refresh flag passed on unchanged.
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(Call<ResponseResult<List<MemberCourse>>> call, Response<ResponseResult<List<MemberCourse>>> response) {
                // A missing body counts as a failure, so data is never read from null. With a body
                // present, the HTTP success flag decides.
                if (response == null || response.body() == null) {
                    onDataLoaded(false, null, refresh);
                } else {
                    onDataLoaded(response.isSuccessful(), response.body().data, refresh);
                }
            }
        });
    }
}
