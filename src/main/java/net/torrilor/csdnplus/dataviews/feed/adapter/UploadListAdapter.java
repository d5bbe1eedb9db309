/*
 * Binds the user's uploaded files into rows and handles each row's "more" menu. Each bind stamps
 * the adapter's category and the row position onto the bean and registers the adapter as the row's
 * MoreClickListener. onMoreClick reuses one UploadMoreDialog. Its hide action calls the hideSource
 * API and, on a 200 response, marks the bean 103 and rebinds that row. Its edit action opens an
 * edit deep link for the bean.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UploadFileBean;
import net.torrilor.view.BaseListAdapter;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DeepLinkRouter;
import unnamed.UploadMoreDialog;

/***
 上传列表
 */
public class UploadListAdapter extends BaseListAdapter<UploadFileBean, UploadListViewHolder> implements UploadListViewHolder.MoreClickListener {

    private LayoutInflater inflater;

    /**
     * Created on the first more-click and reused for every later row.
     */
    private UploadMoreDialog moreMenu;

    /**
     * Written onto each bound bean and sent as the category parameter when editing.
     */
    private String category;

    public UploadListAdapter(Context context, List<UploadFileBean> mDatas, String category) {
        super(context, mDatas);
        // mContext is set by the base constructor, so it is read only after super.
        inflater = LayoutInflater.from(mContext);
        this.category = category;

    }


    @NonNull
    @Override
    public UploadListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UploadListViewHolder(inflater.inflate(R.layout.item_upload_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UploadListViewHolder holder, int pos) {
        if (this.mDatas != null) {

            final UploadFileBean bean = mDatas.get(pos);
            if (bean != null) {
                // Mutates the shared bean, so its category and pos reflect the latest bind.
                bean.category = this.category;
                bean.pos = pos;
                holder.bind(bean, pos);
                holder.setOnUploadMoreClickListener(this);
            }
        }
    }

    @Override
    public void onMoreClick(final UploadFileBean bean, final int position) {
        if (moreMenu == null) {
            moreMenu = new UploadMoreDialog(this.mContext);
        }
        moreMenu.setFile(bean);
        // Replaced on every open so the handlers use the bean and position of the row just tapped.
        moreMenu.setOnMenuClickListener(new UploadMoreDialog.OnMenuClickListener() {
            @Override
            public void onHideClick(UploadFileBean file) {
                requestHide(bean, position);
            }

            @Override
            public void onEditClick() {
                if (bean != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("category", category);
                    String url = "sampleapp://portal.example/mine/upload/edit?id=" + bean.id;
                    // The cast requires the adapter's context to be an Activity.
                    DeepLinkRouter.openUrl((Activity) mContext, url, params);
                }
            }
        });
        moreMenu.show();
    }

    /**
     * 请求隐藏
     */
    private void requestHide(final UploadFileBean bean, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("sourceId", bean.id);
        ApiClient.getService().hideSource(params).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> apiCall, ApiResponse<ResponseResult<Object>> apiResponse) {
                // Only a non-null body with code 200 changes the row; any other response, or a
                // failure, leaves it as is.
                if (apiResponse.body() != null && apiResponse.body().code == 200) {
                    // UploadListViewHolder shows status 103 as "已私密". notifyItemChanged rebinds
                    // the row to show it, using the position captured when the menu opened.
                    bean.status = 103;
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> apiCall, Throwable throwable) {

            }
        });
    }

}
