/*
 * Shared paging and result handling for list screens backed by a RecyclerView adapter. init stores
 * the activity, callback and adapter and creates the item list. A subclass implements request,
 * which sends one page and hands the result to onDataResponse as a JSON string or to
 * onListResponse as a parsed list. first restarts from page 1 with clearPre true, and next
 * advances the page with clearPre false. handleResponse replaces or appends adapter data, and the
 * outcome reaches RequestCallback as onSuccess, onNoData or onError, each carrying the same flag.
 */
package com.torrilor.bbscomponent.request;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.adapter.BaseListAdapter;
import com.torrilor.bbscomponent.bean.ResponseListResult;
import unnamed.ParameterizedTypeImpl;
import com.torrilor.bbscomponent.dataviews.feed.RequestCallback;
import com.torrilor.bbscomponent.utils.ToastUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;

/**
 * 统一所有列表页请求处理
 */

@NBSInstrumented
public abstract class BaseListRequest<T, VH extends RecyclerView.ViewHolder> {
    protected Activity mActivity;
    protected BaseListAdapter<T, VH> mAdapter;
    RecyclerView mRecyclerView;
    protected List<T> mDatas;
    RequestCallback mCallBack;

    /**
     * The page number sent by request. first sets it to 1 and next increments it before sending,
     * so the second page is 2.
     */
    int mPage = 1;
    int mSize = 20;
    long mShownOffset = 0;

    public abstract void init(Activity activity, RequestCallback callback, RecyclerView recyclerView);

    public void init(Activity activity, RequestCallback callback, RecyclerView recyclerView, BaseListAdapter<T, VH> adapter) {
        mActivity = activity;
        mCallBack = callback;
        mRecyclerView = recyclerView;
        mDatas = new ArrayList<>();
        // A null adapter attaches nothing and keeps any earlier mAdapter. handleResponse calls
        // mAdapter, so one must be set by then.
        if (adapter != null) {
            mAdapter = adapter;
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    // 加载第一页
    public void first() {
        mShownOffset = 0;
        mPage = 1;
        request(true);
    }

    // 加载下一页
    public void next() {
        mPage++;
        request(false);
    }

    // 发送请求
    public abstract void request(boolean clearPre);

    // 查询数据，处理数据
    void onDataResponse(boolean response, String message, boolean forceToAdd) {
        try {
            // A finishing or destroyed activity gets no callback at all.
            if (mActivity != null && (mActivity.isFinishing() || mActivity.isDestroyed())) {
                return;
            }
            if (!response) {
                mCallBack.onError(forceToAdd);
                // Uses the server message as the toast text when there is one, otherwise the
                // bbs_data_error string.
                ToastUtils.showTextToast(StringUtils2.isEmpty(message) ? mActivity.getString(R.string.bbs_data_error) : message);
                return;
            } else if (StringUtils2.isEmpty(message)) {
                mCallBack.onNoData(forceToAdd);
                return;
            }
            boolean success = handleResponse(message, forceToAdd);
            if (success) {
                mCallBack.onSuccess(forceToAdd);
            } else {
                mCallBack.onNoData(forceToAdd);
            }
        } catch (Exception ex) {
            // Any exception, including a JSON parse failure inside handleResponse, is reported as
            // onError.
            mCallBack.onError(forceToAdd);
            ex.printStackTrace();
        }

    }

    // 查询数据，处理数据
    protected void onListResponse(boolean response, List<T> datas, boolean forceToAdd) {
        try {
            if (mActivity != null && (mActivity.isFinishing() || mActivity.isDestroyed())) {
                return;
            }
            if (!response) {
                mCallBack.onError(forceToAdd);
                ToastUtils.showTextToast(mActivity.getString(R.string.bbs_data_error));
                return;
            }
            boolean success = handleResponse(datas, forceToAdd);
            if (success) {
                mCallBack.onSuccess(forceToAdd);
            } else {
                mCallBack.onNoData(forceToAdd);
            }
        } catch (Exception ex) {
            mCallBack.onError(forceToAdd);
            ex.printStackTrace();
        }

    }


    public boolean handleResponse(String message, boolean clearPre) throws Exception {
        // Reads T from the concrete class's direct generic superclass. For BbsListRequest this is
        // NewGetHotTopics, so message is parsed as ResponseListResult<NewGetHotTopics>. A subclass
        // whose direct superclass is not parameterized makes this cast throw.
        Type[] types = ((ParameterizedType) (getClass().getGenericSuperclass())).getActualTypeArguments();
        Type type = new ParameterizedTypeImpl(ResponseListResult.class, new Type[]{types[0]});
        Gson gson = new Gson();
        ResponseListResult<T> data = (ResponseListResult<T>) NBSGsonInstrumentation.fromJson(gson, message, type);
        if (data == null) return false;
        List<T> datas = data.data;
        if (datas == null || datas.size() <= 0) {
            if (clearPre) {
                mDatas.clear();
            } else {
                // A later page with no items shows the reached-bottom toast.
                ToastUtils.showTextToast(mActivity.getString(R.string.bbs_pull_bottom));
            }

        } else {
            if (clearPre) {
                mDatas.clear();
                mDatas.addAll(datas);
            }
        }
        if (clearPre) {
            mAdapter.setDatas(mDatas);
        } else {
            // Later pages go only to the adapter; mDatas keeps the first page's items.
            mAdapter.addDatas(datas);
        }
        // The result depends only on mDatas. After a first page of 20 items, an empty next page
        // still returns true and ends in onSuccess. An empty first page returns false and ends in
        // onNoData.
        return mDatas != null && mDatas.size() > 0;
    }

    /**
     * Same rules as the JSON overload, applied to a list that is already parsed.
     */
    public boolean handleResponse(List<T> datas, boolean clearPre) {
        if (datas == null || datas.size() <= 0) {
            if (clearPre) {
                mDatas.clear();
            } else {
                ToastUtils.showTextToast(mActivity.getString(R.string.bbs_pull_bottom));

            }

        } else {
            if (clearPre) {
                mDatas.clear();
                mDatas.addAll(datas);
            }
        }
        if (clearPre) {
            mAdapter.setDatas(mDatas);
        } else {
            mAdapter.addDatas(datas);
        }
        return mDatas != null && mDatas.size() > 0;
    }


    /**
     * Returns the held list itself, which the next first-page load clears and refills.
     */
    public List<T> getDatas() {
        return mDatas;
    }
}
