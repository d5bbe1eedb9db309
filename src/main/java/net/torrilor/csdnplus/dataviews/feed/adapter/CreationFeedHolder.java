/*
 * Binds one creation-list item into a feed row and builds the bottom "more" menu that acts on that
 * item. bind or bindData stores the entity, and optionally a ColumnDetailResponse, then sets
 * cover, title height, tags, description, counts and time. The click handlers and getActionState
 * read creationListEntity, columnDetailResponse, columnRequest, listType and trackingSource when
 * they fire, not when they are registered. Menu actions send ApiClient requests. On success the
 * callbacks either hand the item to ItemListener, for delete, restore and private, or ask
 * RefreshListener to reload, for trial-read and top changes. setHideActions must run before
 * bindData to take effect; listType and trackingSource may be set later.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.RoundFrameLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BottomDialogUtils;
import unnamed.CommonDialogs;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.ImageLoadHelper;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.ShareBuilder;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * 我的创作和官号文章
 */
public class CreationFeedHolder extends RecyclerView.ViewHolder {

    /**
     * Title view; bindData gives it a fixed 48dp height when the item has a cover and WRAP_CONTENT
     * otherwise, so a reused row never keeps the other layout's height.
     */
    public final CSDNTextView mTextView;

    /**
     * Cover for non-column items; column items with a cover use cardPicImage inside
     * columnPicLayout instead, and bindData keeps exactly one of the two visible.
     */
    public final ImageView mPicImageView;

    /**
     * Container rebuilt on every bindData: first the item's tag list, then the refuse reason, if
     * any, as the last tag.
     */
    public final LinearLayout tagLayout;

    public final TextView contentTxt;

    /**
     * Shown only for blog items in status 0, 1 or 64 and only when hideActions is false; tapping
     * it opens a link built from the bound item's id.
     */
    public final TextView countTxt;

    /**
     * Time view used by every type except blog; it always receives the same text as blogTime, and
     * bindData shows one of the two.
     */
    public final TextView timeTxt;

    /**
     * Frame holding cardPicImage; visible only for a "column" item that has at least one cover.
     */
    public final FrameLayout columnPicLayout;

    public final ShapeableImageView cardPicImage;

    public final TextView blogTime;

    /**
     * Opens showMoreDialog; hidden when canShowMoreButton is false or hideActions is true.
     */
    public final ImageView moreImg;

    public final Context context;

    /**
     * The item view's context is cast here in the constructor, so the holder can only be created
     * for views whose context is an Activity; dialogs, sharing and navigation all use this
     * reference.
     */
    public final Activity activity;

    public final RoundFrameLayout picLayout;

    /**
     * Play badge over the cover, shown only for "live" and "video" items that have a cover.
     */
    public final ImageView playImg;

    /**
     * Item currently bound; every click handler and menu action reads it at click time, so a
     * rebind changes what an already registered listener acts on.
     */
    public CreationListEntity creationListEntity;

    /**
     * Receives the item after a successful delete, restore or set-private; when it is null,
     * successful deletes and restores show no toast at all.
     */
    public ItemListener itemListener;

    /**
     * Values the code compares against are "recycle", "deleted" and "passed"; the empty default
     * matches none of them and also hides the blog "编辑" menu item.
     */
    public String listType = "";

    /**
     * Asked to reload after trial-read and top changes, because those callbacks do not change the
     * local entity.
     */
    public RefreshListener refreshListener;

    /**
     * Read only inside bindData, where it is applied last so it overrides the visibility chosen
     * earlier for countTxt and moreImg.
     */
    public boolean hideActions = false;

    /**
     * Looks up the child views and installs both click listeners once; the listeners hold no item
     * data themselves, so every later bind is picked up without re-registering.
     */
    public CreationFeedHolder(@NonNull View itemView) {
        super(itemView);

        this.context = itemView.getContext();
        this.activity = (Activity) context;

        mTextView = itemView.findViewById(R.id.tv_creation_title);
        mPicImageView = itemView.findViewById(R.id.img_creation_cover);
        tagLayout = itemView.findViewById(R.id.ll_creation_tags); //标签集合
        contentTxt = itemView.findViewById(R.id.tv_creation_desc);//文章简介
        countTxt = itemView.findViewById(R.id.tv_creation_data);//阅读、点赞等数据
        timeTxt = itemView.findViewById(R.id.tv_creation_time);//发布时间
        columnPicLayout = itemView.findViewById(R.id.frag_column_cover);
        cardPicImage = itemView.findViewById(R.id.img_card_v1_pic);
        blogTime = itemView.findViewById(R.id.tv_creation_time2);//发布时间
        moreImg = itemView.findViewById(R.id.tv_creation_more);
        picLayout = itemView.findViewById(R.id.frag_creation_cover);
        playImg = itemView.findViewById(R.id.img_play);

        moreImg.setOnClickListener(v -> {
            showMoreDialog();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }); //更多

        // Routing order: with a ColumnDetailResponse bound, the row opens the article URL;
        // otherwise it opens the route URL. For example, a "column" item in a "recycle" list does
        // nothing but record the click.
        itemView.setOnClickListener(v -> {
            if (columnDetailResponse != null) {
                AnalysisTrackingUtils.trackContentCenterOther("内容", trackingSource);
                openArticle();
            } else {
                if (creationListEntity != null) {
                    if ("column".equals(creationListEntity.getType())) {
                        // The early return skips the shared tracking call at the end, so this
                        // branch records the click itself before leaving.
                        if (StringUtils2.isNotEmpty(listType) && "recycle".equals(listType)) {
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            return;
                        }
                    }
                    // Only column items pass parameters to the router (column_id and columnTitle);
                    // every other type opens its route URL with a null map.
                    Map<String, Object> map = null;
                    if ("column".equals(creationListEntity.getType())) {
                        map = new HashMap<>();
                        map.put("column_id", creationListEntity.getId());
                        map.put("columnTitle", creationListEntity.getTitle());
                    }
                    AnalysisTrackingUtils.trackContentCenterOther("内容", trackingSource);
                    DeepLinkRouter.openUrl((Activity) context, creationListEntity.getRouteUrl(), map);
                }
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * @return 是否显示更多按钮
     */
    public final boolean canShowMoreButton() {
        // Null entity and "ask" items get no menu; bindData uses this result to show or hide
        // moreImg.
        if (creationListEntity == null) return false;
        if ("ask".equals(creationListEntity.getType())) return false;
        return true;
    }

    /**
     * Set only through bind; calling bindData alone keeps whatever value the previous bind left,
     * which still switches click routing and the menu to the column-detail variant.
     */
    public ColumnDetailResponse columnDetailResponse;

    /**
     * Shared result handler for every delete request in this holder: the column, article, blog,
     * blink, download, live and video removals all enqueue a new instance.
     */
    public class DeleteCallback<T> implements ApiCallback<ResponseResult<T>> {

        /**
         * Captured when the callback is constructed, so if the holder is rebound to another item
         * before the response arrives, the item that was actually deleted is still the one
         * reported.
         */
        private final CreationListEntity entity = creationListEntity;

        @Override
        public void onFailure(@NonNull ApiCall<ResponseResult<T>> call, @NonNull Throwable t) {
            ToastUtils.showError("删除失败");
        }

        @Override
        public void onResponse(@NonNull ApiCall<ResponseResult<T>> call, ApiResponse<ResponseResult<T>> response) {
            // The request counts as successful only when the body carries code 200. The success
            // toast and onItemUpdated both depend on itemListener being set; without a listener a
            // successful delete shows nothing. The entity passed on is the one bound when the
            // callback was created.
            if (response.body() != null && response.body().getCode() == 200) {
                if (itemListener != null) {
                    ToastUtils.showError("删除成功");
                    itemListener.onItemUpdated(entity);
                }
            } else {
                // Error text falls back in order: the body's msg, then its message, then the fixed
                // text. A body with an empty msg and message "X" shows "X"; a null body shows the
                // fixed text.
                String msg = "删除失败";

                if (response.body() != null) {
                    if (StringUtils2.isNotEmpty(response.body().msg)) {
                        msg = response.body().msg;
                    } else if (StringUtils2.isNotEmpty(response.body().message)) {
                        msg = response.body().message;
                    }
                }

                ToastUtils.showError(msg);
            }
        }
    }

    /**
     * Same contract as DeleteCallback for restore requests, except that a failed response only
     * looks at msg before falling back to the fixed text.
     */
    public class RestoreCallback<T> implements ApiCallback<ResponseResult<T>> {

        private final CreationListEntity entity = creationListEntity;

        @Override
        public void onFailure(@NonNull ApiCall<ResponseResult<T>> call, @NonNull Throwable t) {
            ToastUtils.showError("恢复失败");
        }

        @Override
        public void onResponse(@NonNull ApiCall<ResponseResult<T>> call, ApiResponse<ResponseResult<T>> response) {
            if (response.body() != null && response.body().getCode() == 200) {
                if (itemListener != null) {
                    ToastUtils.showError("恢复成功");
                    itemListener.onItemUpdated(entity);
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
     * Reached only through the confirmation dialog; the item's id fills both id and article_id,
     * and column_id comes from the item.
     */
    private void deleteArticle() {
        AritcleBaseRequest request = new AritcleBaseRequest();
        request.setColumn_id(String.valueOf(creationListEntity.getColumn_id()));
        request.setId(String.valueOf(creationListEntity.getId()));
        request.setArticle_id(String.valueOf(creationListEntity.getId()));

        ApiClient.articleApi().deleteArticlePermanently(request).enqueue(new DeleteCallback<>());
    }

    /**
     * Tracking is recorded when the dialog opens, even if the user then cancels; deleteArticle
     * runs only on the confirm button.
     */
    public final void confirmDeleteArticle() {
        AnalysisTrackingUtils.trackContentCenterOther("删除", trackingSource);
        CommonDialogs.showCommonDialog(activity, -1, "", "", "是否确定要删除文章？", "取消", "确定", null, this::deleteArticle);
    }

    /**
     * Sends columnRequest, which bindData built from the bound item's id.
     */
    private void deleteColumn() {
        ApiClient.articleApi().deleteColumn(columnRequest).enqueue(new DeleteCallback<>());
    }

    /**
     * columnRequest stays null until bindData has seen a non-null entity; before that, no dialog
     * is shown and nothing is tracked.
     */
    public final void confirmDeleteColumn() {
        if (columnRequest != null) {
            AnalysisTrackingUtils.trackContentCenterOther("删除", trackingSource);
            CommonDialogs.showCommonDialog(activity, -1, "", "", "是否确定要删除当前分类专栏？", "取消", "确定", null, this::deleteColumn);
        }
    }

    /**
     * Sends the same columnRequest to the restoreArticle endpoint with no confirmation; the
     * outcome is reported through RestoreCallback.
     */
    public final void restoreArticle() {
        if (columnRequest != null) {
            AnalysisTrackingUtils.trackContentCenterOther("一键恢复", trackingSource);
            ApiClient.articleApi().restoreArticle(columnRequest).enqueue(new RestoreCallback<>());
        }
    }

    /**
     * Reached only from confirmDeleteColumnPermanently's confirm button.
     */
    private void deleteColumnPermanently() {
        ApiClient.articleApi().deleteColumnPermanently(columnRequest).enqueue(new DeleteCallback<>());
    }

    /**
     * Offered only in the recycle-bin state (getActionState returns 2); tracking fires when the
     * dialog opens.
     */
    public final void confirmDeleteColumnPermanently() {
        if (columnRequest != null) {
            AnalysisTrackingUtils.trackContentCenterOther("彻底删除", trackingSource);
            CommonDialogs.showCommonDialog(activity, -1, "", "", "是否确定要彻底删除当前分类专栏？", "取消", "确定", null, this::deleteColumnPermanently);
        }
    }

    /**
     * Rebuilt on every non-null bindData with column_id set to the item's id, for every item type,
     * not only columns.
     */
    public ColumnBaseRequest columnRequest;

    /**
     * Like the other type-specific deletes below, this one takes the entity as a parameter instead
     * of reading the field, although DeleteCallback still captures the field when it is
     * constructed.
     */
    public final void deleteDownload(CreationListEntity creationListEntity) {
        Map<String, String> map = new HashMap<>();
        map.put("resourceId", creationListEntity.getId());
        ApiClient.downloadApi().deleteDownload(map).enqueue(new DeleteCallback<>());
    }

    /**
     * The second argument is true only when listType is exactly "deleted", so the same endpoint
     * serves both normal lists and the deleted list.
     */
    public final void deleteBlog(CreationListEntity creationListEntity) {
        final boolean isRecycle = StringUtils2.isNotEmpty(listType) && "deleted".equals(listType);
        ApiClient.blogApi().deleteArticleById(String.valueOf(creationListEntity.getId()), isRecycle).enqueue(new DeleteCallback<>());
    }

    /**
     * Blinks are removed with a request that carries only the item id.
     */
    public final void deleteBlink(CreationListEntity creationListEntity) {
        BlinkIdRequest request = new BlinkIdRequest(creationListEntity.getId());
        ApiClient.blinkApi().deleteBlink(request).enqueue(new DeleteCallback<>());
    }

    /**
     * Live items are removed through updateLiveInfo rather than a delete endpoint; the request
     * carries the session username and the item id, and DeleteCallback still handles the outcome.
     */
    public final void deleteLive(CreationListEntity creationListEntity) {
        LiveInfoUpdateRequest request = new LiveInfoUpdateRequest();
        request.setUsername(UserSession.getUsername());
        request.setLiveId(creationListEntity.getId());
        request.setStatus(3);
        request.setStartTime(-1L);
        ApiClient.liveApi().updateLiveInfo(request).enqueue(new DeleteCallback<>());
    }

    /**
     * Video removal goes through the live API with the session username and the item id as form
     * fields.
     */
    public final void deleteVideo(CreationListEntity creationListEntity) {
        Map<String, String> data = new HashMap<>();
        data.put("username", UserSession.getUsername());
        data.put("id", creationListEntity.getId());
        ApiClient.liveApi().deleteVideo(data).enqueue(new DeleteCallback<>());
    }

    /**
     * Menu entry reused across openings of the column menu; updateColumnShowButton keeps its text
     * in step with the item's isShow flag.
     */
    public BottomDialogItemEntity columnShowItem;

    /**
     * Creates the entry on first use, then rewrites its text and listener each time. Because the
     * dialog closes on click, a text change made after a toggle shows up the next time the menu
     * opens.
     */
    public final void updateColumnShowButton() {
        if (creationListEntity == null) return;
        if (columnShowItem == null) {
            columnShowItem = new BottomDialogItemEntity();
        }
        columnShowItem.setCloseWhenClick(true);
        columnShowItem.setItemType(2);
        if (creationListEntity.isShow()) {
            columnShowItem.setItemText("关闭前台展示");
        } else {
            columnShowItem.setItemText("开启前台展示");
        }
        columnShowItem.setItemClickListener(v -> {
            toggleColumnShow();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * The local isShow flag is flipped only on code 200, by inverting its old value rather than
     * reading state from the server; then the menu entry text is refreshed.
     */
    public final void toggleColumnShow() {
        if (columnRequest != null) {
            // Captured so the response updates the item that was tapped, even if the holder has
            // been rebound meanwhile.
            final CreationListEntity entity = creationListEntity;
            ApiClient.articleApi().toggleColumnShow(entity.getId()).enqueue(new ApiCallback<ResponseResult<Object>>() {
                @Override
                public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable t) {

                }

                @Override
                public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> response) {
                    if (response.body() != null && response.body().getCode() == 200) {
                        if (entity.isShow()) {
                            entity.setShow(false);
                            ToastUtils.show("关闭成功");
                        } else {
                            entity.setShow(true);
                            ToastUtils.show("开启成功");
                        }

                        updateColumnShowButton();
                    }
                }
            });
        }
    }

    /**
     * Opens the URL without extra parameters and records the click for the view that triggered it.
     */
    private void openUrl(String url, View view) {
        DeepLinkRouter.openUrl(this.activity, url, null);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * Three menus: the column-detail menu when a ColumnDetailResponse is bound, a state-driven
     * menu for "column" items, and a per-type menu for everything else. Each ends with a "取消"
     * entry, and each is shown through BottomDialogUtils.
     */
    public final void showMoreDialog() {
        if (creationListEntity == null) return;
        // 更多的弹框现在统一使用自定义弹框实现
        // 点击事件也需要在item上配置自定义的对象用以点击回调处理

        List<BottomDialogItemEntity> list;
        if (columnDetailResponse != null) {
            list = new ArrayList<>();
            BottomDialogItemEntity item = new BottomDialogItemEntity();

            // The trial entry appears only when the column detail allows it; trial_read 2 gives
            // "设置为试读", and any other value gives "设置为收费".
            if (columnDetailResponse.isShowTrialButton()) {
                item.setItemType(2);
                item.setCloseWhenClick(true);
                item.setItemClickListener(v -> {
                    toggleTrialRead();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                });
                if (creationListEntity.getTrial_read() == 2) {
                    item.setItemText("设置为试读");
                } else {
                    item.setItemText("设置为收费");
                }
                list.add(item);
            }

            list.add(new BottomDialogItemEntity("查看", true, 2, v -> {
                AnalysisTrackingUtils.trackContentCenterOther("查看", trackingSource);
                openArticle();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }));

            BottomDialogItemEntity item2 = new BottomDialogItemEntity();
            item2.setItemType(2);
            item2.setCloseWhenClick(true);
            item2.setItemClickListener(v -> {
                toggleTopStatus();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
            // The label tests is_top == 1, while toggleTopStatus chooses its endpoint by testing
            // is_top == 2.
            if (creationListEntity.getIs_top() == 1) {
                item2.setItemText("取消置顶");
            } else {
                item2.setItemText("置顶");
            }
            list.add(item2);

            list.add(new BottomDialogItemEntity("删除", true, 2, v -> {
                confirmDeleteArticle();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }));

            list.add(new BottomDialogItemEntity("取消", true, 2, null));
        } else {
            // getActionState picks the entries. State 0 adds share, manage and the show toggle;
            // state 1 (item status 4) adds only delete; state 2 (a "recycle" list) adds restore
            // and permanent delete.
            if ("column".equals(creationListEntity.getType())) {
                list = new ArrayList<>();

                if (getActionState() == 0) {
                    list.add(new BottomDialogItemEntity("分享", true, 2, v -> {
                        shareCreation();
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    }));

                    // Snapshot of the id and title taken when the menu is built; "管理" passes them
                    // to the router.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("column_id", creationListEntity.getId());
                    map.put("columnTitle", creationListEntity.getTitle());
                    list.add(new BottomDialogItemEntity("管理", true, 2, v -> {
                        openColumnManage(map, v);
                    }));

                    updateColumnShowButton();
                    // The same reused entry object is added to every menu opened in state 0.
                    list.add(columnShowItem);
                }

                if (getActionState() == 1) {
                    list.add(new BottomDialogItemEntity("删除", true, 2, v -> {
                        confirmDeleteColumn();
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    }));
                }

                if (getActionState() == 2) {
                    list.add(new BottomDialogItemEntity("一键恢复", true, 2, v -> {
                        restoreArticle();
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    }));

                    list.add(new BottomDialogItemEntity("彻底删除", true, 2, v -> {
                        confirmDeleteColumnPermanently();
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    }));
                }

                list.add(new BottomDialogItemEntity("取消", true, 2, null));
            } else {
                // Blog items get edit (when listType is non-empty and not "deleted"), view
                // comments, and, for status 0 or 1, copy link and top. "download" items in a
                // "passed" list get set-private. Every type in this branch then gets delete and
                // cancel.
                list = new ArrayList<>();

                if ("blog".equals(creationListEntity.getType())) {
                    // Exposure event sent each time a blog menu is built, before any entry is
                    // tapped.
                    LogReportUtils.uploadEvent("n_moreactions_expo", null);

                    if (StringUtils2.isNotEmpty(listType) && !"deleted".equals(listType)) {
                        list.add(new BottomDialogItemEntity("编辑", true, 2, v -> {
                            Map<String, Object> params = new HashMap<>();
                            params.put("type", "编辑");
                            LogReportUtils.uploadEvent("n_moreactions_click", params);
                            if (creationListEntity != null) {
                                Map<String, Object> refer = new HashMap<>();
                                refer.put("blog_edit_enter_refer", "博客列表页");
                                refer.put("id", creationListEntity.getId() + "");
                                refer.put("type", creationListEntity.getEditType());

                                DeepLinkRouter.openPath((Activity) context, "/blog/write", refer);
                            }
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        }));
                    }

                    list.add(new BottomDialogItemEntity("查看评论", true, 2, v -> {
                        Map<String, Object> params = new HashMap<>();
                        params.put("type", "查看评论");
                        LogReportUtils.uploadEvent("n_moreactions_click", params);

                        if (creationListEntity != null) {
                            Map<String, Object> map = null;
                            if ("blog".equals(creationListEntity.getType())) {
                                map = new HashMap<>();
                                // The comment view is opened by passing commentId "0" along with
                                // the item's route URL.
                                map.put("commentId", "0");
                            }
                            DeepLinkRouter.openUrl((Activity) context, creationListEntity.getRouteUrl(), map);
                        }
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    }));

                    if (this.creationListEntity.getStatus() == 0 || this.creationListEntity.getStatus() == 1) {
                        list.add(new BottomDialogItemEntity("复制链接", true, 2, v -> {
                            Map<String, Object> params = new HashMap<>();
                            params.put("type", "复制链接");
                            LogReportUtils.uploadEvent("n_moreactions_click", params);
                            if (creationListEntity != null) {
                                // Copies the route URL as plain text, the same URL the row click
                                // opens.
                                ClipboardManager clipboardManager = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clipData = ClipData.newPlainText("Label", creationListEntity.getRouteUrl());
                                clipboardManager.setPrimaryClip(clipData);
                                ToastUtils.showError("已复制");
                            }
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        }));
                    }

                    if (this.creationListEntity.getStatus() == 0 || this.creationListEntity.getStatus() == 1) {
                        // The label is fixed when the menu is built, but the tracking type and the
                        // setTop or cancelTop choice re-read getTop at click time.
                        list.add(new BottomDialogItemEntity(!this.creationListEntity.getTop() ? "置顶" : "取消置顶", true, 2, v -> {
                            Map<String, Object> params = new HashMap<>();
                            params.put("type", this.creationListEntity.getTop() ? "取消置顶" : "置顶");
                            LogReportUtils.uploadEvent("n_moreactions_click", params);

                            if (creationListEntity != null) {
                                if (creationListEntity.getTop()) {
                                    cancelTop();
                                } else {
                                    setTop();
                                }
                            }
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        }));
                    }
                } else if ("download".equals(creationListEntity.getType())) {
                    if ("passed".equals(listType)) {
                        list.add(new BottomDialogItemEntity("设置私密", true, 2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnalysisTrackingUtils.trackContentCenterOther("设置私密", trackingSource);
                                setArticlePrivate();
                                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            }
                        }));
                    }
                }

                // Dispatches on type for live, video, blog, blink and download; any other type
                // only records tracking and sends no request.
                list.add(new BottomDialogItemEntity("删除", true, 2, v -> {
                    AnalysisTrackingUtils.trackContentCenterOther("删除", trackingSource);
                    if ("live".equals(creationListEntity.getType())) {
                        deleteLive(creationListEntity);
                    } else if ("video".equals(creationListEntity.getType())) {
                        deleteVideo(creationListEntity);
                    } else if ("blog".equals(creationListEntity.getType())) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("type", "删除");
                        LogReportUtils.uploadEvent("n_moreactions_click", params);

                        deleteBlog(creationListEntity);
                    } else if ("blink".equals(creationListEntity.getType())) {
                        deleteBlink(creationListEntity);
                    } else if ("download".equals(creationListEntity.getType())) {
                        deleteDownload(creationListEntity);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }));

                // The listener exists only to log the blog cancel event; the dialog closes on any
                // click because closeWhenClick is true.
                list.add(new BottomDialogItemEntity("取消", true, 2, v -> {
                    if ("blog".equals(creationListEntity.getType())) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("type", "取消");
                        LogReportUtils.uploadEvent("n_moreactions_click", params);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }));
            }
        }

        // Every branch above adds at least the cancel entry.
        if (list.size() > 0) {
            BottomDialogUtils.show(this.activity, list);
        }
    }

    /**
     * Opens the column's route URL with the id and title map built when the menu was created.
     */
    private void openColumnManage(HashMap map, View view) {
        AnalysisTrackingUtils.trackContentCenterOther("管理", trackingSource);
        DeepLinkRouter.openUrl(this.activity, this.creationListEntity.getRouteUrl(), map);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * Passed to every trackContentCenterOther call; stays null unless setTrackingSource is called.
     */
    public String trackingSource;

    /**
     * 是否隐藏操作菜单
     */
    public void setHideActions(boolean hideActions) {
        // Takes effect at the next bindData, since only that method reads the flag.
        this.hideActions = hideActions;
    }

    /**
     * Always overwrites columnDetailResponse, so passing null returns the holder to route-URL
     * clicks and the per-type menus.
     */
    public void bind(CreationListEntity data, ColumnDetailResponse detailResponse) {
        this.columnDetailResponse = detailResponse;
        bindData(data);
    }

    /**
     * A null item clears the field and returns at once, so the views and columnRequest keep
     * whatever the previous binding left.
     */
    public void bindData(CreationListEntity data) {
        this.creationListEntity = data;

        if (creationListEntity == null) return;

        columnRequest = new ColumnBaseRequest();
        columnRequest.setColumn_id(creationListEntity.getId());

        // 控制更多按钮是否显示
        if (canShowMoreButton()) {
            moreImg.setVisibility(View.VISIBLE);
        } else {
            moreImg.setVisibility(View.GONE);
        }

        // Only the first cover is used. An empty or null list hides the whole cover frame and lets
        // the title wrap.
        String picUrl = "";
        ViewGroup.LayoutParams lp = mTextView.getLayoutParams();

        if (creationListEntity.getCoverList() != null && creationListEntity.getCoverList().size() > 0) {
            picLayout.setVisibility(View.VISIBLE);
            picUrl = creationListEntity.getCoverList().get(0);
            if ("column".equals(creationListEntity.getType())) {
                columnPicLayout.setVisibility(View.VISIBLE);
                mPicImageView.setVisibility(View.GONE);
                //专栏是特殊卡片
                ImageLoader2.getInstance().load(context, picUrl, cardPicImage);
            } else {
                columnPicLayout.setVisibility(View.GONE);
                mPicImageView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().load(context, picUrl, mPicImageView);
            }
            //标题最高不超过2行
            lp.height = DensityUtils4.dpToPx(48f);
            // The play badge is set in every cover branch, so a recycled row never keeps a badge
            // from another type.
            if ("live".equals(creationListEntity.getType())) {
                playImg.setVisibility(View.VISIBLE);
                ImageLoadHelper.loadResource(R.drawable.icon_live_play_white, context, playImg);
            } else if ("video".equals(creationListEntity.getType())) {
                playImg.setVisibility(View.VISIBLE);
                playImg.setImageResource(R.drawable.ic_blink_video_play);
            } else {
                playImg.setVisibility(View.GONE);
            }
        } else {
            picLayout.setVisibility(View.GONE);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mTextView.setContent(creationListEntity.getTitle());

        //博客回显示相关信息
        if ("blog".equals(creationListEntity.getType())) {

            // Only statuses 0, 1 and 64 show the read and like counts; other statuses, and every
            // non-blog type, hide them.
            if (this.creationListEntity.getStatus() == 0 || this.creationListEntity.getStatus() == 1 || this.creationListEntity.getStatus() == 64) {
                countTxt.setVisibility(View.VISIBLE); // 只有这些状态的文章需要显示阅读、点赞等
            } else {
                countTxt.setVisibility(View.GONE);
            }

            timeTxt.setVisibility(View.GONE);
            blogTime.setVisibility(View.VISIBLE);
            // Blogs use the V2 description and the second time view; other types use getDesc and
            // timeTxt.
            contentTxt.setText(creationListEntity.getDescV2()); // 文章简介

        } else {
            countTxt.setVisibility(View.GONE);
            timeTxt.setVisibility(View.VISIBLE);
            blogTime.setVisibility(View.GONE);
            contentTxt.setText(creationListEntity.getDesc()); // 文章简介
        }

        // Built on each bind from the item id, and the listener below is replaced every time, so
        // countTxt always opens the current item's link.
        String openUrl = "csdnapp://app.torrilor.net/mpTinyApp?id=__UNI__AF26CAA&articleId=" + creationListEntity.getId() + "&path=pages/blog/detail";
        countTxt.setOnClickListener(v -> {
            openUrl(openUrl, v);
        });

        timeTxt.setText(creationListEntity.getTime());//发布时间
        blogTime.setText(creationListEntity.getTime());//发布时间

        //标签
        tagLayout.removeAllViews();
        if (this.creationListEntity.getTagList() != null && this.creationListEntity.getTagList().size() > 0) {
            for (int i = 0; i < this.creationListEntity.getTagList().size(); i++) {
                CreationTagEntity tag = this.creationListEntity.getTagList().get(i);
                // Null tags and tags with empty text are skipped; the color string is passed to
                // addTagView unchanged.
                if (tag != null && StringUtils2.isNotEmpty(tag.getTag())) {
                    addTagView(tag.getTag(), tag.getColor());
                }
            }
        }

        // Refuse reason appended last with a fixed color, after the regular tags.
        if (StringUtils2.isNotEmpty(this.creationListEntity.getRefuseReason()))
            addTagView(this.creationListEntity.getRefuseReason(), "#FC5531");

        // Applied after all other visibility decisions so it wins over the blog status check and
        // canShowMoreButton.
        if (this.hideActions) {
            // 强制隐藏的情况
            countTxt.setVisibility(View.GONE);
            moreImg.setVisibility(View.GONE);
        }
    }

    /**
     * If parseColor throws, for example on a malformed color string, the exception is caught
     * before addView runs, so that tag is dropped and the row still binds.
     */
    public final void addTagView(String tag, String tagColor) {
        try {
            LinearLayout.LayoutParams backgroundParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            backgroundParam.rightMargin = DensityUtils4.dpToPx(8f);

            TextView tagTv = new TextView(context);
            tagTv.setTextSize(12f);
            tagTv.setTextColor(Color.parseColor(tagColor));
            tagTv.setText(tag);
            tagLayout.addView(tagTv, backgroundParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setItemListener(ItemListener listener) {

        // Used by DeleteCallback, RestoreCallback and setArticlePrivate; replacing it affects
        // callbacks that have not returned yet, since they read the field on response.
        this.itemListener = listener;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        // Used only by toggleTrialRead, toggleTopStatus, setTop and cancelTop on success.
        this.refreshListener = refreshListener;
    }

    public void setTrackingSource(String source) {
        // Read whenever a tracked action fires, so it can be set after binding.
        this.trackingSource = source;
    }

    public final void openArticle() {
        Map<String, Object> refer = new HashMap<>();
        // Needs a bound item; it opens the article URL, not the route URL, with an empty parameter
        // map.
        DeepLinkRouter.openUrl(this.activity, creationListEntity.getArticle_url(), refer);
    }

    public final int getActionState() {
        // Maps list and status to a state: a "recycle" list gives 2 whatever the status; otherwise
        // status 4 gives 1. Status 0 in a normal list, a null item or a null listType all give 0.
        if (creationListEntity != null && listType != null) {
            // 0 默认
            // 1 已下线
            // 2 回收站
            if ("recycle".equals(listType)) {
                return 2;
            } else {
                if (creationListEntity.getStatus() == 4) {
                    return 1;
                }
            }
        }
        return 0;
    }

    public final void toggleTrialRead() {
        // The tracking label reflects the action about to happen, chosen from the current
        // trial_read value.
        if (creationListEntity.getTrial_read() == 2) {
            AnalysisTrackingUtils.trackContentCenterOther("设置为试读", trackingSource);
        } else {
            AnalysisTrackingUtils.trackContentCenterOther("设置为收费", trackingSource);
        }
        AritcleBaseRequest request = new AritcleBaseRequest();
        request.setColumn_id(String.valueOf(creationListEntity.getColumn_id()));
        // Uses the item's item_id for both id and article_id, unlike toggleTopStatus and
        // deleteArticle, which use getId.
        request.setId(String.valueOf(creationListEntity.getItem_id()));
        request.setArticle_id(String.valueOf(creationListEntity.getItem_id()));
        ApiClient.articleApi().updateTrialRead(request).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable t) {
                ToastUtils.show("更新失败");
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> response) {
                // On success the list is reloaded rather than patched; a null body shows no
                // message.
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

    public final void toggleTopStatus() {
        // Tracking label chosen by is_top == 1, the same test the menu label uses.
        if (creationListEntity.getIs_top() == 1) {
            AnalysisTrackingUtils.trackContentCenterOther("取消置顶", trackingSource);
        } else {
            AnalysisTrackingUtils.trackContentCenterOther("置顶", trackingSource);
        }
        AritcleBaseRequest request = new AritcleBaseRequest();
        request.setColumn_id(String.valueOf(creationListEntity.getColumn_id()));
        request.setId(String.valueOf(creationListEntity.getId()));
        request.setArticle_id(String.valueOf(creationListEntity.getId()));
        ApiCall<ResponseResult<Object>> topCall;
        // 2为取消置顶的状态
        if (creationListEntity.getIs_top() == 2) {
            topCall = ApiClient.articleApi().setTop(request);
        } else {
            topCall = ApiClient.articleApi().cancelTop(request);
        }
        topCall.enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable t) {
                ToastUtils.show("置顶失败");
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> response) {
                // On success nothing local changes and only RefreshListener is notified; a non-200
                // code shows the server message when present.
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

    // 分享专栏
    public final void shareCreation() {
        // Shares the item's title with its share URL as the summary; nothing happens without a
        // bound item.
        if (this.creationListEntity != null) {
            AnalysisTrackingUtils.trackContentCenterOther("分享", trackingSource);

            ShareBuilder.create(1, activity)
                    .setTitle(this.creationListEntity.getTitle())
                    .setShareIndex(2)
                    .setSummary(this.creationListEntity.getShareUrl())
                    .show();
        }
    }

    /**
     * 设置文章置顶
     */
    public final void setTop() {
        // Blog top uses the blog API keyed by article_id; a null body, a non-200 code and a
        // network failure all show the same failure toast.
        HashMap<String, Object> map = new HashMap<>();
        map.put("article_id", creationListEntity.getId());
        ApiClient.blogApi().setArticleTop(map).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable t) {
                ToastUtils.show("设置失败");
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> response) {
                if (response.body() != null) {
                    if (response.body().code == 200) {
                        ToastUtils.show("设置成功");
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    } else {
                        ToastUtils.show("设置失败");
                    }
                } else {
                    ToastUtils.show("设置失败");
                }
            }
        });
    }

    /**
     * 取消置顶
     */
    public final void cancelTop() {
        // Mirror of setTop on the cancel endpoint, with identical toasts and refresh handling.
        HashMap<String, Object> map = new HashMap<>();
        map.put("article_id", creationListEntity.getId());
        ApiClient.blogApi().cancelArticleTop(map).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable t) {
                ToastUtils.show("设置失败");
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> response) {
                if (response.body() != null) {
                    if (response.body().code == 200) {
                        ToastUtils.show("设置成功");
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    } else {
                        ToastUtils.show("设置失败");
                    }
                } else {
                    ToastUtils.show("设置失败");
                }
            }
        });
    }

    /**
     * 设置为私密
     */
    public final void setArticlePrivate() {
        // Keyed by sourceId. On success it reports creationListEntity as read when the response
        // arrives, unlike DeleteCallback, which captures the item at request time.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sourceId", creationListEntity.getId());
        ApiClient.userApi().setArticlePrivate(map).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable t) {
                ToastUtils.show("设置失败");
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> response) {
                if (response.body() != null) {
                    if (response.body().code == 200) {
                        ToastUtils.show("设置成功");
                        if (itemListener != null) {
                            itemListener.onItemUpdated(creationListEntity);
                        }
                    } else {
                        ToastUtils.show("设置失败");
                    }
                } else {
                    ToastUtils.show("设置失败");
                }
            }
        });
    }


    // 更新事件
    public interface ItemListener {
        /**
         * Receives the affected item after a delete, restore or set-private succeeds; the receiver
         * decides whether to drop or update the row.
         */
        void onItemUpdated(CreationListEntity creationListEntity);
    }

    // 刷新
    public interface RefreshListener {
        /**
         * Asked to reload the list after trial-read or top changes, because those responses leave
         * the local item untouched.
         */
        void onRefresh();
    }

    public void setListType(String listType) {
        // Read lazily by the row click, getActionState, the blog menu, the download menu and
        // deleteBlog, so it can change between binding and the next click.
        this.listType = listType;
    }
}
