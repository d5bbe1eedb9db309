/*
 * Shows a list of saved favorites and handles deleting an entry or moving it to another folder. On
 * each bind, the row's delete and move listeners are wired to this adapter's methods with the row
 * position captured at that moment. A delete queues a cancel request and removes the row from
 * mDatas at once. A move opens a CollectFileDialog2 whose completion callback removes the row.
 * Both paths end with a full notifyDataSetChanged, and a successful or failed cancel, or a
 * finished move, posts a "collect.refresh" CollectEvent on the app event bus.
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
import net.torrilor.csdnplus.dataviews.CollectFileDialog2;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.view.BaseListAdapter;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppEventBus;
import unnamed.CollectEvent;

public class NewCollectDetailListAdapter extends BaseListAdapter<FavoritesBean, RecyclerView.ViewHolder> {

    public Activity activity;
    /**
     * Read on every bind and passed to the holder; setting it does not redraw anything, so
     * existing rows change only when they are bound again.
     */
    public boolean manageMode;
    public CollectFileDialog2 fileDialog;
    /**
     * Passed to each CollectHolder only when it is created, like showTitle, so a later change
     * reaches only holders created afterwards.
     */
    public String collectSource = "";

    public boolean showTitle = false;

    public static final int ACTION_CODE_1001 = 1001;
    public static final int ACTION_CODE_1002 = 1002;
    public static final int ACTION_CODE_1003 = 1003;
    public static final int ACTION_CODE_1004 = 1004;

    public NewCollectDetailListAdapter(Activity context, List<FavoritesBean> datas) {
        super(context, datas);
        this.activity = context;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Null entries are skipped, so a recycled holder keeps showing whatever it last bound.
        if (mDatas.get(position) != null) {
            FavoritesBean bean = mDatas.get(position);
            // The cast holds because onCreateViewHolder only ever creates CollectHolder.
            CollectHolder collectHolder = (CollectHolder) holder;
            collectHolder.setCanManage(manageMode);
            collectHolder.bind(activity, bean);
            // The position is fixed when the row is bound, and both callbacks act on that index.
            // deleteCollect and removeItem then rebind every row through notifyDataSetChanged.
            collectHolder.setItemListener((id, source) -> onDeleteClick(position, id, source));
            collectHolder.setMoveListener((favoritesBean1, favoritesBean2) -> onMoveClick4(position, favoritesBean1, favoritesBean2));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CollectHolder(LayoutInflater.from(mContext).inflate(R.layout.item_collect_normal, parent, false), collectSource, showTitle);
    }

    public interface OpenClickListener {
        void onOpenClick(CollectContentBean bean);
    }

    public interface MoveClickListener {
        void onMoveClick(FavoritesBean oldFavor, FavoritesBean newFavor);
    }

    public interface DelClickListener {
        void onDelClick(int id, String source);
    }


    /**
     * 移动到其他收藏夹
     */
    private void onMoveClick4(int position, FavoritesBean oldFavor, FavoritesBean newFavor) {
        showMoveDialog(oldFavor, newFavor, position);
    }

    /**
     * 显示移动弹窗
     */
    public final void showMoveDialog(FavoritesBean oldFavor, FavoritesBean newFavor, int position) {
        try {
            AnalysisTrackingUtils.trackFavoriteOtherClick("移动");
            CollectFileDialog2 dialog = new CollectFileDialog2(mContext);
            // The dialog gets the source folder id. Its callback goes through removeItem, which
            // drops this row, refreshes the list and posts the refresh event.
            dialog.setFavoriteState(oldFavor.getFolderId(), () -> {
                removeItem(position);
            });
            // The request carries newFavor's data while the source type comes from oldFavor. A
            // null oldFavor throws earlier at getFolderId; the catch below prints it and no dialog
            // is shown.
            dialog.showWithRequest(buildAddRequest(oldFavor, newFavor), oldFavor.getSource());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies source, sourceId, url, title, author and description from newFavor into a new
     * request. oldFavor is only null-checked, and a null in either argument yields null.
     */
    public final AddCollectRequest buildAddRequest(FavoritesBean oldFavor, FavoritesBean newFavor) {
        if (oldFavor == null || newFavor == null) return null;
        AddCollectRequest request = new AddCollectRequest();
        request.source = newFavor.getSource();
        request.sourceId = newFavor.getSourceId();
        request.url = String.valueOf(newFavor.getUrl());
        request.title = newFavor.getTitle();
        request.author = newFavor.getAuthor();
        request.description = newFavor.getDescription();

        return request;
    }

    /**
     * 删除点击
     */
    private void onDeleteClick(int position, int collectId, String source) {
        //移除当前列表item，刷新
        deleteCollect(collectId, source, position);
    }


    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
    }

    /**
     * 删除
     */
    public final void deleteCollect(int collectId, String source, int position) {
        // The cancel request is only queued here, and the row is removed at once without waiting
        // for the reply. A collectId of 0 sends nothing but still removes the row.
        cancelCollect(collectId, source);
        // List.remove(int) throws for an index outside the list; removeItem checks the size first.
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public void setCollectSource(String collectSource) {
        this.collectSource = collectSource;
    }


    /**
     * 取消收藏
     *
     * @param collectId 收藏id
     */
    public final void cancelCollect(int collectId, String source) {
        // An id of 0 sends no request, shows no toast and posts no event.
        if (collectId == 0) return;
        AnalysisTrackingUtils.trackFavoriteOtherClick("取消收藏");
        CancelCollectRequest request = new CancelCollectRequest();
        // Ids go as strings in an array; this sends a single one, e.g. 42 becomes {"42"}.
        request.ids = new String[]{"" + collectId};
        request.source = source;
        ApiClient.getService().cancelCollect(request).enqueue(new ApiCallback<ResponseResult>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult> call, @NonNull ApiResponse<ResponseResult> response) {
                // Only a body code of 200 shows the toast and posts the refresh event. Other codes
                // are silent; a failure shows a toast and posts the refresh event to reload the list.
                if (response.body() != null && response.body().getCode() == 200) {
                    Toast.makeText(mContext, "取消收藏", Toast.LENGTH_SHORT).show();
                    AppEventBus.getDefault().post(new CollectEvent("collect.refresh"));
                }
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult> call, @NonNull Throwable t) {
                Toast.makeText(mContext, "取消收藏失败", Toast.LENGTH_SHORT).show();
                AppEventBus.getDefault().post(new CollectEvent("collect.refresh"));
            }
        });

    }

    /**
     * A position at or past the current size removes nothing, e.g. position 5 with 5 items, but
     * the list is still refreshed and the event still posted.
     */
    private void removeItem(int position) {
        if (position < mDatas.size()) {
            mDatas.remove(position);
        }
        notifyDataSetChanged();
        AppEventBus.getDefault().post(new CollectEvent("collect.refresh"));
    }

    /**
     * Like collectSource, this is read only when holders are created.
     */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

}
