/*
 * Binds one creation-list entry to a row view and runs the server actions offered for that entry,
 * such as deleting, restoring, pinning, updating or hiding it. bind copies a CreationListEntity
 * into the views and rebuilds columnRequest, which the column actions send. A click on the row
 * opens the article or the entry's route URL, the more button opens the editor, and a long press
 * leads through two confirmation dialogs to deleteDraft. Each action enqueues an asynchronous
 * call. Delete-style calls report success to the RemoveListener through DeleteCallback, and update
 * and pin calls ask the RefreshListener to reload. The callbacks read the holder's fields
 * (creationEntity, listType, the listeners) when they fire, so a later bind or setter changes what
 * an older pending call sees.
 */
package net.torrilor.csdnplus.module.draftbox;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinkIdRequest;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.column.model.ColumnDetailResponse;
import net.torrilor.csdnplus.module.common.dialog.bottom.BottomDialogItemEntity;
import net.torrilor.csdnplus.module.creationList.model.AritcleBaseRequest;
import net.torrilor.csdnplus.module.creationList.model.ColumnBaseRequest;
import net.torrilor.csdnplus.module.creationList.model.CreationListEntity;
import net.torrilor.csdnplus.module.creationList.model.CreationTagEntity;
import net.torrilor.csdnplus.module.live.personal.edit.entity.LiveInfoUpdateRequest;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.roundview.RoundFrameLayout;
import net.torrilor.roundview.RoundTextView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CommonDialogs;
import unnamed.DialogCallback;
import unnamed.ConfirmDialog;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.ImageLoadHelper;
import unnamed.ImageLoader2;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class DraftHolder extends RecyclerView.ViewHolder {

    /**
     * Null until bind is called, and set to null again by bind(null). The click listeners read it
     * when the click happens, not when they are installed.
     */
    public CreationListEntity creationEntity;
    public final Context context;
    public final Activity activity;
    public final CSDNTextView titleView;
    public final ImageView coverView;
    public final LinearLayout tagsLayout;
    public final TextView descView;
    public final TextView timeView;
    public final RoundTextView moreButton;
    public final RoundFrameLayout coverFrame;
    public final ImageView playIcon;
    /**
     * Either listener may be null. Every callback checks for null before using it, so with no
     * listener set, a successful call shows no success toast and does nothing else.
     */
    public RemoveListener removeListener;
    public RefreshListener refreshListener;
    /**
     * Created on the first updateMenuItem call and reused after that. Only its text and click
     * listener are rewritten.
     */
    public BottomDialogItemEntity moreMenuItem;
    /**
     * When non-null, a row click opens the article URL instead of the route URL. bind alone never
     * clears it, so once bindWithColumn has set it, the holder keeps that click behavior.
     */
    public ColumnDetailResponse columnDetail;
    /**
     * Null before the first bind of a non-null entity. The column actions and toggleShow check it
     * and do nothing while it is null.
     */
    public ColumnBaseRequest columnRequest;
    /**
     * Two values change behavior: "recycle" blocks opening column entries and sets getItemStatus
     * to 2, and "deleted" sets the flag sent by deleteDraft.
     */
    public String listType = "";

    public DraftHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        // The row must be inflated from an Activity context, or this cast throws
        // ClassCastException.
        this.activity = (Activity) context;
        this.titleView = itemView.findViewById(R.id.tv_creation_title);
        this.coverView = itemView.findViewById(R.id.img_creation_cover);
        this.tagsLayout = itemView.findViewById(R.id.ll_creation_tags);
        this.descView = itemView.findViewById(R.id.tv_creation_desc);
        this.timeView = itemView.findViewById(R.id.tv_creation_time);
        this.moreButton = itemView.findViewById(R.id.tv_creation_more);
        this.coverFrame = itemView.findViewById(R.id.frag_creation_cover);
        this.playIcon = itemView.findViewById(R.id.img_play);
        this.moreButton.setOnClickListener(v -> {
            openEditor();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // Returning true consumes the long press, so the row's normal click does not also fire.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                ConfirmDialog dialog = new ConfirmDialog(context, "删除草稿");
                dialog.setAffirmClickListener(new ConfirmDialog.AffirmClickListener() {
                    @Override
                    public void onAffirmClick() {
                        // The title is read when the first dialog is confirmed, so it belongs to
                        // whatever entity is bound at that moment.
                        String content = "确认要删除草稿「 " + creationEntity.getTitle() + " 」";
                        // The second dialog opens on the app's top activity, not on this row's
                        // context. Its first button does nothing, and only the second button sends
                        // deleteDraft for the currently bound entity.
                        DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", content, new DialogCallback() {
                            @Override
                            public void onFirst() {
                            }

                            @Override
                            public void onSecond() {
                                deleteDraft(creationEntity);
                            }
                        }).setButtonTexts("取消", "确定").show();
                    }
                });
                dialog.showDialog();
                return true;
            }
        });
        // Order of checks: column mode goes first and always opens the article. Otherwise a column
        // entry in the recycle list is ignored, and anything else follows its route URL. Click
        // tracking runs on every path, including when no entity is bound.
        itemView.setOnClickListener(v -> {
            if (columnDetail != null) {
                openArticle();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            if (creationEntity != null) {
                if ("column".equals(creationEntity.getType()) && StringUtils2.isNotEmpty(listType) && "recycle".equals(listType)) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                HashMap<String, Object> statisticInfo = null;
                // Only column entries send statistics (their id and title). For every other type
                // the map stays null.
                if ("column".equals(creationEntity.getType())) {
                    statisticInfo = new HashMap<>();
                    statisticInfo.put("column_id", creationEntity.getId());
                    statisticInfo.put("columnTitle", creationEntity.getTitle());
                }
                DeepLinkRouter.openUrl((Activity) context, creationEntity.getRouteUrl(), statisticInfo);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public void bind(CreationListEntity creationEntity) {
        this.creationEntity = creationEntity;
        // A null entity is stored and the method returns before touching any view or
        // columnRequest.
        if (creationEntity == null) return;
        this.columnRequest = new ColumnBaseRequest();
        this.columnRequest.setColumn_id(creationEntity.getId());
        // The more button is hidden for "ask" entries and shown for all other types.
        if (isNotAskType()) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams titleLayoutParams = titleView.getLayoutParams();
        // Only the first cover URL is shown. With a cover, the title is fixed at 48dp high.
        // Without one, the cover frame becomes INVISIBLE, which keeps its layout space, and the
        // title wraps its content.
        if (this.creationEntity.getCoverList() != null && this.creationEntity.getCoverList().size() > 0) {
            coverFrame.setVisibility(View.VISIBLE);
            String url = this.creationEntity.getCoverList().get(0);
            ImageLoader2.getInstance().displayImage(context, url, coverView);
            titleLayoutParams.height = DensityUtils4.dpToPx(48);
            // A play icon appears only for "live" and "video" entries, and each uses a different
            // drawable. Any other type hides the icon, so a recycled row does not keep one from an
            // earlier entry.
            if ("live".equals(creationEntity.getType())) {
                playIcon.setVisibility(View.VISIBLE);
                ImageLoadHelper.loadDrawable(R.drawable.icon_live_play_white, context, playIcon);
            } else if ("video".equals(creationEntity.getType())) {
                playIcon.setVisibility(View.VISIBLE);
                playIcon.setImageResource(R.drawable.ic_blink_video_play);
            } else {
                playIcon.setVisibility(View.GONE);
            }
        } else {
            coverFrame.setVisibility(View.INVISIBLE);
            titleLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        titleView.setContent(creationEntity.getTitle());
        descView.setText(creationEntity.getDesc());
        timeView.setText(creationEntity.getTime());
        // Holders are recycled, so tags from the previous entry must be removed first or they
        // would pile up.
        tagsLayout.removeAllViews();
        if (this.creationEntity.getTagList() != null && this.creationEntity.getTagList().size() > 0) {
            for (int i = 0; i < creationEntity.getTagList().size(); i++) {
                CreationTagEntity tagEntity = creationEntity.getTagList().get(i);
                if (tagEntity == null) continue;
                // Tags that are null or have empty text are skipped, and each remaining tag
                // becomes a 12sp TextView with an 8dp gap to its right.
                if (StringUtils2.isNotEmpty(tagEntity.getTag())) {
                    // If Color.parseColor throws on the tag's color string, the exception is
                    // caught before addView runs. That one tag is skipped and the other tags still
                    // show.
                    try {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = DensityUtils4.dpToPx(8);
                        TextView tagView = new TextView(context);
                        tagView.setTextSize(12);
                        tagView.setTextColor(Color.parseColor(tagEntity.getColor()));
                        tagView.setText(tagEntity.getTag());
                        tagsLayout.addView(tagView, params);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    /**
     * The entry's id is sent as both id and article_id, and column_id comes from the entity.
     * Success removes the row through DeleteCallback.
     */
    private void deleteArticle() {
        AritcleBaseRequest request = new AritcleBaseRequest();
        request.setColumn_id(String.valueOf(creationEntity.getColumn_id()));
        request.setId(String.valueOf(creationEntity.getId()));
        request.setArticle_id(String.valueOf(creationEntity.getId()));
        ApiClient.articleService().deleteArticle(request).enqueue(new DeleteCallback<>());
    }

    /**
     * deleteColumn and destroyColumn send the same columnRequest to different endpoints. Each is
     * reached only from its confirm method, after the user agrees in a dialog.
     */
    private void deleteColumn() {
        ApiClient.articleService().deleteColumn(columnRequest).enqueue(new DeleteCallback<>());
    }

    private void destroyColumn() {
        ApiClient.articleService().destroyColumn(columnRequest).enqueue(new DeleteCallback<>());
    }

    /**
     * On success, RestoreCallback also reports the entry through onRemoved, so a restored column
     * leaves the list it was restored from.
     */
    public final void restoreColumn() {
        if (columnRequest != null) {
            ApiClient.articleService().restoreColumn(columnRequest).enqueue(new RestoreCallback<>());
        }
    }

    /**
     * Unlike deleteArticle and toggleTop, this sends getItem_id rather than getId. Code 200
     * triggers a refresh, any other code shows the server message or a fallback toast, and a null
     * body shows nothing.
     */
    public final void updateArticle() {
        AritcleBaseRequest request = new AritcleBaseRequest();
        request.setColumn_id(String.valueOf(creationEntity.getColumn_id()));
        request.setId(String.valueOf(creationEntity.getItem_id()));
        request.setArticle_id(String.valueOf(creationEntity.getItem_id()));
        ApiClient.articleService().updateArticle(request).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable t) {
                ToastUtils.show("更新失败");
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    } else {
                        if (StringUtils2.isNotEmpty(response.body().getMessage())) {
                            ToastUtils.show(response.body().getMessage());
                        } else {
                            ToastUtils.show("更新失败");
                        }
                    }
                }
            }
        });
    }

    public final void toggleTop() {
        AritcleBaseRequest request = new AritcleBaseRequest();
        request.setColumn_id(String.valueOf(creationEntity.getColumn_id()));
        request.setId(String.valueOf(creationEntity.getId()));
        request.setArticle_id(String.valueOf(creationEntity.getId()));

        ApiCall<ResponseResult<Object>> call;
        // An is_top of 2 sends the pin request. Any other value (for example 0 or 1) sends the
        // cancel request instead. Success asks the listener to refresh rather than changing is_top
        // locally.
        if (creationEntity.getIs_top() == 2) {
            call = ApiClient.articleService().topArticle(request);
        } else {
            call = ApiClient.articleService().cancelTop(request);
        }

        call.enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable t) {
                ToastUtils.show("置顶失败");
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    } else {
                        if (StringUtils2.isNotEmpty(response.body().getMessage())) {
                            ToastUtils.show(response.body().getMessage());
                        } else {
                            ToastUtils.show("置顶失败");
                        }
                    }
                }
            }
        });
    }

    /**
     * The call sends the entity id, even though columnRequest is what gets checked for null. The
     * local isShow flag flips only after code 200 (true becomes false, false becomes true), and
     * updateMenuItem then rewrites the menu text. A network failure is silent.
     */
    public final void toggleShow() {
        if (columnRequest != null) {
            ApiClient.articleService().toggleShow(creationEntity.getId()).enqueue(new ApiCallback<ResponseResult<Object>>() {
                @Override
                public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable t) {
                }

                @Override
                public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> response) {
                    if (response.body() != null && response.body().getCode() == 200) {
                        if (creationEntity.isShow()) {
                            creationEntity.setShow(false);
                            ToastUtils.show("关闭成功");
                        } else {
                            creationEntity.setShow(true);
                            ToastUtils.show("开启成功");
                        }
                        updateMenuItem();
                    }
                }
            });
        }
    }

    /**
     * Marks the item as type 2 and as closing its dialog when clicked. Its text reflects the
     * current isShow value, and clicking it calls toggleShow, which re-runs this method after a
     * success.
     */
    public final void updateMenuItem() {
        if (creationEntity == null) return;
        if (moreMenuItem == null)
            moreMenuItem = new BottomDialogItemEntity();
        moreMenuItem.setCloseWhenClick(true);
        moreMenuItem.setItemType(2);
        if (creationEntity.isShow()) {
            moreMenuItem.setItemText("关闭前台展示");
        } else {
            moreMenuItem.setItemText("开启前台展示");
        }
        moreMenuItem.setItemClickListener(view -> {
            toggleShow();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    /**
     * Nothing is sent until the user confirms. The request goes out from the lambda passed last,
     * using the columnRequest that exists at that moment.
     */
    public final void confirmDestroyColumn() {
        if (columnRequest != null) {
            CommonDialogs.showCommonDialog(activity, -1, "", "", "是否确定要彻底删除当前分类专栏？", "取消", "确定", null, () -> destroyColumn());
        }
    }

    public final void confirmDeleteColumn() {
        if (columnRequest != null) {
            CommonDialogs.showCommonDialog(activity, -1, "", "", "是否确定要删除当前分类专栏？", "取消", "确定", null, () -> deleteColumn());
        }
    }

    /**
     * This confirm method has no columnRequest guard, because deleteArticle builds its own request
     * from creationEntity.
     */
    public final void confirmDeleteArticle() {
        CommonDialogs.showCommonDialog(activity, -1, "", "", "是否确定要删除文章？", "取消", "确定", null, () -> deleteArticle());
    }

    /**
     * The boolean sent with the id is true only when listType is "deleted". The entry later passed
     * to onRemoved is the holder's bound creationEntity, captured when DeleteCallback is created,
     * not this parameter.
     */
    public final void deleteDraft(CreationListEntity creationEntity) {
        ApiClient.draftService().deleteDraft(String.valueOf(creationEntity.getId()), StringUtils2.isNotEmpty(listType) && "deleted".equals(listType)).enqueue(new DeleteCallback<>());
    }

    public final void removeBlink(CreationListEntity creationEntity) {
        BlinkIdRequest request = new BlinkIdRequest(creationEntity.getId());
        ApiClient.blinkService().removeBlink(request).enqueue(new DeleteCallback<>());
    }

    /**
     * Sends the current username and the entry id with status 3 and a start time of -1. Success is
     * handled like a delete and removes the row.
     */
    public final void stopLive(CreationListEntity creationEntity) {
        LiveInfoUpdateRequest updateRequest = new LiveInfoUpdateRequest();
        updateRequest.setUsername(UserSession.getUsername());
        updateRequest.setLiveId(creationEntity.getId());
        updateRequest.setStatus(3);
        updateRequest.setStartTime(-1);
        ApiClient.liveService().updateLive(updateRequest).enqueue(new DeleteCallback<>());
    }

    /**
     * The resource id goes in a single-entry map under the key "resourceId".
     */
    public final void removeResource(CreationListEntity creationEntity) {
        Map<String, String> params = new HashMap<>();
        params.put("resourceId", creationEntity.getId());
        ApiClient.resourceService().removeResource(params).enqueue(new DeleteCallback<>());
    }

    public final void updateDraftStatus(CreationListEntity creationEntity) {
        Map<String, String> params = new HashMap<>();
        params.put("username", UserSession.getUsername());
        params.put("id", creationEntity.getId());
        ApiClient.liveService().updateDraftStatus(params).enqueue(new DeleteCallback<>());
    }

    /**
     * Does nothing while no entity is bound. The id is turned into a string by concatenation, and
     * the editor route also receives the entry's edit type and a fixed referrer label.
     */
    public final void openEditor() {
        if (creationEntity == null) return;
        Map<String, Object> statisticInfo = new HashMap<>();
        statisticInfo.put("blog_edit_enter_refer", "博客列表页");
        statisticInfo.put("id", "" + creationEntity.getId());
        statisticInfo.put("type", creationEntity.getEditType());
        DeepLinkRouter.openPath((Activity) context, "/blog/write", statisticInfo);
    }

    /**
     * Returns true only when an entity is bound and its type is not "ask". A null entity therefore
     * also hides the more button.
     */
    public final boolean isNotAskType() {
        if (creationEntity == null) {
            return false;
        }
        if ("ask".equals(creationEntity.getType())) {
            return false;
        }
        return true;
    }

    // 2 for the recycle list, 1 for entries with status 4, otherwise 0
    public final int getItemStatus() {
        // "recycle" is checked before status, so a recycle-list entry with status 4 returns 2. A
        // null entity or null listType returns 0.
        if (creationEntity == null || listType == null) {
            return 0;
        }
        if ("recycle".equals(listType)) {
            return 2;
        }
        if (creationEntity.getStatus() == 4) {
            return 1;
        }
        return 0;
    }

    /**
     * Reached only from a row click in column mode, after the click handler has seen a non-null
     * columnDetail. The statistics map passed is always empty.
     */
    public final void openArticle() {
        DeepLinkRouter.openUrl(activity, creationEntity.getArticle_url(), new HashMap<>());
    }

    /**
     * columnDetail must be set before bind runs, because the click handler reads it when deciding
     * what to open.
     */
    public void bindWithColumn(CreationListEntity creationEntity, ColumnDetailResponse columnDetail) {
        this.columnDetail = columnDetail;
        bind(creationEntity);
    }

    /**
     * Success means a non-null body with code 200. The toast and onRemoved run only when a remove
     * listener is set. The entity passed is the one bound when the callback was created.
     */
    public class DeleteCallback<T> implements ApiCallback<ResponseResult<T>> {

        /**
         * Captured when the callback is constructed, which happens as the request is enqueued.
         * Rebinding the holder before the response arrives does not change which entry is
         * reported.
         */
        private final CreationListEntity boundEntity = creationEntity;

        @Override
        public void onFailure(@NonNull ApiCall<ResponseResult<T>> call, @NonNull Throwable t) {
            ToastUtils.showError("删除失败");
        }

        @Override
        public void onResponse(@NonNull ApiCall<ResponseResult<T>> call, ApiResponse<ResponseResult<T>> response) {
            if (response.body() != null && response.body().getCode() == 200) {
                if (removeListener != null) {
                    ToastUtils.showError("删除成功");
                    removeListener.onRemoved(boundEntity);
                }
            } else {
                // A failed response shows the server's msg when one is present. A null body or an
                // empty msg shows the fallback toast.
                if (response.body() != null && StringUtils2.isNotEmpty(response.body().msg)) {
                    ToastUtils.showError(response.body().msg);
                } else {
                    ToastUtils.showError("删除失败");
                }
            }

        }
    }

    /**
     * Has the same success and failure handling as DeleteCallback, but it reads creationEntity
     * when the response arrives. If the holder was rebound in between, the newly bound entry is
     * the one reported.
     */
    public class RestoreCallback<T> implements ApiCallback<ResponseResult<T>> {

        @Override
        public void onFailure(@NonNull ApiCall<ResponseResult<T>> call, @NonNull Throwable t) {
            ToastUtils.showError("恢复失败");
        }

        @Override
        public void onResponse(@NonNull ApiCall<ResponseResult<T>> call, ApiResponse<ResponseResult<T>> response) {
            if (response.body() != null && response.body().getCode() == 200) {
                if (removeListener != null) {
                    ToastUtils.showError("恢复成功");
                    removeListener.onRemoved(creationEntity);
                }
            } else {
                if (response.body() != null && StringUtils2.isNotEmpty(response.body().msg)) {
                    ToastUtils.showError(response.body().msg);
                } else {
                    ToastUtils.showError("恢复失败");
                }
            }
        }

    }

    /**
     * Called after a successful delete or restore. The adapter installs one that drops the row at
     * its bound position.
     */
    public interface RemoveListener {

        void onRemoved(CreationListEntity creationEntity);
    }

    /**
     * Called after a successful article update or pin change, so the owner can reload the list.
     */
    public interface RefreshListener {
        void onRefresh();
    }
}
