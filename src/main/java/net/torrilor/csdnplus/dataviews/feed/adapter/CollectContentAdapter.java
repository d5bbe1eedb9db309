/*
 * Lists collected items in a RecyclerView in which every row is a CollectContentHolder inflated
 * from the same layout, whatever the view type. Each bind wires the holder's callbacks back into
 * the adapter. Item clicks go to the external listener. Delete goes through deleteCollectAt. Move
 * opens a folder dialog built from the item. The share callback opens the folder detail screen.
 * Deleting removes the row locally at once while the cancel request runs asynchronously, and the
 * result is reported by a toast and a refresh event on the event bus.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.CollectDetailActivity;
import net.torrilor.csdnplus.bean.CollectContentBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.gw.AddCollectRequest;
import net.torrilor.csdnplus.bean.gw.CancelCollectRequest;
import net.torrilor.csdnplus.dataviews.CollectFileDialog;
import net.torrilor.csdnplus.dataviews.CollectFileDialog2;
import net.torrilor.view.BaseListAdapter;

import org.jetbrains.annotations.NotNull;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import unnamed.EventBus;
import unnamed.ApiCallback;
import unnamed.CollectEvent;

public class CollectContentAdapter extends BaseListAdapter<CollectContentBean, RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_ITEM = 1000;

    public static final int VIEW_TYPE_EMPTY = 1002;

    public static final int VIEW_TYPE_LOADING = 1003;

    public OnItemClickListener onItemClickListener;

    public CollectFileDialog fileDialog;

    /**
     * Handed to each CollectFileDialog2 that showFileDialog creates, so it must be set before a
     * move dialog is opened to take effect.
     */
    public CollectFileDialog.OnDialogDismissCallback fileDialogListener;

    /**
     * Copied into each holder only when it is bound; setEditMode triggers no rebind, so rows
     * already on screen change only after their next bind.
     */
    public boolean editMode = false;

    /**
     * Passed on as an extra when openDetail starts the detail screen.
     */
    public String collectPageUser;

    public CollectContentAdapter(Context context) {
        super(context);
    }

    public void setFileDialogListener(CollectFileDialog.OnDialogDismissCallback fileDialogListener) {
        this.fileDialogListener = fileDialogListener;
    }

    private void dispatchItemClick(CollectContentBean item) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(item);
        }
    }

    /**
     * Only reorders the arguments into the order deleteCollectAt expects.
     */
    private void deleteCollect(int position, int id, String source) {
        deleteCollectAt(id, source, position);
    }

    private void onMoveClick2(CollectContentBean item) {
        showFileDialog(item);
    }

    /**
     * The folder id is sent as a string extra; collect2collect is always -2 from this path.
     */
    private void openDetail(CollectContentBean item) {
        Intent intent = new Intent(mContext, CollectDetailActivity.class);
        intent.putExtra("dir_id", item.getFolderId() + "");
        intent.putExtra("username", item.getUsername());
        intent.putExtra("collect_page_user", collectPageUser);
        intent.putExtra("collect2collect", -2);
        mContext.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(@NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        // With an empty or null list, nothing is bound and the holder keeps whatever it showed
        // before.
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }

        // A null entry is skipped the same way, leaving the recycled holder's old content.
        if (mDatas.get(position) == null) {
            return;
        }
        // The cast holds because onCreateViewHolder only ever creates CollectContentHolder.
        CollectContentHolder collectHolder = (CollectContentHolder) holder;
        CollectContentBean item = mDatas.get(position);
        collectHolder.setShowMore(editMode);
        collectHolder.bind(item);
        // Listeners are set again on every bind because holders are recycled across items.
        collectHolder.setOnItemClickListener(this::dispatchItemClick);
        // The delete lambda captures the position of this bind. deleteCollectAt calls
        // notifyDataSetChanged, so after a removal every row is bound again with current
        // positions.
        collectHolder.setOnDelClickListener((int id, String source) -> deleteCollect(position, id, source));
        collectHolder.setOnMoveClickListener(this::onMoveClick2);
        collectHolder.setOnShareClickListener(this::openDetail);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CollectContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_collect_normal, parent, false));
    }


    public final void cancelCollect(int id, String source) {
        // An id of 0 sends no request and shows no toast, although deleteCollectAt still removes
        // the row.
        if (id == 0) return;
        CancelCollectRequest cancelCollectRequest = new CancelCollectRequest();
        // The request takes an array of ids; here it always holds the single id as a string.
        cancelCollectRequest.ids = new String[]{String.valueOf(id)};
        cancelCollectRequest.source = source;

        ApiClient.getInstance()
                .cancelCollect(cancelCollectRequest)
                .enqueue(new ApiCallback<ResponseResult>() {
                    // On failure a toast is shown and a refresh event is posted so the list reloads.
                    @Override
                    public void onFailure(@NotNull ApiCall<ResponseResult> call, @NotNull Throwable t) {
                        notifyCancelFailed();
                    }

                    @Override
                    public void onResponse(@NotNull ApiCall<ResponseResult> call, @NotNull ApiResponse<ResponseResult> response) {
                        // Only a body with code 200 counts as success. Any other response is
                        // handled like a failure.
                        if (response.body() != null && response.body().getCode() == 200) {
                            Toast.makeText(mContext, "取消收藏", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new CollectEvent("collect.refresh"));
                        } else {
                            notifyCancelFailed();
                        }
                    }
                });


    }

    /**
     * Both failure paths land here: a transport error and a response without code 200. The row is
     * already gone locally by then, so the refresh event lets subscribers reload the list.
     */
    private void notifyCancelFailed() {
        Toast.makeText(mContext, "取消收藏失败", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new CollectEvent("collect.refresh"));
    }

    public final void showFileDialog(CollectContentBean item) {
        CollectFileDialog2 collectFileDialog = new CollectFileDialog2(mContext);
        collectFileDialog.setDismissCallback(fileDialogListener);
        // A null item gives a null request and an empty source string.
        collectFileDialog.showWithRequest(buildAddRequest(item), item != null ? item.getSource() : "");
    }

    public final AddCollectRequest buildAddRequest(CollectContentBean item) {
        if (item == null) return null;
        AddCollectRequest addCollectRequest = new AddCollectRequest();
        addCollectRequest.sourceId = item.getSourceId();
        // String.valueOf turns a null URL into the text "null" rather than leaving the field null.
        addCollectRequest.url = String.valueOf(item.getUrl());
        addCollectRequest.title = item.getTitle();
        addCollectRequest.author = item.getAuthor();
        addCollectRequest.source = item.getSource();
        addCollectRequest.description = item.getDescription();
        return addCollectRequest;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public interface OnItemClickListener {
        void onItemClick(CollectContentBean bean);
    }

    public interface OnMoveClickListener {
        void onMoveClick(CollectContentBean bean);
    }

    public void setCollectPageUser(String collectPageUser) {
        this.collectPageUser = collectPageUser;
    }

    /**
     * The request is only enqueued, so the row is removed before the server answers. position must
     * be a valid index into mDatas, or remove throws IndexOutOfBoundsException. The whole list is
     * then redrawn rather than just the removed item.
     */
    public final void deleteCollectAt(int id, String source, int position) {
        cancelCollect(id, source);
        mDatas.remove(position);
        notifyDataSetChanged();
    }
}
