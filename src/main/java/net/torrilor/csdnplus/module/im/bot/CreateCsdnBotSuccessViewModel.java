/*
 * Drives a chat screen with one bot: it pages message history by cursor, merges it into a
 * newest-first list, sends text, image or file messages, uploads attachments, clears unread and
 * publishes UI state through LiveData. bindAndLoadMessages must run first, because it stores the
 * bot id that the send, push and unread paths check before doing anything. History records go
 * through toChatBean and then ensureAiDisclaimerInList, which keeps exactly one disclaimer entry
 * at the oldest end. Pushes and successful sends are inserted at index 0. Attachment uploads
 * report back through BotImageUploadCallback on the main thread, and a cancel serial discards
 * results that arrive after cancelDocUpload.
 */
package net.torrilor.csdnplus.module.im.bot;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.DocUploadResult;
import net.torrilor.csdnplus.bean.OssImageUploadResultBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.im.bot.model.ClawBotDetailVO;
import net.torrilor.csdnplus.module.im.bot.model.ClawBotIdReq;
import net.torrilor.csdnplus.module.im.bot.model.ClawChannelMessagesVO;
import net.torrilor.csdnplus.module.im.bot.model.ClawMessageVO;
import net.torrilor.csdnplus.module.im.bot.model.SendMessageToBotReq;
import net.torrilor.csdnplus.module.im.bot.model.SendMessageToBotResp;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.feed.collection.ExpandObservableArrayList;
import net.torrilor.mvvm.viewmodel.BaseViewModel;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CallbackMarker;
import unnamed.ChatItemTypeResolver;
import unnamed.DirectUploader;
import unnamed.OssUploadCallback;
import unnamed.UserSession;

/**
 * 与 Bot 会话（模型、历史、发送）。
 */
public class CreateCsdnBotSuccessViewModel extends BaseViewModel {

    /**
     * Bot 文档上传的类型字段值
     */
    private static final String APP_NAME_CLAW_FILE = "app_claw_file";
    /**
     * Bot 图片：OSS 上传 app_name
     */
    private static final String APP_NAME_CLAW_IMAGE = "direct_app_claw";

    /**
     * Page size sent with every history request, together with the current cursor.
     */
    private static final int PAGE_LIMIT = 20;

    /**
     * 发送消息时算力币不足的返回码
     */
    public static final int CODE_SEND_MESSAGE_COMPUTE_POWER_INSUFFICIENT = 9004;

    /**
     * 新消息在前（index 0）
     */
    public final ExpandObservableArrayList<ChatBean> items = new ExpandObservableArrayList<>();

    /** 按 localMessageType 区分列表项类型 */
    public final ChatItemTypeResolver<ChatBean> customViewType = (position, chatBean) -> chatBean.getLocalMessageType();
    /**
     * Set to true whenever a history load finishes, fails or is refused, so the refresh indicator
     * can stop; it starts as true because nothing is loading yet.
     */
    public final MutableLiveData<Boolean> finishRefresh = new MutableLiveData<>(true);
    /** 请求列表滚动到最新消息 */
    public final MutableLiveData<Boolean> scrollToBottom = new MutableLiveData<>();
    /** 已无更多历史消息（游标分页到底） */
    public final MutableLiveData<Boolean> noMoreHistory = new MutableLiveData<>(false);
    /** 每次 Bot 发送成功递增 */
    public final MutableLiveData<Long> sendMessageSuccessTick = new MutableLiveData<>(0L);
    /** 是否显示算力币不足引导 */
    public final MutableLiveData<Boolean> computePowerInsufficientVisible = new MutableLiveData<>(false);
    /** 发送按钮是否可用；算力币不足时禁用 */
    public final MutableLiveData<Boolean> sendMessageButtonEnabled = new MutableLiveData<>(true);
    /** 是否允许展示底部输入条（业务与 bot-detail 生命周期合流后写入） */
    public final MutableLiveData<Boolean> bottomInputContainerVisible = new MutableLiveData<>(true);

    /**
     * Business-side permission for the input bar; emitBottomInputContainerVisibility combines it
     * with the bot lifecycle status.
     */
    private boolean mBottomInputAllowedByVm = true;
    /**
     * Last trimmed lifecycle status taken from bot detail; an empty string means no status is
     * known, which never blocks input.
     */
    private String mDetailLifecycleStatus = "";

    /**
     * Trims the status and matches it case-insensitively, so " expired " returns true; null, empty
     * or any other status returns false.
     */
    private static boolean isLifecycleBlockingBottomInput(@Nullable String detailLifecycleStatus) {
        if (TextUtils.isEmpty(detailLifecycleStatus)) {
            return false;
        }
        String s = detailLifecycleStatus.trim();
        return "DELETED".equalsIgnoreCase(s) || "EXPIRED".equalsIgnoreCase(s);
    }

    /**
     * Within this class the visibility LiveData is written only here, as allowed && !blocked; for
     * example, allowed=true with status "DELETED" gives false.
     */
    private void emitBottomInputContainerVisibility() {
        boolean lifecycleBlocks = isLifecycleBlockingBottomInput(mDetailLifecycleStatus);
        bottomInputContainerVisible.setValue(mBottomInputAllowedByVm && !lifecycleBlocks);
    }

    /**
     * Bound bot id; 0 means unbound, and pushes, sends and unread clearing return early when it is
     * <= 0.
     */
    private long mBotId;
    /**
     * Cursor from the last page received, passed to the next older-page request; null requests the
     * newest page.
     */
    private String mNextCursor;
    /**
     * Becomes false once the server returns an empty or null next cursor.
     */
    private boolean mHasMore;
    /**
     * Guards against overlapping history loads; it is set before enqueueing and cleared only by a
     * callback whose call was not cancelled.
     */
    private boolean mLoading;
    private ApiCall<ResponseResult<ClawChannelMessagesVO>> mMessagesCall;
    private ApiCall<ResponseResult<SendMessageToBotResp>> mSendMessageCall;
    /**
     * True from the moment a send is enqueued until its callback runs; a second send during that
     * window is silently dropped.
     */
    private boolean mSendingMessage;

    /**
     * Handle of the multipart document upload, kept so cancelDocUpload can abort it; image uploads
     * keep no handle.
     */
    private ApiCall<ResponseResult<DocUploadResult>> mInternalFileUploadCall;
    /**
     * Busy flag covering an upload from the end of its checks until its result is posted or it is
     * cancelled; while true, new uploads are rejected with the busy message.
     */
    private boolean mDocUploading;
    /** 每次 {@link #cancelDocUpload()} 递增；在途上传完成回调据此丢弃回调。 */
    private int mDocUploadCancelSerial;
    /**
     * Upload results are posted through this main-looper handler before they touch mDocUploading
     * or the caller's callback.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 清除 Bot 会话未读的请求。
     */
    private ApiCall<ResponseResult<Object>> mClearUnreadCall;
    /**
     * 列表背景色，随日夜模式。
     */
    public int rvBgColor = CSDNApp.csdnApp.getResources().getColor(
            CSDNApp.isDayMode ? R.color.color_F7F7FC : R.color.color_1C1C28);

    public CreateCsdnBotSuccessViewModel() {
    }

    /**
     * 是否展示算力币不足引导（详情中 insufficientComputingPowerCoins 为 true 时）。
     */
    public static boolean shouldShowComputePowerInsufficientBanner(@Nullable ClawBotDetailVO detail) {
        // A missing detail never shows the banner.
        if (detail == null) {
            return false;
        }
        // Boolean.TRUE.equals treats a null flag as false.
        return Boolean.TRUE.equals(detail.insufficientComputingPowerCoins);
    }

    /**
     * 根据 Bot 详情刷新算力币不足引导。
     */
    public void refreshComputePowerInsufficientBanner(@Nullable ClawBotDetailVO detail) {
        // Changes only the banner; the send button state is left as it was.
        computePowerInsufficientVisible.setValue(shouldShowComputePowerInsufficientBanner(detail));
    }

    /**
     * 隐藏算力币不足引导，恢复发送按钮。
     */
    public void hideComputePowerInsufficientBanner() {
        // Also re-enables sending, undoing what the insufficient-coins response code sets.
        computePowerInsufficientVisible.setValue(false);
        sendMessageButtonEnabled.setValue(true);
    }

    /**
     * 按 Bot 详情的生命周期状态刷新底部输入。
     */
    public void updateBottomInputFromBotDetail(@Nullable ClawBotDetailVO detail) {
        // A null detail clears the status to "", which lifts any lifecycle block on the input bar.
        mDetailLifecycleStatus = detail == null ? "" : nonEmptyTrim(detail.lifecycleStatus);
        emitBottomInputContainerVisibility();
    }

    /**
     * 清除已记录的生命周期状态，并刷新底部输入。
     */
    public void clearBotDetailLifecycleForBottomInput() {
        mDetailLifecycleStatus = "";
        emitBottomInputContainerVisibility();
    }

    /**
     * 设置业务侧是否允许底部输入条，并与生命周期状态合流。
     */
    public void setBottomInputContainerVisible(boolean allowed) {
        mBottomInputAllowedByVm = allowed;
        emitBottomInputContainerVisibility();
    }

    /**
     * 绑定 Bot 并首次拉取历史消息
     */
    public void bindAndLoadMessages(long botId) {
        mBotId = botId;
        // Cancels any load still running for a previous bot, so its page cannot land in this bot's
        // list; cancelled callbacks return early.
        cancelMessagesCall();
        // Cleared by hand because a cancelled call's callback returns before it would reset
        // mLoading, which would otherwise block every later load.
        mLoading = false;
        mNextCursor = null;
        mHasMore = true;
        noMoreHistory.setValue(false);
        // With no bot, the list is emptied without a disclaimer entry, paging is marked finished
        // and no request is sent.
        if (botId == 0L) {
            List<ChatBean> empty = new ArrayList<>();
            items.set(empty, true);
            noMoreHistory.setValue(true);
            return;
        }
        // A null cursor fetches the newest page, and replace=true swaps out the whole list.
        loadMessages(null, true);
    }

    private void loadMessages(@Nullable String cursor, boolean replace) {
        // A request made while another load runs is not queued; only the refresh indicator is
        // released.
        if (mLoading) {
            finishRefresh.setValue(true);
            return;
        }
        mLoading = true;
        cancelMessagesCall();
        // The call is stored so the next bind or onCleared can cancel it.
        mMessagesCall = ApiClient.getInstance().getMessages(mBotId, cursor, PAGE_LIMIT);
        mMessagesCall.enqueue(new ApiCallback<ResponseResult<ClawChannelMessagesVO>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<ClawChannelMessagesVO>> call,
                    ApiResponse<ResponseResult<ClawChannelMessagesVO>> response) {
                // A cancelled call leaves mLoading and mMessagesCall to whoever cancelled it.
                if (call.isCanceled()) {
                    return;
                }
                mMessagesCall = null;
                mLoading = false;
                finishRefresh.setValue(true);
                ResponseResult<ClawChannelMessagesVO> body = response.body();
                ClawChannelMessagesVO data = body != null ? body.getData() : null;
                // When the body or its data is missing, any server message is shown, and the
                // cursor and mHasMore stay unchanged, so the next pull retries the same page.
                if (data == null) {
                    CsdnBotResponseToast.toastIfAny(body);
                    noMoreHistory.setValue(!mHasMore);
                    return;
                }
                // A null list is treated as empty; records that toChatBean turns into null are
                // skipped.
                List<ClawMessageVO> rawList = data.list != null ? data.list : Collections.emptyList();
                List<ChatBean> chatList = new ArrayList<>();
                for (ClawMessageVO one : rawList) {
                    ChatBean bean = toChatBean(one);
                    if (bean != null) {
                        chatList.add(bean);
                    }
                }
                mNextCursor = data.nextCursor;
                // An empty or null next cursor ends paging, which noMoreHistory then reports.
                mHasMore = !TextUtils.isEmpty(mNextCursor);
                noMoreHistory.setValue(!mHasMore);
                if (replace) {
                    // Adds the disclaimer and sorts the page newest-first before it replaces the
                    // list.
                    ensureAiDisclaimerInList(chatList);
                    items.set(chatList, true);
                    if (!chatList.isEmpty()) {
                        scrollToBottom.setValue(true);
                    }
                } else {
                    // Older pages go after the current items, because index 0 is the newest.
                    // Duplicates are dropped by messageId, and incoming items without an id are
                    // dropped too. For example, current ids [5,4] plus incoming [4,3] give
                    // [5,4,3].
                    List<ChatBean> merged = new ArrayList<>(items);
                    Set<String> existingIds = new HashSet<>();
                    for (ChatBean existing : merged) {
                        if (!TextUtils.isEmpty(existing.getMessageId())) {
                            existingIds.add(existing.getMessageId());
                        }
                    }
                    for (ChatBean incoming : chatList) {
                        if (!TextUtils.isEmpty(incoming.getMessageId()) && existingIds.add(incoming.getMessageId())) {
                            merged.add(incoming);
                        }
                    }
                    // Removes the old disclaimer and re-adds it, so after sorting it stays at the
                    // oldest end below the appended page.
                    ensureAiDisclaimerInList(merged);
                    items.set(merged, false);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<ClawChannelMessagesVO>> call, Throwable error) {
                // A failure that was not a cancel resets the loading state so the user can pull
                // again; no message is shown.
                if (call.isCanceled()) {
                    return;
                }
                mMessagesCall = null;
                mLoading = false;
                finishRefresh.setValue(true);
            }
        });
    }

    /**
     * 加载更早消息（cursor 分页）
     */
    public void loadOlderMessages() {
        // Even a refused request emits finishRefresh, so the refresh indicator never stays
        // spinning.
        if (!mHasMore || mLoading || mBotId == 0L) {
            finishRefresh.setValue(true);
            return;
        }
        // Uses the stored cursor in append mode.
        loadMessages(mNextCursor, false);
    }

    /**
     * 收到 Bot 推送：去重后插入列表顶部并滚动到最新。
     */
    public void appendIncomingBotPush(ChatBean bean) {
        // Pushes that arrive before a bot is bound are ignored.
        if (bean == null || mBotId <= 0) {
            return;
        }
        String mid = bean.getMessageId();
        // Deduplicates against the whole list by messageId; a push without an id is always
        // inserted.
        if (!TextUtils.isEmpty(mid)) {
            for (int i = 0; i < items.size(); i++) {
                if (mid.equals(items.get(i).getMessageId())) {
                    return;
                }
            }
        }
        // Forces the item to the received side before styling, whatever the push carried.
        bean.setIsMe(0);
        applyBotSessionStyleForIncoming(bean);
        // Index 0 is the newest position in this list.
        items.add(0, bean);
        scrollToBottom.setValue(true);
    }

    /**
     * 获取 Bot 详情后刷新列表中 Bot 发出的消息项。
     */
    public void refreshBotReceiveCellsAfterDetail() {
        // Touches every item with isMe 0, including the disclaimer: it clears the avatar and asks
        // the list to redraw that single item.
        for (int i = 0; i < items.size(); i++) {
            ChatBean b = items.get(i);
            if (b.getIsMe() == 0) {
                b.setFromAvatar("");
                items.notifyItem(i);
            }
        }
    }

    /**
     * 进入会话时静默清除该 Bot 的未读（不依赖是否拉到消息）。
     */
    public void clearBotSessionUnreadOnEnter() {
        if (mBotId <= 0) {
            return;
        }
        // Only one unread-clearing request is kept in flight.
        cancelClearUnreadCall();
        mClearUnreadCall = ApiClient.getInstance().clearUnread(new ClawBotIdReq(mBotId));
        mClearUnreadCall.enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            @CallbackMarker
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
                // Nothing is done on success; a server message is shown only when the HTTP
                // response is not successful.
                mClearUnreadCall = null;
                if (!response.isSuccessful()) {
                    CsdnBotResponseToast.toastIfAny(response.body());
                }
            }

            @Override
            @CallbackMarker
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
                // A cancelled call leaves the field to the code that cancelled it.
                if (!call.isCanceled()) {
                    mClearUnreadCall = null;
                }
            }
        });
    }

    /**
     * 发送文本/图片/文件消息
     */
    public void sendMessageToBot(String content,
                                 @Nullable String imageUrl,
                                 @Nullable String attachmentUrl,
                                 @Nullable String attachmentName,
                                 long attachmentSizeBytes,
                                 int imageWidthPx,
                                 int imageHeightPx) {
        // Sends made while unbound or while another send is in flight are dropped with no
        // feedback.
        if (mBotId <= 0 || mSendingMessage) {
            return;
        }
        String trimmed = content != null ? content.trim() : "";
        // A null content counts as empty; if there is no text, no image and no attachment, nothing
        // is sent.
        if (TextUtils.isEmpty(trimmed) && TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(attachmentUrl)) {
            return;
        }
        // The flag is set before the request exists, so a re-entrant call during setup is refused.
        mSendingMessage = true;
        cancelSendMessageCall();
        SendMessageToBotReq body = new SendMessageToBotReq(mBotId, trimmed);
        boolean hasImage = !TextUtils.isEmpty(imageUrl);
        // An image takes precedence: if both imageUrl and attachmentUrl are given, the type is
        // "image" and the attachment is ignored.
        boolean hasFile = !TextUtils.isEmpty(attachmentUrl) && !hasImage;
        final String fallbackFileName = CSDNApp.csdnApp.getString(R.string.csdn_bot_message_file_unknown_name);
        if (hasImage) {
            body.type = "image";
            body.imageUrl = imageUrl;
            // Dimensions are sent only when both are positive; 800x0 sends neither.
            if (imageWidthPx > 0 && imageHeightPx > 0) {
                body.imageWidth = imageWidthPx;
                body.imageHeight = imageHeightPx;
            }
        } else if (hasFile) {
            body.type = "file";
            body.fileUrl = attachmentUrl;
            body.fileName = TextUtils.isEmpty(attachmentName) ? fallbackFileName : attachmentName;
            // The size is sent as a decimal string and only when positive, so 2048 becomes "2048"
            // and 0 is omitted.
            if (attachmentSizeBytes > 0) {
                body.fileSize = String.valueOf(attachmentSizeBytes);
            }
        } else {
            body.type = "text";
        }
        mSendMessageCall = ApiClient.getInstance().sendMessage(body);
        mSendMessageCall.enqueue(new ApiCallback<ResponseResult<SendMessageToBotResp>>() {
            @Override
            @CallbackMarker
            public void onResponse(ApiCall<ResponseResult<SendMessageToBotResp>> call,
                    ApiResponse<ResponseResult<SendMessageToBotResp>> response) {
                mSendMessageCall = null;
                mSendingMessage = false;
                ResponseResult<SendMessageToBotResp> body = response.body();
                // On the insufficient-coins code the banner is shown, the send button is disabled
                // and a message is shown, and no local item is added.
                if (body != null && body.getCode() == CODE_SEND_MESSAGE_COMPUTE_POWER_INSUFFICIENT) {
                    computePowerInsufficientVisible.setValue(true);
                    sendMessageButtonEnabled.setValue(false);
                    CsdnBotResponseToast.toastIfAny(body);
                    return;
                }
                SendMessageToBotResp data = body != null ? body.getData() : null;
                if (data != null) {
                    // Any successful send re-enables the button, clearing an earlier
                    // insufficient-coins state.
                    sendMessageButtonEnabled.setValue(true);
                    // If the server returns no message id, the current time in milliseconds is
                    // used, so pushes and pages cannot match this item by id.
                    String serverMid = !TextUtils.isEmpty(data.messageId) ? data.messageId : String.valueOf(System.currentTimeMillis());
                    ChatBean outgoing;
                    // The local item is rebuilt from the same inputs as the request, using the
                    // same image-over-file precedence.
                    if (hasImage) {
                        outgoing = buildOutgoingImageBean(trimmed, imageUrl, serverMid, imageWidthPx, imageHeightPx);
                    } else if (hasFile) {
                        String sendFileName = TextUtils.isEmpty(attachmentName)
                                ? CSDNApp.csdnApp.getString(R.string.csdn_bot_message_file_unknown_name)
                                : attachmentName;
                        String fileSizeStr = attachmentSizeBytes > 0 ? String.valueOf(attachmentSizeBytes) : "";
                        outgoing = buildOutgoingFileBean(trimmed, sendFileName, fileSizeStr, serverMid);
                    } else {
                        outgoing = buildOutgoingTextBean(trimmed, serverMid);
                    }
                    items.add(0, outgoing);
                    scrollToBottom.setValue(true);
                    Long tick = sendMessageSuccessTick.getValue();
                    // A null tick is treated as 0, so the first success emits 1.
                    sendMessageSuccessTick.setValue(tick == null ? 1L : tick + 1L);
                } else {
                    CsdnBotResponseToast.toastIfAny(body);
                }
            }

            @Override
            @CallbackMarker
            public void onFailure(ApiCall<ResponseResult<SendMessageToBotResp>> call, Throwable t) {
                // A failed send only releases the flags; nothing is shown and nothing is added to
                // the list.
                mSendMessageCall = null;
                mSendingMessage = false;
            }
        });
    }

    /**
     * 上传图片/文件：图片走 OSS，其他走内部 multipart 上传。
     */
    public void uploadDocImage(String imagePath, boolean isImage, BotImageUploadCallback callback) {
        // An empty path or null callback returns with no callback at all. Errors from these checks
        // and from the file checks below are delivered on the calling thread.
        if (TextUtils.isEmpty(imagePath) || callback == null) {
            return;
        }
        if (mDocUploading) {
            callback.onError(CSDNApp.csdnApp.getString(R.string.csdn_bot_upload_busy));
            return;
        }
        // The serial captured here is compared in each posted callback; a later cancelDocUpload
        // increments it, so old results are dropped.
        final int uploadSerial = mDocUploadCancelSerial;
        try {
            final File file = new File(imagePath);
            if (!file.exists() || !file.isFile()) {
                callback.onError("文件不存在或无法访问");
                return;
            }
            long size = file.length();
            // Limit is 50 * 1024 * 1024 = 52,428,800 bytes; a file of exactly that size is
            // accepted.
            long maxSize = 50 * 1024 * 1024;
            if (size > maxSize) {
                callback.onError("文件大小不能超过 50MB");
                return;
            }
            // The busy flag is set only after the checks pass, so a rejected file never leaves the
            // view model busy.
            mDocUploading = true;
            // Even progress 0 is posted and checked against the serial, so it is skipped if the
            // upload is cancelled first.
            mMainHandler.post(() -> {
                if (uploadSerial != mDocUploadCancelSerial) {
                    return;
                }
                callback.onProgress(0);
            });
            OssUploadCallback ossCb = new OssUploadCallback() {
                @Override
                public void onSuccess(OssImageUploadResultBean bean) {
                    mMainHandler.post(() -> {
                        if (uploadSerial != mDocUploadCancelSerial) {
                            return;
                        }
                        mDocUploading = false;
                        // A null result bean counts as failure.
                        if (bean == null) {
                            callback.onError("上传失败");
                            return;
                        }
                        // A null URL is passed as "" and still reported as success.
                        String u = bean.imageUrl != null ? bean.imageUrl : "";
                        callback.onProgress(100);
                        callback.onSuccess(u, "");
                    });
                }

                @Override
                public void onFailure(String message) {
                    mMainHandler.post(() -> {
                        if (uploadSerial != mDocUploadCancelSerial) {
                            return;
                        }
                        mDocUploading = false;
                        callback.onError(message == null ? "上传失败" : message);
                    });
                }
            };
            // Images go through the direct uploader with ossCb; other files go through the
            // multipart path, which reports through its own callback and never uses ossCb. For
            // images, cancelling only discards the result through the serial.
            if (isImage) {
                DirectUploader.uploadImage(APP_NAME_CLAW_IMAGE, false, imagePath, ossCb);
            } else {
                uploadBotDocFileViaInternalMultipart(file, uploadSerial, callback);
            }
        } catch (Exception e) {
            // Any exception thrown while preparing or starting the upload clears the busy flag and
            // reports its message, or a generic one.
            mDocUploading = false;
            callback.onError(e.getMessage() != null ? e.getMessage() : "上传失败");
        }
    }

    public boolean isDocUploading() {
        return mDocUploading;
    }

    /**
     * 中止当前 Bot 文档上传（取消网络请求并丢弃尚未回调到主线程的成功/失败）。
     */
    public void cancelDocUpload() {
        // The serial is incremented first so results already posted to the main thread are
        // dropped; then the busy flag and the multipart call are cleared.
        mDocUploadCancelSerial++;
        mDocUploading = false;
        cancelInternalFileUploadCall();
    }

    @Override
    public void onCleared() {
        // Cancels every stored call; cancelDocUpload also bumps the serial so upload results
        // posted after clearing are ignored.
        cancelMessagesCall();
        cancelSendMessageCall();
        cancelClearUnreadCall();
        cancelInternalFileUploadCall();
        cancelDocUpload();
        super.onCleared();
    }

    private void cancelInternalFileUploadCall() {
        // Unlike the other cancel helpers, this always nulls the field, even when the call was
        // already cancelled.
        if (mInternalFileUploadCall != null && !mInternalFileUploadCall.isCanceled()) {
            mInternalFileUploadCall.cancel();
        }
        mInternalFileUploadCall = null;
    }

    /**
     * 通过内部 multipart 接口上传文档。
     */
    private void uploadBotDocFileViaInternalMultipart(final File file, final int uploadSerial,
            final BotImageUploadCallback callback) {
        // Without a login token the upload fails at once and the busy flag is cleared.
        String loginToken = UserSession.getToken();
        if (TextUtils.isEmpty(loginToken)) {
            mDocUploading = false;
            callback.onError("请先登录");
            return;
        }
        // 取消旧请求
        cancelInternalFileUploadCall();
        // If no upload API is available, the error is reported and the busy flag cleared before
        // any body is built.
        if (ApiClient.getUploadApi() == null) {
            mDocUploading = false;
            callback.onError("网络服务不可用");
            return;
        }
        // The multipart form holds a plain-text part with the document type value and a
        // "chunkFile" part that streams the file as octet-stream under its own name.
        MediaType textType = MediaType.parse("text/plain; charset=utf-8");
        String chunkTypeStr = APP_NAME_CLAW_FILE;
        RequestBody chunkTypeRb = RequestBody.create(textType, chunkTypeStr);
        MediaType octet = MediaType.parse("application/octet-stream");
        RequestBody fileBody = RequestBody.create(octet, file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("chunkFile", file.getName(), fileBody);
        mInternalFileUploadCall = ApiClient.getUploadApi().uploadChunk(chunkTypeRb, part);
        mInternalFileUploadCall.enqueue(new ApiCallback<ResponseResult<DocUploadResult>>() {
            @Override
            @CallbackMarker
            public void onResponse(ApiCall<ResponseResult<DocUploadResult>> call,
                    ApiResponse<ResponseResult<DocUploadResult>> response) {
                // The field is cleared on the callback thread; the remaining work is posted to the
                // main thread.
                mInternalFileUploadCall = null;
                mMainHandler.post(() -> {
                    if (uploadSerial != mDocUploadCancelSerial) {
                        return;
                    }
                    mDocUploading = false;
                    // An unsuccessful HTTP response reports a generic error, without reading the
                    // body.
                    if (!response.isSuccessful()) {
                        callback.onError("上传失败");
                        return;
                    }
                    ResponseResult<DocUploadResult> body = response.body();
                    // Success requires code 200, non-null data and a non-empty URL; otherwise the
                    // server's msg is shown, or a generic text.
                    DocUploadResult data = body != null && body.code == 200 && body.data != null
                            ? body.data
                            : null;
                    if (data == null || TextUtils.isEmpty(data.url)) {
                        String msg = body != null && !TextUtils.isEmpty(body.msg) ? body.msg : "上传失败";
                        callback.onError(msg);
                        return;
                    }
                    callback.onProgress(100);
                    callback.onSuccess(data.url, "");
                });
            }

            @Override
            @CallbackMarker
            public void onFailure(ApiCall<ResponseResult<DocUploadResult>> call, Throwable t) {
                // A cancelled call leaves the field alone; the cancel helper has already nulled
                // it.
                if (!call.isCanceled()) {
                    mInternalFileUploadCall = null;
                }
                mMainHandler.post(() -> {
                    if (uploadSerial != mDocUploadCancelSerial) {
                        return;
                    }
                    mDocUploading = false;
                    // A cancel that did not change the serial still clears the busy flag but
                    // reports nothing.
                    if (call.isCanceled()) {
                        return;
                    }
                    callback.onError(t.getMessage() != null ? t.getMessage() : "上传网络异常");
                });
            }
        });
    }

    /**
     * Progress values are percentages, and this class only sends 0 and 100. The second onSuccess
     * argument is always "" here.
     */
    public interface BotImageUploadCallback {
        void onProgress(int progress);

        void onSuccess(String imageUrl, String oss);

        void onError(String msg);
    }

    private static String nonEmptyTrim(@Nullable String s) {
        // Maps null to "", so callers can test emptiness without a null check.
        return s == null ? "" : s.trim();
    }

    private ChatBean buildOutgoingTextBean(String trimmed, String messageId) {
        // -1 makes the full builder stamp the current time, since it only uses positive
        // timestamps.
        return buildOutgoingTextBean(trimmed, messageId, -1L);
    }

    private ChatBean buildOutgoingImageBean(String trimmed, String imageUrl, String messageId) {
        return buildOutgoingImageBean(trimmed, imageUrl, messageId, -1L, 0, 0);
    }

    private ChatBean buildOutgoingImageBean(String trimmed, String imageUrl, String messageId, int w, int h) {
        return buildOutgoingImageBean(trimmed, imageUrl, messageId, -1L, w, h);
    }

    private ChatBean buildOutgoingFileBean(String trimmed, String docFileName, String docFileSize, String messageId) {
        return buildOutgoingFileBean(trimmed, docFileName, docFileSize, messageId, -1L);
    }

    /**
     * Stores the text as a MessageBean serialized to JSON in msgContent. It marks the item as own
     * (isMe 1), and the local message type selects the list view type. A createdAtMs of 0 or less
     * becomes the current time.
     */
    private ChatBean buildOutgoingTextBean(String trimmed, String messageId, long createdAtMs) {
        MessageBean msgBean = new MessageBean();
        msgBean.setTextTip(trimmed);
        String json = new Gson().toJson(msgBean);
        ChatBean chatBean = new ChatBean();
        chatBean.setMessageId(messageId);
        chatBean.setIsMe(1);
        chatBean.setMsgType(0);
        chatBean.setMsgContent(json);
        chatBean.setSendTime(String.valueOf(createdAtMs > 0 ? createdAtMs : System.currentTimeMillis()));
        chatBean.setTimeVisible(true);
        chatBean.setFromAvatar("");
        chatBean.setLocalMessageType("SEND_CSDN_BOT_SESSION_TEXT");
        return chatBean;
    }

    private ChatBean buildOutgoingImageBean(
            String trimmed, String imageUrl, String messageId, long createdAtMs) {
        return buildOutgoingImageBean(trimmed, imageUrl, messageId, createdAtMs, 0, 0);
    }

    /**
     * Null text or URL becomes "", and negative dimensions are clamped to 0. The document fields
     * are set to null, which default Gson leaves out of the JSON.
     */
    private ChatBean buildOutgoingImageBean(
            String trimmed, String imageUrl, String messageId, long createdAtMs, int w, int h) {
        MessageBean msgBean = new MessageBean();
        msgBean.setTextTip(trimmed == null ? "" : trimmed);
        msgBean.setImageUrl(imageUrl == null ? "" : imageUrl);
        msgBean.setBotDocFileName(null);
        msgBean.setBotDocFileSize(null);
        msgBean.setWidth(Math.max(0, w));
        msgBean.setHeight(Math.max(0, h));
        String json = new Gson().toJson(msgBean);
        ChatBean chatBean = new ChatBean();
        chatBean.setMessageId(messageId);
        chatBean.setIsMe(1);
        chatBean.setMsgType(0);
        chatBean.setMsgContent(json);
        chatBean.setSendTime(String.valueOf(createdAtMs > 0 ? createdAtMs : System.currentTimeMillis()));
        chatBean.setTimeVisible(true);
        chatBean.setFromAvatar("");
        chatBean.setLocalMessageType("SEND_CSDN_BOT_SESSION_IMAGE");
        return chatBean;
    }

    /**
     * The image URL and dimensions are zeroed so this item never reads as an image; a null size is
     * allowed and default Gson omits it.
     */
    private ChatBean buildOutgoingFileBean(
            String trimmed, String docFileName, @Nullable String docFileSize, String messageId, long createdAtMs) {
        MessageBean msgBean = new MessageBean();
        msgBean.setTextTip(trimmed == null ? "" : trimmed);
        msgBean.setImageUrl("");
        msgBean.setBotDocFileName(docFileName);
        msgBean.setBotDocFileSize(docFileSize);
        msgBean.setWidth(0);
        msgBean.setHeight(0);
        String json = new Gson().toJson(msgBean);
        ChatBean chatBean = new ChatBean();
        chatBean.setMessageId(messageId);
        chatBean.setIsMe(1);
        chatBean.setMsgType(0);
        chatBean.setMsgContent(json);
        chatBean.setSendTime(String.valueOf(createdAtMs > 0 ? createdAtMs : System.currentTimeMillis()));
        chatBean.setTimeVisible(true);
        chatBean.setFromAvatar("");
        chatBean.setLocalMessageType("SEND_CSDN_BOT_SESSION_FILE");
        return chatBean;
    }

    /**
     * Sorts descending by sendTime parsed as a long, so "1700" comes before "0". If either value
     * does not parse, the pair compares equal.
     */
    private static void sortNewestFirst(List<ChatBean> list) {
        Collections.sort(list, (a, b) -> {
            long ta;
            long tb;
            try {
                ta = Long.parseLong(a.getSendTime());
                tb = Long.parseLong(b.getSendTime());
            } catch (Exception e) {
                return 0;
            }
            return Long.compare(tb, ta);
        });
    }

    /**
     * Clears the avatar on every received item, but sets the text view type only for msgType 0;
     * other types keep the local type they arrived with.
     */
    private void applyBotSessionStyleForIncoming(ChatBean chatBean) {
        if (chatBean == null) {
            return;
        }
        chatBean.setFromAvatar("");
        if (chatBean.getMsgType() == 0) {
            chatBean.setLocalMessageType("RECEIVE_CSDN_BOT_SESSION_TEXT");
        }
    }

    /**
     * Iterates backwards so removals do not skip entries, then adds one fresh disclaimer. Its
     * sendTime "0" places it after every item with a positive time, at the oldest end. The list
     * passed in must be mutable.
     */
    private void ensureAiDisclaimerInList(List<ChatBean> list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if ("__csdn_bot_ai_disclaimer__".equals(list.get(i).getMessageId())) {
                list.remove(i);
            }
        }
        list.add(buildAiDisclaimerChatBean());
        sortNewestFirst(list);
    }

    /**
     * The fixed id is what ensureAiDisclaimerInList looks for. isMe 0 puts it on the bot side, and
     * its time label is hidden.
     */
    private ChatBean buildAiDisclaimerChatBean() {
        String tip = CSDNApp.csdnApp.getString(R.string.csdn_bot_ai_content_disclaimer);
        MessageBean msgBean = new MessageBean();
        msgBean.setTextTip(tip);
        String json = new Gson().toJson(msgBean);
        ChatBean chatBean = new ChatBean();
        chatBean.setMessageId("__csdn_bot_ai_disclaimer__");
        chatBean.setIsMe(0);
        chatBean.setMsgType(0);
        chatBean.setMsgContent(json);
        chatBean.setSendTime("0");
        chatBean.setTimeVisible(false);
        chatBean.setFromAvatar("");
        chatBean.setLocalMessageType("CSDN_BOT_AI_DISCLAIMER");
        return chatBean;
    }

    /**
     * Nulls the field only when it actually cancels; a call that is already cancelled stays
     * referenced.
     */
    private void cancelMessagesCall() {
        if (mMessagesCall != null && !mMessagesCall.isCanceled()) {
            mMessagesCall.cancel();
            mMessagesCall = null;
        }
    }

    private void cancelSendMessageCall() {
        if (mSendMessageCall != null && !mSendMessageCall.isCanceled()) {
            mSendMessageCall.cancel();
            mSendMessageCall = null;
        }
    }

    private void cancelClearUnreadCall() {
        if (mClearUnreadCall != null && !mClearUnreadCall.isCanceled()) {
            mClearUnreadCall.cancel();
            mClearUnreadCall = null;
        }
    }

    /**
     * @param vo 历史消息
     */
    @Nullable
    private ChatBean toChatBean(ClawMessageVO vo) {
        // Returns null for a null record, and the history loader skips it.
        if (vo == null) {
            return null;
        }
        // The sender is decided by comparing from to the bot id as a string. With bot 42, "42" is
        // a bot message; any other value, including null, counts as the user's own.
        boolean isMe = !TextUtils.equals(vo.from, String.valueOf(mBotId));
        String text = vo.content != null ? vo.content : "";
        // Bot text goes from markdown to plain text; the user's own text is kept as written.
        String display = isMe ? text : CsdnMarkdownPlainText.toPlainText(text);

        if (isMe) {
            // 发送端：from 不是 botId；图片/文件由 imageUrl/fileUrl 标记
            String imgUrl = nonEmptyTrim(vo.imageUrl);
            String fileUrl = nonEmptyTrim(vo.fileUrl);
            boolean hasImg = !TextUtils.isEmpty(imgUrl);
            boolean hasFile = !TextUtils.isEmpty(fileUrl) && !hasImg;
            if (hasImg) {
                String trimmed = text.trim();
                // Only positive dimensions are kept; a null or non-positive value becomes 0.
                int w = vo.imageWidth != null && vo.imageWidth > 0 ? vo.imageWidth : 0;
                int h = vo.imageHeight != null && vo.imageHeight > 0 ? vo.imageHeight : 0;
                return buildOutgoingImageBean(trimmed, imgUrl, String.valueOf(vo.messageId), vo.createdAt, w, h);
            }
            if (hasFile) {
                String t = text.trim();
                String fname = nonEmptyTrim(vo.fileName);
                if (TextUtils.isEmpty(fname)) {
                    fname = CSDNApp.csdnApp.getString(R.string.csdn_bot_message_file_unknown_name);
                }
                // An empty size becomes null so the file bean carries no size.
                String fsize = nonEmptyTrim(vo.fileSize);
                if (TextUtils.isEmpty(fsize)) {
                    fsize = null;
                }
                return buildOutgoingFileBean(t, fname, fsize, String.valueOf(vo.messageId), vo.createdAt);
            }
            return buildOutgoingTextBean(text.trim(), String.valueOf(vo.messageId), vo.createdAt);
        }

        // Bot records always become plain text items; any image or file fields on them are not
        // shown.
        MessageBean msgBean = new MessageBean();
        msgBean.setTextTip(display);
        String json = new Gson().toJson(msgBean);
        ChatBean chatBean = new ChatBean();
        chatBean.setMessageId(String.valueOf(vo.messageId));
        chatBean.setIsMe(0);
        chatBean.setMsgType(0);
        chatBean.setMsgContent(json);
        // Uses createdAt as given, with no fallback to the current time as the outgoing builders
        // have.
        chatBean.setSendTime(String.valueOf(vo.createdAt));
        chatBean.setTimeVisible(true);
        chatBean.setFromAvatar("");
        chatBean.setLocalMessageType("RECEIVE_CSDN_BOT_SESSION_TEXT");
        return chatBean;
    }
}
