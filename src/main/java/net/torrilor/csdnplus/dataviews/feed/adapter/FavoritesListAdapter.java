/*
 * Shows a user's favorites in a RecyclerView, one CollectHolder per entry, and handles deleting
 * and moving them. Each bind passes the edit mode to the holder and wires its delete and move
 * callbacks back to the adapter with the row position. Delete cancels the favorite on the server
 * and removes the row at once. Move opens a shared CollectFileDialog and removes the row when the
 * dialog calls back. Both paths can post a collect.refresh CollectEvent on EventBus.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.CollectContentBean;
import net.torrilor.csdnplus.bean.FavoritesBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.gw.AddCollectRequest;
import net.torrilor.csdnplus.bean.gw.CancelCollectRequest;
import net.torrilor.csdnplus.dataviews.CollectFileDialog;
import net.torrilor.view.BaseListAdapter;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CollectEvent;
import org.greenrobot.eventbus.EventBus;

public class FavoritesListAdapter extends BaseListAdapter<FavoritesBean, RecyclerView.ViewHolder> {

    public interface DelClickListener {
        void onDelClick(int favoritesId, String source);
    }

    public interface MoveClickListener {
        void onMoveClick(FavoritesBean item, FavoritesBean favoritesBean);
    }

    public interface OpenClickListener {
        void onOpenClick(CollectContentBean item);
    }

    public static final int ITEM_DELETE = 1001;
    public static final int ITEM_MOVE = 1002;
    public static final int ITEM_OPEN = 1003;
    public static final int ITEM_SHARE = 1004;

    public Activity activity;
    /**
     * sourceFilter and showFolder reach a CollectHolder only when it is created, so setting them
     * later does not change holders that already exist.
     */
    public String sourceFilter = "";
    public boolean showFolder = false;
    public boolean editMode;
    public CollectFileDialog fileDialog;
    /**
     * The position of the row opened most recently in the move dialog. The dialog's removal
     * callback reads it when the move finishes.
     */
    private int movePosition;

    public FavoritesListAdapter(Activity activity, List<FavoritesBean> datas) {
        super(activity, datas);
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        CollectHolder holder = new CollectHolder(LayoutInflater.from(mContext).inflate(R.layout.item_collect_normal, parent, false), sourceFilter, showFolder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry gets no binding and keeps whatever the recycled holder last showed.
        if (mDatas.get(position) != null) {
            FavoritesBean item = mDatas.get(position);
            CollectHolder collectHolder = (CollectHolder) holder;
            collectHolder.setCanManage(editMode);
            collectHolder.bind(activity, item);
            collectHolder.setHighlighted(true);
            // Both lambdas capture the position at bind time. Removals call notifyDataSetChanged,
            // so every row is bound again and gets its new position.
            collectHolder.setItemListener((collectId, source) -> {
                onDeleteClick(position, collectId, source);
            });
            collectHolder.setMoveListener((filterBean, favoritesBean) -> {
                onMoveClick3(position, filterBean, favoritesBean);
            });
        }
    }

    private void onDeleteClick(int position, int collectId, String source) {
        deleteFavorite(collectId, source, position);

    }

    private void onMoveClick3(int position, FavoritesBean filterBean, FavoritesBean favoritesBean) {
        showMoveDialog(filterBean, favoritesBean, position);
    }

    public final void showMoveDialog(FavoritesBean filterBean, FavoritesBean favoritesBean, int position) {
        try {
            movePosition = position;
            // The dialog is built once and reused. Its folder and callback are set from the
            // filterBean it was first built with. movePosition lets that single callback remove
            // whichever row opened the dialog last.
            if (fileDialog == null) {
                fileDialog = new CollectFileDialog(mContext);
                fileDialog.setFolder(filterBean.getFolderId(), () -> {
                    removeItem(movePosition);
                });
            }

            // The request is null when either bean is null, and it is passed on to the dialog as
            // it is.
            AddCollectRequest request = buildAddRequest(filterBean, favoritesBean);
            // The source is taken from filterBean, or is an empty string when filterBean is null.
            fileDialog.showWithRequest(request, filterBean != null ? filterBean.getSource() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final AddCollectRequest buildAddRequest(FavoritesBean filterBean, FavoritesBean favoritesBean) {
        if (filterBean == null || favoritesBean == null) {
            return null;
        }
        AddCollectRequest request = new AddCollectRequest();
        request.source = favoritesBean.getSource();
        request.sourceId = favoritesBean.getSourceId();
        // String.valueOf turns a null url into the text "null" rather than leaving the field null.
        request.url = String.valueOf(favoritesBean.getUrl());
        request.title = favoritesBean.getTitle();
        request.author = favoritesBean.getAuthor();
        request.description = favoritesBean.getDescription();
        return request;
    }


    private void removeItem(int position) {
        // An out-of-range position removes nothing but still redraws the list and posts the
        // refresh event.
        if (position < mDatas.size()) {
            mDatas.remove(position);
        }
        notifyDataSetChanged();
        EventBus.getDefault().post(new CollectEvent("collect.refresh"));
    }

    public void setEditMode(boolean edit) {
        this.editMode = edit;
    }

    /**
     * The row is removed and redrawn at once, without waiting for the server reply. A failed
     * cancel posts the refresh event that reloads the list.
     */
    public final void deleteFavorite(int favoritesId, String source, int position) {
        cancelCollect(favoritesId, source);
        // The row is removed here even when collectId is 0 and cancelCollect sent no request.
        mDatas.remove(position);
        notifyDataSetChanged();

    }

    public void setSourceFilter(String sourceFilter) {
        this.sourceFilter = sourceFilter;
    }

    public void setShowFolder(boolean showFolder) {
        this.showFolder = showFolder;
    }

    public final void cancelCollect(int collectId, String source) {
        // An id of 0 sends nothing and shows no toast.
        if (collectId == 0) return;
        CancelCollectRequest cancelCollectRequest = new CancelCollectRequest();
        // ids holds just this one id as a decimal string; for example, 57 becomes "57".
        cancelCollectRequest.ids = new String[]{collectId + ""};
        cancelCollectRequest.source = source;
        // A body with code 200 shows the toast and posts the refresh event for other listeners; a
        // failure shows a toast and posts the refresh event to reload the list.
        ApiClient.getService().cancelCollect(cancelCollectRequest).enqueue(new ApiCallback<ResponseResult>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult> apiCall, @NonNull Throwable th) {
                Toast.makeText(mContext, "取消收藏失败", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new CollectEvent("collect.refresh"));
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult> apiCall, @NonNull ApiResponse<ResponseResult> apiResponse) {
                // A reply with no body, or with a code other than 200, shows no toast and posts no
                // event, so the row that was already removed stays gone.
                if (apiResponse.body() != null && apiResponse.body().getCode() == 200) {
                    Toast.makeText(mContext, "取消收藏", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new CollectEvent("collect.refresh"));
                }
            }
        });
    }
}
