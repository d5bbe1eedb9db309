/*
 * Loads hot-topic pages for one forum category from the gateway endpoint, sending topicType and
 * page, and passes each result to onListResponse. It supplies a BbsListAdapter through init. It
 * overrides handleResponse so that a first page becomes the held list directly.
 */
package com.torrilor.bbscomponent.request;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.torrilor.bbscomponent.adapter.BbsListAdapter;
import com.torrilor.bbscomponent.bean.NewGetHotTopics;
import com.torrilor.bbscomponent.bean.ResponseResult;
import com.torrilor.bbscomponent.dataviews.feed.RequestCallback;
import com.torrilor.bbscomponent.http.Http;
import com.torrilor.bbscomponent.http.HttpResponseCallback;

import java.util.List;

import unnamed.StringUtils2;

public class BbsListRequest extends BaseListRequest<NewGetHotTopics, BbsListAdapter.BbsListHolder> {
    private String mCategory;

    public BbsListRequest(String forum) {
        mCategory = forum;
    }

    @Override
    public void init(Activity activity, RequestCallback callback, RecyclerView recyclerView) {
        super.init(activity, callback, recyclerView, new BbsListAdapter(activity));
    }

    @Override
    public void request(boolean clearPre) {
        // With no category, nothing is sent and no callback fires.
        if (StringUtils2.isEmpty(mCategory)) return;
        Http.getGW("cms-app/v1/bbs/new_hot_topics")
                .addParam("topicType", mCategory)
                .addParam("page", mPage)
                .execute(new HttpResponseCallback<ResponseResult<List<NewGetHotTopics>>>() {
                    @Override
                    public void onHttpFailed(String errMsg) {
                        // A failed request ends in onError with the bbs_data_error toast.
                        onListResponse(false, null, clearPre);
                    }

                    @Override
                    public void onHttpSuccess(ResponseResult<List<NewGetHotTopics>> data) {
                        // This local shadows the field of the same name; the field changes only
                        // inside handleResponse.
                        List<NewGetHotTopics> mDatas = data.getData();
                        // Every non-null page, empty or not, reaches onListResponse.
                        if (mDatas != null) {
                            onListResponse(true, mDatas, clearPre);
                        }
                    }

                });
    }

    @Override
    public boolean handleResponse(List<NewGetHotTopics> datas, boolean clearPre) {
        if (clearPre) {
            // The old list object is emptied before it is replaced, so anyone holding an earlier
            // getDatas result sees it cleared. mDatas then becomes the very list from the
            // response.
            mDatas.clear();
            mDatas = datas;
            mAdapter.setDatas(mDatas);
        } else {
            // The base class adds the page and shows the reached-bottom toast for an empty one.
            return super.handleResponse(datas, clearPre);
        }
        // A null or empty first page returns false, so onNoData follows.
        return mDatas != null && mDatas.size() > 0;
    }
}
