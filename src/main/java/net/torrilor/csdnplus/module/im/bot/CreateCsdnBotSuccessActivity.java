/*
 * Runs a chat screen for one bot, whose id comes from the launching Intent; when a reused instance
 * gets a new Intent, the screen reloads. onCreate connects the view model's LiveData to the
 * message list, input bar, compute-power banner and send button, then starts the message load and
 * a bot detail request. The detail result sets the title and avatar, decides whether the shortcut
 * chip and add button show, and triggers a quick-command prefetch. The bottom bar holds at most
 * one uploaded attachment, an image or a file, until it is sent. One scroll listener feeds the
 * long-press copy menu, the jump-to-latest button and keyboard hiding. Lifecycle methods cancel
 * pending calls, delayed runnables and listeners so that late callbacks do nothing on a closing
 * screen.
 */
package net.torrilor.csdnplus.module.im.bot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.bi.LogAnalysis;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.ConversationLongClick;
import net.torrilor.csdnplus.databinding.ActivityCsdnBotCreateSuccessBinding;
import net.torrilor.csdnplus.dataviews.csdn.view.BlogBottomNav;
import net.torrilor.csdnplus.dataviews.csdn.view.BlogUploadPopup;
import net.torrilor.csdnplus.module.im.bot.model.ClawBotDetailVO;
import net.torrilor.csdnplus.module.im.bot.model.ClawQuickCommandVO;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.conversation.PopupList;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.mvvm.ui.activity.BaseBindingViewModelActivity;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.tools.file.FileUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import org.greenrobot.eventbus.EventBus;
import unnamed.FeedViewCallback;
import unnamed.ImageLoader2;
import unnamed.ImagePickerHelper;
import unnamed.LiveDataBus;
import unnamed.LoginInterceptor;
import unnamed.PermissionPicker;
import unnamed.PermissionResultListener;
import unnamed.Route;
import unnamed.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

/**
 * 与当前 AI 机器人的 IM 会话（返回键等价于离开对话；底部输入与发送）。
 */
@SuppressLint("NonConstantResourceId")
@Route(path = "/bot/chat", interceptors = {LoginInterceptor.class})
public class CreateCsdnBotSuccessActivity extends
        BaseBindingViewModelActivity<ActivityCsdnBotCreateSuccessBinding, CreateCsdnBotSuccessViewModel> {

    // Extra keys written by start; readBotIdFromIntent and readBotTypeHintFromIntent also accept
    // other key spellings when these are absent.
    public static final String EXTRA_BOT_ID = "extra_bot_id";
    public static final String EXTRA_BOT_TYPE = "extra_bot_type";

    // Last non-empty name from a detail response or an info-update event; while empty, the title
    // shows the fallback string formatted with the id.
    private String mBotName = "";
    /** 机器人介绍，拉详情后从后端获取 */
    private String mBotDesc = "";

    /** 详情接口可能返回 {@code bottype} 如 {@code win_claw}，优先于本地默认 */
    @Nullable
    private String mBotTypeRaw;

    /** 详情接口 {@code channel}，为 {@code xingtu_cloud} 时隐藏底部加号 */
    @Nullable
    private String mBotChannelRaw;

    // Id of the open conversation, always positive after onCreate passes its check;
    // reloadBotSessionFromIntent may replace it when a new Intent arrives.
    private long mBotId;
    // Detail request in flight. Each requestBotDetail cancels and replaces it. Callbacks clear it
    // only while it still points to their own call, so a stale response cannot forget a newer
    // request.
    private ApiCall<ResponseResult<ClawBotDetailVO>> mDetailCall;

    // Bottom-bar views looked up in setupBottomInputBar; any may be null if the layout lacks it,
    // so every user checks before touching them.
    private EditText mEtBottomMessage;
    private FrameLayout mFlUploadImageContainer;
    private RoundImageView mIvUploadImage;
    private RoundLinearLayout mVUploadProgressOverlay;
    private ProgressBar mPbUploadImage;
    private ImageView mIvRemoveImage;
    private FrameLayout mFlUploadFileContainer;
    private TextView mTvUploadFileName;
    private ProgressBar mPbUploadFile;
    private ImageView mIvRemoveFile;
    private ImageView mIvInputAdd;
    private RoundLinearLayout mLlSendBottom;
    /** 点击加号弹出的上传选项弹框 */
    private BlogUploadPopup mUploadDialogHelper;

    /** 列表滚动中（含停止后的短暂冷却期）不响应消息长按 */
    private boolean mListScrolling;
    // Main-looper handler shared by the scroll cooldown runnable and the delayed shortcut-bubble
    // runnable; onPause and onDestroy remove what they posted.
    private final Handler mListScrollHandler = new Handler(Looper.getMainLooper());
    // Ends the long-press block once the cooldown after a scroll has elapsed.
    private final Runnable mListScrollIdleRunnable = () -> mListScrolling = false;

    // After scrolling stops, long presses stay ignored for this many milliseconds, so the end of a
    // fling does not open the copy menu.
    private static final long LIST_SCROLL_LONG_CLICK_COOLDOWN_MS = 180L;

    /** 快捷指令预取请求 */
    private ApiCall<ResponseResult<List<ClawQuickCommandVO>>> mQuickCommandsPrefetchCall;

    // Null means no prefetch result yet, so an opened bubble shows the loading row. An empty list
    // means the fetch finished with no data or failed, so the bubble shows the empty row.
    @Nullable
    private List<ClawQuickCommandVO> mQuickCommandsCache;

    // Shortcut popup currently on screen; it is set to null by its dismiss listener and by
    // dismissShortcutCommandsPopup.
    private PopupWindow mShortcutCommandsPopup;

    // Row container inside the open shortcut popup. It is non-null only while that popup is
    // showing, which lets prefetch results redraw the popup in place.
    @Nullable
    private LinearLayout mShortcutCommandsListHost;

    // Layout listener that closes the upload popup when the keyboard hides. It is kept so it can
    // be removed in onDestroy and so it is never installed twice.
    @Nullable
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardDismissUploadPopupLayoutListener;

    // Keyboard visibility seen on the previous layout pass; the listener acts only on a change
    // from visible to hidden.
    private boolean mImeVisibleForUploadPopup;

    /** 收起键盘后延迟弹出快捷指令气泡 */
    private Runnable mShowShortcutBubbleAfterHideImeRunnable;

    // Uri the camera writes to; onActivityResult passes it to ImagePickerHelper so the captured
    // photo can be found.
    private Uri mOutputFileUri;

    // Remote url of the uploaded image, set only after a successful upload; empty means no image
    // is ready to send.
    private String mPendingImageUrl = "";
    // Pixel size read from the local image file before upload, or 0 when the file cannot be
    // decoded; sent only together with an image.
    private int mPendingImageWidth;
    private int mPendingImageHeight;
    // Remote url of the uploaded document; empty means no file is ready. The display name and byte
    // size are taken from the local path when the upload starts.
    private String mPendingFileUrl = "";
    private String mPendingDisplayFileName = "";
    private long mPendingFileSizeBytes;
    /** 避免进度乱序导致进度条回退 */
    private int mLastFileUploadProgress = -1;

    // Copy menu, built on first long press and reused for later ones.
    private PopupList mPopupList;
    // Adapter and observer kept together so unregisterScrollFabDataObserver can detach exactly
    // what was attached.
    private RecyclerView.Adapter<?> mScrollFabObservedAdapter;
    private RecyclerView.AdapterDataObserver mScrollFabDataObserver;

    @Override
    public int getVariableId() {
        return 8;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_csdn_bot_create_success;
    }


    // The bot id is validated first, because everything after it, including the page trace and the
    // detail request, uses it. The LiveData observers are attached before bindAndLoadMessages, so
    // the first emissions from the load are handled.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
        mBotId = readBotIdFromIntent(getIntent());
        // An Intent with no usable id closes the screen at once, and none of the setup below runs.
        if (mBotId <= 0) {
            finish();
            return;
        }
        // Page trace whose path is attached to every analytics event logged from this screen.
        current = new PageTrace("bot.chat", "app.example/bot/chat?botId=" + mBotId);
        // The Intent hint serves as the bot type until a detail response supplies its own, so the
        // shortcut chip is set correctly before the network answers.
        mBotTypeRaw = readBotTypeHintFromIntent(getIntent());
        applyShortcutCommandsChipVisibility();
        bindCreateSuccessHeaderAvatarAndTitle();
        TextView title = findViewById(R.id.tv_create_success_title);
        if (title != null) {
            // Title shows the fallback format with the numeric id until a name is known.
            title.setText(getString(R.string.create_csdn_bot_success_title_fallback, mBotId));
        }

        mViewModel.finishRefresh.observe(this, refresh -> {
            if (Boolean.TRUE.equals(refresh)) {
                mBinding.messageList.finishRefresh();
            }
        });
        mViewModel.scrollToBottom.observe(this, scroll -> {
            if (Boolean.TRUE.equals(scroll)) {
                // Scroll-to-bottom requests from the view model jump without animation and then
                // align the newest item.
                scrollConversationToLatest(false);
            }
        });
        mViewModel.noMoreHistory.observe(this, noMore -> {
            if (noMore != null) {
                mBinding.messageList.setIsNoMoreData(noMore);
            }
        });
        // Null emissions are ignored, so an unset value is not treated as hide.
        mViewModel.computePowerInsufficientVisible.observe(this, visible -> {
            if (visible == null) {
                return;
            }
            applyComputePowerInsufficientBannerVisibility(visible);
        });
        mViewModel.sendMessageButtonEnabled.observe(this, enabled -> {
            if (enabled == null) {
                return;
            }
            applySendMessageButtonEnabled(enabled);
        });

        // Shows or hides the whole input container, depending on what the view model decides from
        // the bot detail.
        mViewModel.bottomInputContainerVisible.observe(this, visible -> {
            if (visible != null && mBinding.inputContainerLayout != null) {
                mBinding.inputContainerLayout.setVisibility(
                        Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
            }
        });

        // Pull-to-refresh pages in older history through the view model. onLoadMore is left empty,
        // so no paging happens in the other direction.
        mBinding.messageList.setFeedViewCallback(new FeedViewCallback() {
            @Override
            public void onRefresh() {
                mViewModel.loadOlderMessages();
            }

            @Override
            public void onLoadMore() {
            }
        });
        mViewModel.bindAndLoadMessages(mBotId);
        // Must follow bindAndLoadMessages; its data observer is registered in a posted runnable,
        // once the list has an adapter.
        initScrollToBottomFab();

        // Registration enables the three @Subscribe handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);

        findViewById(R.id.iv_create_success_back).setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // The bottom bar is set up before requestBotDetail, because applyBotDetail toggles the add
        // button and the chip, which must already be found by then.
        setupBottomInputBar();
        requestBotDetail();
        registerBotMessageLongClick();
    }

    /**
     * 监听会话消息长按，列表滚动中不弹出复制菜单。
     */
    private void registerBotMessageLongClick() {
        LiveDataBus.getInstance()
                .with("on_long_click", ConversationLongClick.class)
                .observe(this, data -> {
                    if (data == null || data.chatBean == null || data.view == null) {
                        return;
                    }
                    if (mListScrolling) {
                        return;
                    }
                    showBotMessagePopup(data.chatBean, data.view);
                });
    }

    // Builds and shows the single-item copy menu above the pressed message. Any exception during
    // lookup or display is caught and printed, so a bad item never crashes the screen.
    private void showBotMessagePopup(ChatBean chatBean, View view) {
        try {
            // The AI disclaimer cell never gets a menu.
            if ("CSDN_BOT_AI_DISCLAIMER".equals(chatBean.getLocalMessageType())) {
                return;
            }
            // Only the three sent types (text, image, file) and received text are copyable; every
            // other message type returns without a menu.
            if (!"SEND_CSDN_BOT_SESSION_TEXT".equals(chatBean.getLocalMessageType())
                    && !"SEND_CSDN_BOT_SESSION_IMAGE".equals(chatBean.getLocalMessageType())
                    && !"SEND_CSDN_BOT_SESSION_FILE".equals(chatBean.getLocalMessageType())
                    && !"RECEIVE_CSDN_BOT_SESSION_TEXT".equals(chatBean.getLocalMessageType())) {
                return;
            }
            if (mPopupList == null) {
                mPopupList = new PopupList(this);
                mPopupList.setNormalBackgroundColor(0xFF222226);
            }
            List<String> nameList = new ArrayList<>();
            nameList.add("复制");
            // indexOf returns -1 when the bean is no longer in the list, and that value is passed
            // on unchanged as the popup position.
            int position = mViewModel.items.indexOf(chatBean);
            mPopupList.setIndicatorView(mPopupList.getTriangleIndicatorView(
                    view.getContext(),
                    mPopupList.dp2px(16),
                    mPopupList.dp2px(8),
                    0xFF222226));

            Rect itemViewRect = new Rect();
            // Items that are off screen or clipped to at most 1px have no usable anchor, so no
            // menu is shown.
            if (!view.getGlobalVisibleRect(itemViewRect) || itemViewRect.height() <= 1) {
                return;
            }
            // The menu points at the top-centre of the visible rect; for left 100, right 500, top
            // 800 the point is (300, 800).
            float clickPointX = (itemViewRect.left + itemViewRect.right) / 2.0f;
            float clickPointY = (float) itemViewRect.top;
            mPopupList.showPopupListWindow(view, position, clickPointX, clickPointY, nameList,
                    new PopupList.PopupListListener() {
                        @Override
                        public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                            return true;
                        }

                        @Override
                        public void onPopupListClick(View contextView, int contextPosition, int position1) {
                            // Index 0 is the only entry, the copy action.
                            if (position1 == 0) {
                                copyBotMessageText(chatBean);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Picks the text to copy for a message. File messages give the trimmed text tip, else the file
    // name. Image messages give the trimmed tip, else the image url. Any other type gives
    // getText(). A parse failure or an absent value gives null, and the caller then copies
    // nothing.
    @Nullable
    private static String resolveBotSessionCopyableText(@Nullable ChatBean chatBean) {
        if (chatBean == null) {
            return null;
        }
        String local = chatBean.getLocalMessageType();
        if ("SEND_CSDN_BOT_SESSION_FILE".equals(local)) {
            try {
                // The message content is parsed again as MessageBean JSON on each call; a
                // malformed payload lands in the ignored catch.
                MessageBean mb = new Gson().fromJson(chatBean.getMsgContent(), MessageBean.class);
                if (mb != null) {
                    // 附件类消息优先取 text_tip，其次文件名
                    String tip = mb.getTextTip() != null ? mb.getTextTip().trim() : "";
                    if (!TextUtils.isEmpty(tip)) {
                        return tip;
                    }
                    String fn = mb.getBotDocFileName();
                    if (!TextUtils.isEmpty(fn)) {
                        return fn;
                    }
                }
            } catch (Exception ignored) {
            }
            return null;
        }
        if ("SEND_CSDN_BOT_SESSION_IMAGE".equals(local)) {
            try {
                MessageBean mb = new Gson().fromJson(chatBean.getMsgContent(), MessageBean.class);
                if (mb != null) {
                    String tip = mb.getTextTip() != null ? mb.getTextTip().trim() : "";
                    if (!TextUtils.isEmpty(tip)) {
                        return tip;
                    }
                    String url = mb.getImageUrl();
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            } catch (Exception ignored) {
            }
            return null;
        }
        try {
            return chatBean.getText();
        } catch (Exception e) {
            return null;
        }
    }

    // Nothing happens when there is no copyable text. Otherwise the text goes to the clipboard, a
    // toast confirms it, and the menu is closed 300 ms later so the confirmation comes first.
    private void copyBotMessageText(ChatBean chatBean) {
        String text = resolveBotSessionCopyableText(chatBean);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setText(text);
            }
            ToastUtils.show("已复制到粘贴板");
            mBinding.getRoot().postDelayed(this::hideCopyPopupIfShowing, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Hides the copy menu if one was ever created; errors while hiding are ignored because this
    // runs from scroll callbacks and delayed posts.
    private void hideCopyPopupIfShowing() {
        if (mPopupList != null) {
            try {
                mPopupList.hidePopupListWindow();
            } catch (Exception ignored) {
            }
        }
    }

    // Finds the bottom-bar views and wires their listeners. If the edit text, send button or add
    // button is missing, the method returns early and none of the listeners, the popup helper or
    // the keyboard listener are installed.
    private void setupBottomInputBar() {
        mEtBottomMessage = findViewById(R.id.et_create_bot_bottom_message);
        mFlUploadImageContainer = findViewById(R.id.fl_create_bot_upload_image_container);
        mIvUploadImage = findViewById(R.id.iv_create_bot_upload_image);
        mVUploadProgressOverlay = findViewById(R.id.v_create_bot_upload_progress_overlay);
        mPbUploadImage = findViewById(R.id.pb_create_bot_upload_image);
        mIvRemoveImage = findViewById(R.id.iv_create_bot_remove_image);
        mFlUploadFileContainer = findViewById(R.id.fl_create_bot_upload_file_container);
        mTvUploadFileName = findViewById(R.id.tv_create_bot_upload_file_name);
        mPbUploadFile = findViewById(R.id.pb_create_bot_upload_file);
        mIvRemoveFile = findViewById(R.id.iv_create_bot_remove_file);
        mLlSendBottom = findViewById(R.id.ll_create_bot_send);
        mIvInputAdd = findViewById(R.id.iv_create_bot_input_add);
        if (mEtBottomMessage == null || mLlSendBottom == null || mIvInputAdd == null) {
            return;
        }
        // Long input wraps onto new lines instead of scrolling sideways. The keyboard shows a send
        // action and never switches to full-screen extract mode.
        mEtBottomMessage.setHorizontallyScrolling(false);
        mEtBottomMessage.setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        // The keyboard send key goes through the same guarded path as the send button.
        mEtBottomMessage.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                trySendBottomMessage();
                return true;
            }
            return false;
        });
        mLlSendBottom.setOnClickListener(v -> {
            // When sending is disabled the click is still tracked but does nothing; a null
            // LiveData value counts as enabled.
            if (Boolean.FALSE.equals(mViewModel.sendMessageButtonEnabled.getValue())) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            trySendBottomMessage();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // Both remove icons clear all attachment state, which also cancels any upload still
        // running in the view model.
        if (mIvRemoveImage != null) {
            mIvRemoveImage.setOnClickListener(v -> {
                clearBottomAttachmentState();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
        if (mIvRemoveFile != null) {
            mIvRemoveFile.setOnClickListener(v -> {
                clearBottomAttachmentState();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
        // The three popup options start the gallery, file and camera pickers, which use request
        // codes 0, 2 and 1 in onActivityResult.
        mUploadDialogHelper = new BlogUploadPopup(this, mIvInputAdd, new BlogBottomNav.UploadOptionListener() {
            @Override
            public void onUploadImage() {
                openGalleryForBot();
            }

            @Override
            public void onUploadFile() {
                openFileForBot();
            }

            @Override
            public void onTakePhoto(boolean fromPopup) {
                openCameraForBot();
            }
        });
        mIvInputAdd.setOnClickListener(v -> {
            v.setTag("prevent_bubble");
            if (mUploadDialogHelper != null) {
                mUploadDialogHelper.show();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // Each positive tick marks a successful send; only then are the text and attachments
        // cleared, so a failed send keeps what the user typed.
        mViewModel.sendMessageSuccessTick.observe(this, tick -> {
            if (tick != null && tick > 0) {
                resetBottomInputAfterSend();
            }
        });
        if (mBinding.chipShortcutLayout != null) {
            mBinding.chipShortcutLayout.setOnClickListener(
                    v -> toggleShortcutCommandsBubble(v));
        }
        // Applied again here because the call in onCreate ran before mIvInputAdd was found and
        // could not hide the add button.
        applyShortcutCommandsChipVisibility();
        bindComputePowerInsufficientBanner();
        // Starts from the current LiveData value, with null treated as enabled.
        applySendMessageButtonEnabled(!Boolean.FALSE.equals(mViewModel.sendMessageButtonEnabled.getValue()));

        installKeyboardDismissUploadPopupListener();
    }

    /**
     * 键盘从展开到收起时，若加号弹框仍显示则自动关闭。
     */
    private void installKeyboardDismissUploadPopupListener() {
        if (mKeyboardDismissUploadPopupLayoutListener != null) {
            return;
        }
        View content =
                getWindow() != null
                        ? getWindow().getDecorView().findViewById(android.R.id.content)
                        : null;
        if (content == null) {
            return;
        }
        mKeyboardDismissUploadPopupLayoutListener = () -> {
            // Layout passes during finishing are skipped so the popup is not touched while the
            // window closes.
            if (isFinishing()) {
                return;
            }
            Rect r = new Rect();
            content.getWindowVisibleDisplayFrame(r);
            int screenHeight = content.getRootView().getHeight();
            int keypadHeight = screenHeight - r.bottom;
            // A gap over 15% of the root height counts as keyboard. Root 2400 with visible bottom
            // 1500 gives 900 > 360, so visible; visible bottom 2300 gives 100, so hidden (a system
            // bar gap stays under the limit).
            final boolean keyboardVisible = keypadHeight > screenHeight * 0.15;
            // Acts only on the visible-to-hidden edge; a popup opened while the keyboard is
            // already hidden stays open.
            if (mImeVisibleForUploadPopup && !keyboardVisible) {
                if (mUploadDialogHelper != null) {
                    mUploadDialogHelper.dismiss();
                }
            }
            mImeVisibleForUploadPopup = keyboardVisible;
        };
        content.getViewTreeObserver()
                .addOnGlobalLayoutListener(mKeyboardDismissUploadPopupLayoutListener);
    }

    // Detaches the listener when the observer is still alive, because removing from a dead
    // ViewTreeObserver throws. The field and the flag are reset, so a later install starts from
    // the hidden state.
    private void removeKeyboardDismissUploadPopupListener() {
        if (mKeyboardDismissUploadPopupLayoutListener == null) {
            return;
        }
        View content =
                getWindow() != null
                        ? getWindow().getDecorView().findViewById(android.R.id.content)
                        : null;
        if (content != null && content.getViewTreeObserver().isAlive()) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardDismissUploadPopupLayoutListener);
        }
        mKeyboardDismissUploadPopupLayoutListener = null;
        mImeVisibleForUploadPopup = false;
    }

    // A disabled send button is drawn at 38% opacity and ignores clicks.
    private void applySendMessageButtonEnabled(boolean enabled) {
        if (mLlSendBottom == null) {
            return;
        }
        mLlSendBottom.setEnabled(enabled);
        mLlSendBottom.setClickable(enabled);
        mLlSendBottom.setAlpha(enabled ? 1f : 0.38f);
    }

    // A tap on the compute-power banner logs an action event, hides the banner, re-enables sending
    // and opens the member package page through DeepLinkRouter.
    private void bindComputePowerInsufficientBanner() {
        if (mBinding.computePowerBannerLayout == null) {
            return;
        }
        mBinding.computePowerBannerLayout.setOnClickListener(v -> {
            HashMap<String, Object> timelineJump = new HashMap<>();
            timelineJump.put("page_action_type", "gpu_coin_low_pay");
            timelineJump.put("botId", mBotId);
            LogAnalysis.upEvent("cknow_page_action", current.path, timelineJump, current, referer);

            // Hidden optimistically; the next requestBotDetail, for example from onResume on
            // return, re-evaluates the banner from fresh detail data.
            mViewModel.computePowerInsufficientVisible.setValue(false);
            mViewModel.sendMessageButtonEnabled.setValue(true);
            DeepLinkRouter.openUrl(this, "https://member.example/m/#/member-package", null);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    // An exposure event is logged every time a true value is applied, not only the first time.
    private void applyComputePowerInsufficientBannerVisibility(boolean visible) {
        if (mBinding.computePowerBannerLayout != null) {
            if (visible) {
                // 算力不足提示曝光埋点
                HashMap<String, Object> errorToast = new HashMap<>();
                errorToast.put("page_action_type", "gpu_coin_low_toast");
                errorToast.put("botId", mBotId);
                LogAnalysis.upEvent("cknow_page_action", current.path, errorToast, current, referer);
            }
            mBinding.computePowerBannerLayout.setVisibility(
                    visible ? View.VISIBLE : View.GONE);
        }
    }

    /** 与当前 {@link #mBotTypeRaw}、{@link #mBotChannelRaw} 联动。 */
    private void applyShortcutCommandsChipVisibility() {
        if (mBinding == null || mBinding.chipShortcutLayout == null) {
            return;
        }
        boolean winClaw = isWinClawBotType(mBotTypeRaw);
        boolean showXingtuShortcutChrome = isXingtuCloudChannel(mBotChannelRaw);
        boolean hideAddUploadButton = winClaw || showXingtuShortcutChrome;
        if (winClaw) {
            mBinding.chipShortcutLayout.setVisibility(View.GONE);
            if (mShowShortcutBubbleAfterHideImeRunnable != null) {
                mListScrollHandler.removeCallbacks(mShowShortcutBubbleAfterHideImeRunnable);
                mShowShortcutBubbleAfterHideImeRunnable = null;
            }
            dismissShortcutCommandsPopup();
            cancelQuickCommandsPrefetch();
            mQuickCommandsCache = null;
        } else {
            mBinding.chipShortcutLayout.setVisibility(View.VISIBLE);
        }
        if (mIvInputAdd != null) {
            mIvInputAdd.setVisibility(hideAddUploadButton ? View.GONE : View.VISIBLE);
        }
        if (hideAddUploadButton && mUploadDialogHelper != null) {
            mUploadDialogHelper.dismiss();
        }
    }

    // Position 0 holds the newest message. A smooth scroll uses a scroller that snaps the target's
    // end to the list end. An instant jump calls scrollToPosition and then, after layout, aligns
    // the newest item's bottom and refreshes the jump button, because view positions are only
    // valid once layout has run.
    private void scrollConversationToLatest(boolean smooth) {
        RecyclerView rv = mBinding.messageList.getRecyclerView();
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            // Without a LinearLayoutManager only plain position scrolling is possible, and no
            // bottom alignment is done.
            if (smooth) {
                rv.smoothScrollToPosition(0);
            } else {
                rv.scrollToPosition(0);
                rv.post(this::updateScrollToLatestFabVisibility);
            }
            return;
        }
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        if (smooth) {
            RecyclerView.SmoothScroller scroller =
                    new LinearSmoothScroller(rv.getContext()) {
                        @Override
                        public int getVerticalSnapPreference() {
                            // SNAP_TO_END lines the item's bottom up with the list's bottom, so a
                            // tall newest message ends fully in view.
                            return LinearSmoothScroller.SNAP_TO_END;
                        }
                    };
            scroller.setTargetPosition(0);
            llm.startSmoothScroll(scroller);
        } else {
            rv.scrollToPosition(0);
            rv.post(() -> {
                alignLatestMessageBottomIfNeeded(rv, llm);
                updateScrollToLatestFabVisibility();
            });
        }
    }

    /** 监听会话列表变化与用户滚动，控制右下角「回到最新」按钮显示 */
    private void initScrollToBottomFab() {
        mBinding.fabScrollToBottom.setOnClickListener(v -> {
            scrollConversationToLatest(true);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        mBinding.messageList.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolling settles, the long-press block is lifted only after the cooldown.
                // Dragging or settling sets the block at once, cancels any pending lift and closes
                // the copy menu.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mListScrollHandler.removeCallbacks(mListScrollIdleRunnable);
                    mListScrollHandler.postDelayed(
                            mListScrollIdleRunnable, LIST_SCROLL_LONG_CLICK_COOLDOWN_MS);
                } else {
                    mListScrolling = true;
                    mListScrollHandler.removeCallbacks(mListScrollIdleRunnable);
                    hideCopyPopupIfShowing();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // onScrolled also fires with zero deltas after layout; only real movement blocks
                // long presses, closes the menu and hides the keyboard, but the jump button is
                // updated in both cases.
                if (dx != 0 || dy != 0) {
                    markListScrollingAndScheduleIdle();
                    hideCopyPopupIfShowing();
                    hideSoftKeyboardOnConversationListScroll();
                }
                updateScrollToLatestFabVisibility();
            }
        });
        RecyclerView rv = mBinding.messageList.getRecyclerView();
        // Posted so the adapter is attached before the data observer is registered.
        rv.post(() -> {
            registerScrollFabDataObserver();
            updateScrollToLatestFabVisibility();
        });
    }

    // Each movement restarts the cooldown, so the flag clears only 180 ms after the last scroll
    // event.
    private void markListScrollingAndScheduleIdle() {
        mListScrolling = true;
        mListScrollHandler.removeCallbacks(mListScrollIdleRunnable);
        mListScrollHandler.postDelayed(
                mListScrollIdleRunnable, LIST_SCROLL_LONG_CLICK_COOLDOWN_MS);
    }

    /**
     * 最新一条（位置 0）的底边与列表可视底边偏差超过 1px 时，{@code scrollBy} 使其对齐。
     */
    private static void alignLatestMessageBottomIfNeeded(
            @NonNull RecyclerView rv, @NonNull LinearLayoutManager llm) {
        View v = llm.findViewByPosition(0);
        if (v == null) {
            return;
        }
        int listBottom = rv.getHeight() - rv.getPaddingBottom();
        // Height 2000 with bottom padding 40 gives listBottom 1960; a child bottom at 1990 gives
        // dy 30, and scrollBy(0, 30) brings it into line. A gap of 1px or less is left alone.
        int dy = v.getBottom() - listBottom;
        if (Math.abs(dy) > 1) {
            rv.scrollBy(0, dy);
        }
    }

    // Shows the jump-to-latest button whenever the newest message's bottom is not in view; skipped
    // while finishing or before the binding exists.
    private void updateScrollToLatestFabVisibility() {
        if (isFinishing() || mBinding == null || mBinding.fabScrollToBottom == null) {
            return;
        }
        boolean show = !isConversationShowingLatestBottom();
        mBinding.fabScrollToBottom.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 最新一条消息的底边在列表可视区内（或列表为空）视为「已在最底部」，不显示下滑按钮。
     */
    private boolean isConversationShowingLatestBottom() {
        RecyclerView rv = mBinding.messageList.getRecyclerView();
        if (!(rv.getLayoutManager() instanceof LinearLayoutManager)) {
            return true;
        }
        LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();
        if (llm.getItemCount() == 0) {
            return true;
        }
        View latest = llm.findViewByPosition(0);
        if (latest == null) {
            // If the newest item has no laid-out view, it has been scrolled out of view, so the
            // list is not at the bottom.
            return false;
        }
        int listBottom = rv.getHeight() - rv.getPaddingBottom();
        // The slop is 6dp rounded to pixels: density 3 gives 18.5, which becomes 18, so a bottom
        // up to 18px below the visible edge still counts as at the bottom.
        int slopPx = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
        return latest.getBottom() <= listBottom + slopPx;
    }

    // Attaches one data observer to the list adapter, only once and only if an adapter exists.
    // Every kind of change posts a button refresh, so the check runs after the list has laid out
    // the new items.
    private void registerScrollFabDataObserver() {
        RecyclerView rv = mBinding.messageList.getRecyclerView();
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        if (adapter == null || mScrollFabDataObserver != null) {
            return;
        }
        mScrollFabDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rv.post(CreateCsdnBotSuccessActivity.this::updateScrollToLatestFabVisibility);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                rv.post(CreateCsdnBotSuccessActivity.this::updateScrollToLatestFabVisibility);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                rv.post(CreateCsdnBotSuccessActivity.this::updateScrollToLatestFabVisibility);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                rv.post(CreateCsdnBotSuccessActivity.this::updateScrollToLatestFabVisibility);
            }
        };
        adapter.registerAdapterDataObserver(mScrollFabDataObserver);
        mScrollFabObservedAdapter = adapter;
    }

    // Detaches the observer from the same adapter it was attached to and forgets both, so a later
    // register can attach again.
    private void unregisterScrollFabDataObserver() {
        if (mScrollFabObservedAdapter != null && mScrollFabDataObserver != null) {
            mScrollFabObservedAdapter.unregisterAdapterDataObserver(mScrollFabDataObserver);
        }
        mScrollFabDataObserver = null;
        mScrollFabObservedAdapter = null;
    }

    /**
     * 机器人信息更新时刷新标题。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCsdnBotInfoUpdated(CsdnBotInfoUpdatedEvent event) {
        if (event == null || event.botId != mBotId) {
            return;
        }
        if (!TextUtils.isEmpty(event.name)) {
            mBotName = event.name;
            TextView title = findViewById(R.id.tv_create_success_title);
            if (title != null) {
                title.setText(event.name);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCsdnBotDeleted(CsdnBotDeletedEvent event) {
        if (event == null || event.botId != mBotId) {
            return;
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCsdnBotImPush(CsdnBotImPushEvent event) {
        if (event == null || event.botId != mBotId || isFinishing()) {
            return;
        }
        mViewModel.appendIncomingBotPush(event.chatBean);
    }

    // The banner is hidden before each request, so a result for an earlier bot or state does not
    // linger. On failure the banner stays hidden unless the call was cancelled. On a response the
    // body is read even when the HTTP status is not successful: data present goes to
    // applyBotDetail, otherwise the banner is hidden and any server message is toasted.
    private void requestBotDetail() {
        mViewModel.hideComputePowerInsufficientBanner();
        if (mDetailCall != null && !mDetailCall.isCanceled()) {
            mDetailCall.cancel();
        }
        mDetailCall = ApiClient.getInstance().queryBotDetail(mBotId);
        mDetailCall.enqueue(new ApiCallback<ResponseResult<ClawBotDetailVO>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<ClawBotDetailVO>> call, Throwable t) {
                // Identity check: a late callback from a replaced call must not clear the field
                // that now holds the newer call.
                if (mDetailCall == call) {
                    mDetailCall = null;
                }
                if (isFinishing() || call.isCanceled()) {
                    return;
                }
                mViewModel.hideComputePowerInsufficientBanner();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<ClawBotDetailVO>> call, ApiResponse<ResponseResult<ClawBotDetailVO>> response) {
                if (mDetailCall == call) {
                    mDetailCall = null;
                }
                if (isFinishing()) {
                    return;
                }
                if (!response.isSuccessful()) {
                    mViewModel.hideComputePowerInsufficientBanner();
                }
                ResponseResult<ClawBotDetailVO> body = response.body();
                if (body != null && body.getData() != null) {
                    applyBotDetail(body.getData());
                } else {
                    mViewModel.hideComputePowerInsufficientBanner();
                    CsdnBotResponseToast.toastIfAny(body);
                }
            }
        });
    }

    // Merges the detail into screen state. Name and type overwrite only when non-empty, the
    // description when non-null, and the channel always, even to null. The chip and title are then
    // refreshed, the avatar loads with the default icon url as fallback, the view model updates
    // its banner, cells and input, and the quick-command prefetch starts.
    private void applyBotDetail(ClawBotDetailVO d) {
        if (d == null) {
            mViewModel.hideComputePowerInsufficientBanner();
            return;
        }
        if (!TextUtils.isEmpty(d.name)) {
            mBotName = d.name;
        }
        if (d.description != null) {
            mBotDesc = d.description;
        }
        if (!TextUtils.isEmpty(d.bottype)) {
            mBotTypeRaw = d.bottype;
        }
        // The channel is replaced even when absent, so a bot without one shows the add button
        // again.
        mBotChannelRaw = d.channel;
        applyShortcutCommandsChipVisibility();
        TextView title = findViewById(R.id.tv_create_success_title);
        if (title != null) {
            title.setText(TextUtils.isEmpty(mBotName) ? getString(R.string.create_csdn_bot_success_title_fallback, mBotId) : mBotName);
        }
        String iconUrl = TextUtils.isEmpty(d.avatarUrl)
                ? getString(R.string.csdn_bot_default_icon_url)
                : d.avatarUrl;
        ImageView avatar = findViewById(R.id.iv_create_success_avatar);
        if (avatar != null) {
            ImageLoader2.getInstance().loadInto(this, avatar, iconUrl);
        }
        mViewModel.refreshComputePowerInsufficientBanner(d);
        mViewModel.refreshBotReceiveCellsAfterDetail();
        mViewModel.updateBottomInputFromBotDetail(d);
        prefetchQuickCommandsAfterBotDetail();
    }

    // Shows the default bot icon until the detail response provides an avatar url.
    private void bindCreateSuccessHeaderAvatarAndTitle() {
        ImageView av = findViewById(R.id.iv_create_success_avatar);
        if (av != null) {
            ImageLoader2.getInstance().loadInto(this, av, getString(R.string.csdn_bot_default_icon_url));
        }
    }

    // Sends only when the edit text exists, sending is not disabled, no document upload is
    // running, and there is trimmed text or an uploaded attachment; text "   " with nothing
    // attached shows a toast instead. Image size goes out only with an image. The file name and
    // size are passed unconditionally; the upload starters keep them empty and zero when the
    // attachment is an image. Input is cleared later by sendMessageSuccessTick.
    private void trySendBottomMessage() {
        if (mEtBottomMessage == null) {
            return;
        }
        if (Boolean.FALSE.equals(mViewModel.sendMessageButtonEnabled.getValue())) {
            return;
        }
        if (mViewModel.isDocUploading()) {
            ToastUtils.show(getString(R.string.csdn_bot_upload_busy));
            return;
        }
        CharSequence text = mEtBottomMessage.getText();
        String t = text != null ? text.toString().trim() : "";
        boolean imageReady = !TextUtils.isEmpty(mPendingImageUrl);
        boolean fileReady = !TextUtils.isEmpty(mPendingFileUrl);
        if (TextUtils.isEmpty(t) && !imageReady && !fileReady) {
            ToastUtils.show(getString(R.string.csdn_bot_send_need_content_or_attachment));
            return;
        }
        mViewModel.sendMessageToBot(
                t,
                imageReady ? mPendingImageUrl : null,
                fileReady ? mPendingFileUrl : null,
                mPendingDisplayFileName,
                mPendingFileSizeBytes,
                imageReady ? mPendingImageWidth : 0,
                imageReady ? mPendingImageHeight : 0);
    }

    // Cancels any running upload before hiding the previews and clearing the fields, so a late
    // callback cannot refill what was just cleared.
    private void clearBottomAttachmentState() {
        mViewModel.cancelDocUpload();
        hideUploadImagePreview();
        hideUploadFilePreview();
        mPendingImageUrl = "";
        mPendingImageWidth = 0;
        mPendingImageHeight = 0;
        mPendingFileUrl = "";
        mPendingDisplayFileName = "";
        mPendingFileSizeBytes = 0L;
    }

    // Opens the chat without a type hint, so the type comes only from the detail response.
    public static void start(Context context, long botId) {
        start(context, botId, null);
    }

    // SINGLE_TOP lets an instance already on top receive the new bot through onNewIntent instead
    // of stacking a copy. A non-Activity context has no task, so NEW_TASK is added as Android
    // requires.
    public static void start(Context context, long botId, @Nullable String botTypeHint) {
        Intent intent = new Intent(context, CreateCsdnBotSuccessActivity.class);
        intent.putExtra(EXTRA_BOT_ID, botId);
        if (!TextUtils.isEmpty(botTypeHint)) {
            intent.putExtra(EXTRA_BOT_TYPE, botTypeHint);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }

    /** 兼容 long 与 String 形式的 botId 扩展键 */
    private static long readBotIdFromIntent(@Nullable Intent intent) {
        if (intent == null) {
            return 0L;
        }
        long lv = intent.getLongExtra(EXTRA_BOT_ID, 0L);
        if (lv > 0L) {
            return lv;
        }
        String s = intent.getStringExtra("botId");
        if (TextUtils.isEmpty(s)) {
            s = intent.getStringExtra("bot_id");
        }
        if (!TextUtils.isEmpty(s)) {
            try {
                return Long.parseLong(s.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0L;
    }

    @Nullable
    private static String readBotTypeHintFromIntent(@Nullable Intent intent) {
        if (intent == null) {
            return null;
        }
        String s = intent.getStringExtra(EXTRA_BOT_TYPE);
        if (!TextUtils.isEmpty(s)) {
            return s;
        }
        s = intent.getStringExtra("botType");
        if (!TextUtils.isEmpty(s)) {
            return s;
        }
        return intent.getStringExtra("bot_type");
    }

    // An invalid id closes the screen. The same id only reloads messages and detail. A different
    // id first clears name, description, channel and quick commands, takes the type hint from the
    // new Intent, resets header, input and banner, and clears the view model's detail-based input
    // state, so nothing from the previous bot is left.
    private void reloadBotSessionFromIntent(@NonNull Intent intent) {
        long newId = readBotIdFromIntent(intent);
        if (newId <= 0L) {
            finish();
            return;
        }
        boolean differentBot = newId != mBotId;
        mBotId = newId;
        current = new PageTrace("bot.chat", "bot/chat?botId=" + mBotId);
        if (differentBot) {
            mBotName = "";
            mBotDesc = "";
            mBotTypeRaw = readBotTypeHintFromIntent(intent);
            mBotChannelRaw = null;
            applyShortcutCommandsChipVisibility();
            cancelQuickCommandsPrefetch();
            mQuickCommandsCache = null;
            mViewModel.clearBotDetailLifecycleForBottomInput();
            bindCreateSuccessHeaderAvatarAndTitle();
            TextView title = findViewById(R.id.tv_create_success_title);
            if (title != null) {
                title.setText(getString(R.string.create_csdn_bot_success_title_fallback, mBotId));
            }
            resetBottomInputAfterSend();
            mViewModel.hideComputePowerInsufficientBanner();
        }
        mViewModel.bindAndLoadMessages(mBotId);
        // The current detail call is cancelled before requestBotDetail starts the request for the
        // new id.
        if (mDetailCall != null && !mDetailCall.isCanceled()) {
            mDetailCall.cancel();
            mDetailCall = null;
        }
        requestBotDetail();
    }

    // Unread is cleared and the detail fetched on each resume, so banner and input reflect changes
    // made elsewhere. On first launch this cancels the request onCreate just started.
    @Override
    public void onResume() {
        super.onResume();
        if (mBotId > 0 && !isFinishing()) {
            mViewModel.clearBotSessionUnreadOnEnter();
        }
        requestBotDetail();
    }

    /**
     * 收起键盘后再弹出快捷指令气泡的延迟。
     */
    private static final int SHORTCUT_BUBBLE_AFTER_IME_HIDE_DELAY_MS = 150;

    // Hides the keyboard using the focused view's window token, falling back to the edit text and
    // then the root view. Without a token it only clears focus from the edit text.
    private void hideSoftKeyboardOnConversationListScroll() {
        if (isFinishing()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View target = getCurrentFocus();
        if (target == null && mEtBottomMessage != null) {
            target = mEtBottomMessage;
        }
        if (target == null && mBinding != null) {
            target = mBinding.getRoot();
        }
        if (target == null || target.getWindowToken() == null) {
            if (mEtBottomMessage != null) {
                mEtBottomMessage.clearFocus();
            }
            return;
        }
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        if (mEtBottomMessage != null) {
            mEtBottomMessage.clearFocus();
        }
    }

    // Removes focus, hides the keyboard and schedules the bubble after the delay. A pending bubble
    // runnable is replaced, so rapid taps produce one bubble. The runnable clears its own field
    // first and does nothing once the activity is finishing or destroyed.
    private void hideSoftKeyboardThenShowShortcutCommandsBubble(@Nullable View anchorForBubble) {
        if (anchorForBubble == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (isWinClawBotType(mBotTypeRaw)) {
            return;
        }
        if (mEtBottomMessage != null) {
            mEtBottomMessage.clearFocus();
        }
        View focusForKeyboard = mEtBottomMessage != null ? mEtBottomMessage : anchorForBubble;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focusForKeyboard.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(focusForKeyboard.getWindowToken(), 0);
        }
        if (mShowShortcutBubbleAfterHideImeRunnable != null) {
            mListScrollHandler.removeCallbacks(mShowShortcutBubbleAfterHideImeRunnable);
        }
        mShowShortcutBubbleAfterHideImeRunnable = () -> {
            mShowShortcutBubbleAfterHideImeRunnable = null;
            if (isFinishing() || isDestroyed()) {
                return;
            }
            showShortcutCommandsBubble(anchorForBubble);
        };
        mListScrollHandler.postDelayed(
                mShowShortcutBubbleAfterHideImeRunnable,
                SHORTCUT_BUBBLE_AFTER_IME_HIDE_DELAY_MS);
    }

    // The popup and any scheduled bubble are dropped on pause, so no window is shown over a screen
    // that is not in front.
    @Override
    public void onPause() {
        dismissShortcutCommandsPopup();
        if (mShowShortcutBubbleAfterHideImeRunnable != null) {
            mListScrollHandler.removeCallbacks(mShowShortcutBubbleAfterHideImeRunnable);
            mShowShortcutBubbleAfterHideImeRunnable = null;
        }
        super.onPause();
    }

    // The host reference is dropped even if no popup exists, so prefetch results never write into
    // a detached view.
    private void dismissShortcutCommandsPopup() {
        mShortcutCommandsListHost = null;
        if (mShortcutCommandsPopup != null) {
            if (mShortcutCommandsPopup.isShowing()) {
                mShortcutCommandsPopup.dismiss();
            }
            mShortcutCommandsPopup = null;
        }
    }

    // Tears down popups, runnables, listeners, the upload, the observer and the network calls. The
    // unread-cleared event is posted before unregistering; this activity itself has no subscriber
    // for that event type.
    @Override
    public void onDestroy() {
        dismissShortcutCommandsPopup();
        if (mShowShortcutBubbleAfterHideImeRunnable != null) {
            mListScrollHandler.removeCallbacks(mShowShortcutBubbleAfterHideImeRunnable);
            mShowShortcutBubbleAfterHideImeRunnable = null;
        }
        mListScrollHandler.removeCallbacks(mListScrollIdleRunnable);
        removeKeyboardDismissUploadPopupListener();
        if (mUploadDialogHelper != null) {
            mUploadDialogHelper.dismiss();
        }
        mViewModel.cancelDocUpload();
        if (mBotId > 0) {
            EventBus.getDefault().post(new CsdnBotSessionUnreadClearedEvent(mBotId));
        }
        unregisterScrollFabDataObserver();
        EventBus.getDefault().unregister(this);
        if (mDetailCall != null && !mDetailCall.isCanceled()) {
            mDetailCall.cancel();
            mDetailCall = null;
        }
        cancelQuickCommandsPrefetch();
        super.onDestroy();
    }

    /**
     * 复用实例再次拉起时，按新 Intent 的 botId 重新加载会话。
     */
    @Override
    public void onNewIntent(@Nullable Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls see the new extras.
        setIntent(intent);
        if (intent == null || isFinishing()) {
            return;
        }
        reloadBotSessionFromIntent(intent);
    }

    // ========== 快捷指令 ==========

    private void toggleShortcutCommandsBubble(@NonNull View anchor) {
        if (isWinClawBotType(mBotTypeRaw)) {
            ASMProbeHelp.getInstance().trackViewOnClick(anchor, false);
            return;
        }
        if (mShortcutCommandsPopup != null && mShortcutCommandsPopup.isShowing()) {
            dismissShortcutCommandsPopup();
            ASMProbeHelp.getInstance().trackViewOnClick(anchor, false);
            return;
        }
        HashMap<String, Object> timelineJump = new HashMap<>();
        timelineJump.put("command_type", "command_button");
        LogAnalysis.upEvent("cknow_command", current.path, timelineJump, current, referer);
        hideSoftKeyboardThenShowShortcutCommandsBubble(anchor);
        ASMProbeHelp.getInstance().trackViewOnClick(anchor, false);
    }

    // Builds the popup from the cache, or a loading row while the prefetch runs, and keeps the
    // list host so prefetch results can fill it later. The focusable popup sits 8dp below the
    // anchor, is clamped inside the window with 8dp margins, and flips above the anchor when it
    // would overflow the bottom.
    private void showShortcutCommandsBubble(@Nullable View anchor) {
        dismissShortcutCommandsPopup();
        if (anchor == null || isFinishing() || isWinClawBotType(mBotTypeRaw)) {
            return;
        }
        View content = LayoutInflater.from(this).inflate(R.layout.popup_csdn_bot_shortcut_commands, null);
        LinearLayout listHost = content.findViewById(R.id.ll_shortcut_commands_list);
        if (listHost == null) {
            return;
        }
        if (mQuickCommandsCache != null) {
            bindQuickCommandsToList(listHost, mQuickCommandsCache);
        } else {
            addShortcutCommandsLoadingRow(listHost);
        }
        int width = getResources().getDimensionPixelSize(R.dimen.dp_164);
        int height = getResources().getDimensionPixelSize(R.dimen.dp_176);
        PopupWindow popupWindow = new PopupWindow(content, width, height, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setElevation(DensityUtils4.dp2px(8f));
        popupWindow.setOnDismissListener(() -> {
            mShortcutCommandsListHost = null;
            mShortcutCommandsPopup = null;
        });

        View root = getWindow().getDecorView();
        int[] rootLoc = new int[2];
        root.getLocationOnScreen(rootLoc);
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        int paddingPx = DensityUtils4.dp2px(8f);
        int targetX = anchorLoc[0] - rootLoc[0];
        int targetY = anchorLoc[1] - rootLoc[1] + anchor.getHeight() + paddingPx;
        int rootW = root.getWidth();
        int rootH = root.getHeight();
        // Anchor x 900, width 492, window 1080, padding 24: 900+492 exceeds 1056, so x becomes
        // max(24, 1080-492-24) = 564.
        if (targetX + width > rootW - paddingPx) {
            targetX = Math.max(paddingPx, rootW - width - paddingPx);
        }
        if (targetX < paddingPx) {
            targetX = paddingPx;
        }
        // The flipped position is anchor top minus height minus padding; a result under the
        // padding is then pinned to the top margin.
        if (targetY + height > rootH - paddingPx) {
            targetY = anchorLoc[1] - rootLoc[1] - height - paddingPx;
        }
        if (targetY < paddingPx) {
            targetY = paddingPx;
        }
        popupWindow.showAtLocation(root, Gravity.NO_GRAVITY, targetX, targetY);
        mShortcutCommandsPopup = popupWindow;
        mShortcutCommandsListHost = listHost;
    }

    /** 详情接口 {@code channel} 是否为 {@code xingtu_cloud}；大小写/首尾忽略 */
    private static boolean isXingtuCloudChannel(@Nullable String channel) {
        return !TextUtils.isEmpty(channel) && "xingtu_cloud".equalsIgnoreCase(channel.trim());
    }

    /** bottype 为 win_claw（忽略大小写与首尾空白）时视为窗口型；未传视为非窗口型 */
    private static boolean isWinClawBotType(@Nullable String botType) {
        if (TextUtils.isEmpty(botType)) {
            return false;
        }
        String t = botType.trim();
        return "win_claw".equalsIgnoreCase(t) || "WIN_CLAW".equalsIgnoreCase(t);
    }

    @NonNull
    private static String botTypeToQuickCommandsQueryParam(@Nullable String botType) {
        if (TextUtils.isEmpty(botType)) {
            return "OPEN_CLAW";
        }
        String t = botType.trim();
        return ("win_claw".equalsIgnoreCase(t) || "WIN_CLAW".equalsIgnoreCase(t))
                ? "WIN_CLAW" : "OPEN_CLAW";
    }

    // The field is always nulled, so the identity check in the callbacks rejects the cancelled
    // call's late results.
    private void cancelQuickCommandsPrefetch() {
        if (mQuickCommandsPrefetchCall != null && !mQuickCommandsPrefetchCall.isCanceled()) {
            mQuickCommandsPrefetchCall.cancel();
        }
        mQuickCommandsPrefetchCall = null;
    }

    /**
     * 拉取机器人详情后预取快捷指令。
     */
    private void prefetchQuickCommandsAfterBotDetail() {
        if (isWinClawBotType(mBotTypeRaw)) {
            cancelQuickCommandsPrefetch();
            mQuickCommandsCache = null;
            return;
        }
        // Any earlier fetch is cancelled and the cache emptied before starting; an open popup
        // switches to its loading row until the new result arrives.
        cancelQuickCommandsPrefetch();
        mQuickCommandsCache = null;
        refreshShortcutPopupToLoadingIfOpen();
        String botParam = botTypeToQuickCommandsQueryParam(mBotTypeRaw);
        mQuickCommandsPrefetchCall = ApiClient.getInstance().queryQuickCommands(botParam);
        mQuickCommandsPrefetchCall.enqueue(new ApiCallback<ResponseResult<List<ClawQuickCommandVO>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<ClawQuickCommandVO>>> call, @NonNull Throwable t) {
                // Callbacks from a replaced or cancelled call are ignored, so an old bot's
                // commands cannot overwrite the new cache.
                if (mQuickCommandsPrefetchCall != call) {
                    return;
                }
                mQuickCommandsPrefetchCall = null;
                if (isFinishing()) {
                    return;
                }
                // Failure stores an empty list, so an open popup shows the empty row instead of
                // loading forever.
                mQuickCommandsCache = new ArrayList<>();
                notifyShortcutCommandsPopupIfOpen();
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<ClawQuickCommandVO>>> call,
                                   @NonNull ApiResponse<ResponseResult<List<ClawQuickCommandVO>>> response) {
                if (mQuickCommandsPrefetchCall != call) {
                    return;
                }
                mQuickCommandsPrefetchCall = null;
                if (isFinishing()) {
                    return;
                }
                ResponseResult<List<ClawQuickCommandVO>> body = response.body();
                if (body != null && body.getData() != null) {
                    mQuickCommandsCache = body.getData();
                } else {
                    mQuickCommandsCache = new ArrayList<>();
                }
                notifyShortcutCommandsPopupIfOpen();
            }
        });
    }

    // Switches an open shortcut popup to its loading row; does nothing when no popup is open.
    private void refreshShortcutPopupToLoadingIfOpen() {
        LinearLayout host = mShortcutCommandsListHost;
        if (host == null) {
            return;
        }
        addShortcutCommandsLoadingRow(host);
    }

    // Redraws an open popup from the cache; with no popup, or a null cache, nothing changes.
    private void notifyShortcutCommandsPopupIfOpen() {
        LinearLayout host = mShortcutCommandsListHost;
        if (host == null) {
            return;
        }
        if (mQuickCommandsCache != null) {
            bindQuickCommandsToList(host, mQuickCommandsCache);
        }
    }

    // Clears the host first, so a single loading row replaces any earlier content.
    private void addShortcutCommandsLoadingRow(@NonNull LinearLayout listHost) {
        listHost.removeAllViews();
        TextView loading = new TextView(this);
        int pad = DensityUtils4.dp2px(8f);
        loading.setPadding(0, pad, 0, pad);
        loading.setText(R.string.csdn_bot_shortcut_commands_loading);
        loading.setTextColor(CSDNUtils.getThemeColor(this, R.attr.font_999999));
        loading.setTextSize(14);
        listHost.addView(loading);
    }

    /**
     * 写入全部非空 {@code content.trim()}；点击后写入输入框并关闭面板
     */
    private void bindQuickCommandsToList(@NonNull LinearLayout listHost, @Nullable List<ClawQuickCommandVO> data) {
        listHost.removeAllViews();
        if (data == null || data.isEmpty()) {
            TextView empty = new TextView(this);
            int p = DensityUtils4.dp2px(8f);
            empty.setPadding(0, p, 0, p);
            empty.setText(R.string.csdn_bot_shortcut_commands_empty);
            empty.setTextColor(CSDNUtils.getThemeColor(this, R.attr.font_999999));
            empty.setTextSize(14);
            listHost.addView(empty);
            return;
        }
        // Rows are at least 36dp tall with 6dp vertical padding and the theme's main text colour.
        int pad6 = DensityUtils4.dp2px(6f);
        int minRow = DensityUtils4.dp2px(36f);
        int textColor = CSDNUtils.getThemeColor(this, R.attr.font_1A1A1A_FFFFFF);
        boolean any = false;
        for (ClawQuickCommandVO vo : data) {
            if (vo == null) {
                continue;
            }
            String text = vo.content != null ? vo.content.trim() : "";
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            any = true;
            TextView row = new TextView(this);
            row.setPadding(0, pad6, 0, pad6);
            row.setText(text);
            row.setTextColor(textColor);
            row.setTextSize(14);
            row.setMinHeight(minRow);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setClickable(true);
            row.setFocusable(true);
            final String msg = text;
            // A tap logs the chosen command, places it in the input with the cursor at the end,
            // and closes the popup; it does not send.
            row.setOnClickListener(v -> {
                HashMap<String, Object> timelineJump = new HashMap<>();
                timelineJump.put("command_type", msg);
                LogAnalysis.upEvent("cknow_command", current.path, timelineJump, current, referer);
                if (mEtBottomMessage != null) {
                    mEtBottomMessage.setText(msg);
                    mEtBottomMessage.setSelection(msg.length());
                }
                dismissShortcutCommandsPopup();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
            listHost.addView(row);
        }
        // When every entry is null or blank, the method calls itself with null to show the empty
        // row; that call returns before reaching this point again.
        if (!any) {
            bindQuickCommandsToList(listHost, null);
        }
    }

    // Clears the typed text and then all attachment state, including any upload still running.
    private void resetBottomInputAfterSend() {
        if (mEtBottomMessage != null) {
            mEtBottomMessage.setText("");
        }
        clearBottomAttachmentState();
    }

    // Opens the system image picker with request code 0 once permission is granted; a denial only
    // shows a toast.
    private void openGalleryForBot() {
        PermissionPicker.builder(this)
                .setResultListener(new PermissionResultListener() {
                    @Override
                    public void onResult(PermissionResultEvent event) {
                        if (event.isAllGranted) {
                            Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent2.setType("image/*");
                            startActivityForResult(intent2, 0);
                        } else {
                            ToastUtils.show("需要开启读写权限");
                        }
                    }
                }).request();
    }

    // The camera writes to one fixed file in the app directory, shared through FileProvider, so
    // each capture replaces the last; request code 1.
    private void openCameraForBot() {
        PermissionPicker.builder(this)
                .setResultListener(new PermissionResultListener() {
                    @Override
                    public void onResult(PermissionResultEvent event) {
                        if (event.isAllGranted) {
                            mOutputFileUri = FileProvider.getUriForFile(CreateCsdnBotSuccessActivity.this,
                                    "net.torrilor.csdnplus.provider", new File(FileUtils.EXTERNAL_APP_DIR, "tmphoto.png"));
                            Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, mOutputFileUri);
                            startActivityForResult(intentCapture, 1);
                        } else {
                            ToastUtils.show("需要开启相机权限");
                        }
                    }
                }).request();
    }

    private final String[] mMimeTypes = {
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain",
            "text/csv",
            "text/markdown",
            "application/epub+zip",
            "application/x-mobipocket-ebook"
    };

    // Opens the document picker with request code 2 after permission, limited to the types in
    // mMimeTypes.
    private void openFileForBot() {
        PermissionPicker.builder(this)
                .setResultListener(new PermissionResultListener() {
                    @Override
                    public void onResult(PermissionResultEvent event) {
                        if (event.isAllGranted) {
                            Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("*/*");
                            i.putExtra(Intent.EXTRA_MIME_TYPES, mMimeTypes);
                            startActivityForResult(i, 2);
                        } else {
                            ToastUtils.show("需要开启读写权限");
                        }
                    }
                }).request();
    }

    // While uploading, the local path is loaded, the progress overlay shows and the remove icon is
    // dimmed. After success, the remote url is loaded, the overlay hides and the icon is fully
    // opaque.
    private void showUploadImagePreview(String url, boolean uploading) {
        if (mFlUploadImageContainer == null) {
            return;
        }
        mFlUploadImageContainer.setVisibility(View.VISIBLE);
        if (uploading && url != null && !url.isEmpty() && mIvUploadImage != null) {
            ImageLoader2.getInstance().loadUrlInto(this, url, mIvUploadImage);
        }
        if (mVUploadProgressOverlay != null) {
            mVUploadProgressOverlay.setVisibility(uploading ? View.VISIBLE : View.GONE);
        }
        if (mIvRemoveImage != null) {
            mIvRemoveImage.setAlpha(uploading ? 0.5f : 1f);
        }
        if (!uploading && url != null && !url.isEmpty() && mIvUploadImage != null) {
            ImageLoader2.getInstance().loadUrlInto(this, url, mIvUploadImage);
        }
    }

    // Hides the image preview and resets its progress, which also hides the overlay.
    private void hideUploadImagePreview() {
        if (mFlUploadImageContainer != null) {
            mFlUploadImageContainer.setVisibility(View.GONE);
        }
        updateImageUploadProgressDisplay(0);
    }

    // The overlay shows only for progress strictly between 0 and 100, so it is hidden both at the
    // start and when the upload completes.
    private void updateImageUploadProgressDisplay(int progress) {
        if (mPbUploadImage != null) {
            mPbUploadImage.setProgress(progress);
        }
        if (mVUploadProgressOverlay != null) {
            mVUploadProgressOverlay.setVisibility(
                    progress > 0 && progress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    // Uploading resets the file bar to 0 and resets the backward guard. Completion shows 100 and
    // hides the bar 500 ms later. The remove icon is dimmed only while uploading.
    private void showUploadFilePreview(@Nullable String displayName, boolean uploading) {
        if (mFlUploadFileContainer == null) {
            return;
        }
        mFlUploadFileContainer.setVisibility(View.VISIBLE);
        if (mTvUploadFileName != null) {
            mTvUploadFileName.setText(displayName == null ? "" : displayName);
        }
        if (mPbUploadFile != null) {
            if (uploading) {
                mPbUploadFile.setVisibility(View.VISIBLE);
                mPbUploadFile.setProgress(0);
                mLastFileUploadProgress = -1;
            } else {
                // 短暂展示 100%
                mPbUploadFile.setVisibility(View.VISIBLE);
                mPbUploadFile.setProgress(100);
                mFlUploadFileContainer.postDelayed(() -> {
                    if (mPbUploadFile != null) {
                        mPbUploadFile.setVisibility(View.GONE);
                    }
                }, 500);
            }
        }
        if (mIvRemoveFile != null) {
            mIvRemoveFile.setAlpha(uploading ? 0.5f : 1f);
        }
    }

    // Also resets the backward guard, so the next file's progress starts fresh.
    private void hideUploadFilePreview() {
        if (mFlUploadFileContainer != null) {
            mFlUploadFileContainer.setVisibility(View.GONE);
        }
        if (mPbUploadFile != null) {
            mPbUploadFile.setVisibility(View.GONE);
            mPbUploadFile.setProgress(0);
        }
        mLastFileUploadProgress = -1;
    }

    // Progress never goes backward within one upload: last 40, then 30 is dropped. After 100, a
    // new 0 resets the guard to start again, and values below 100 are accepted since the guard is
    // lifted at 100.
    private void updateFileUploadProgressDisplay(int progress) {
        if (mPbUploadFile == null) {
            return;
        }
        if (mLastFileUploadProgress == 100 && progress == 0) {
            mLastFileUploadProgress = -1;
        }
        if (progress < mLastFileUploadProgress && mLastFileUploadProgress != 100) {
            return;
        }
        mLastFileUploadProgress = progress;
        mPbUploadFile.setProgress(progress);
    }

    // Reads only the image header, without decoding pixels; missing or unreadable files leave both
    // sizes at 0.
    private void readPendingImageBoundsFromFile(String path) {
        mPendingImageWidth = 0;
        mPendingImageHeight = 0;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        if (opt.outWidth <= 0 || opt.outHeight <= 0) {
            return;
        }
        mPendingImageWidth = opt.outWidth;
        mPendingImageHeight = opt.outHeight;
    }

    // An image replaces any file: the running upload is cancelled and the file state cleared
    // before the image size is read and the local preview shown. All callbacks are ignored while
    // the activity is finishing.
    private void startBotImageUpload(String filePath) {
        mViewModel.cancelDocUpload();
        hideUploadFilePreview();
        mPendingDisplayFileName = "";
        mPendingFileSizeBytes = 0L;
        readPendingImageBoundsFromFile(filePath);
        showUploadImagePreview(filePath, true);
        mViewModel.uploadDocImage(filePath, true, new CreateCsdnBotSuccessViewModel.BotImageUploadCallback() {
            @Override
            public void onProgress(int percent) {
                if (isFinishing()) {
                    return;
                }
                updateImageUploadProgressDisplay(percent);
            }

            @Override
            public void onSuccess(String fileUrl, String displayFileName) {
                if (isFinishing()) {
                    return;
                }
                // A null url is stored as empty, which trySendBottomMessage treats as no image.
                mPendingImageUrl = fileUrl != null ? fileUrl : "";
                mPendingFileUrl = "";
                showUploadImagePreview(mPendingImageUrl, false);
                updateImageUploadProgressDisplay(100);
                ToastUtils.show("上传成功");
            }

            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                // On error the preview is removed and the image and file urls are cleared, so a
                // failed upload is never sent.
                ToastUtils.show(errorMsg != null ? errorMsg : "上传失败");
                hideUploadImagePreview();
                mPendingImageUrl = "";
                mPendingImageWidth = 0;
                mPendingImageHeight = 0;
                mPendingFileUrl = "";
            }
        });
    }

    // A file replaces any image: the running upload is cancelled and the image state cleared. The
    // display name is the last path segment: "/a/b/report.pdf" gives "report.pdf", while a path
    // ending in "/" keeps the whole path. An empty result falls back to the unknown-file label.
    // Size is 0 unless the path is a regular file.
    private void startBotFileUpload(String filePath) {
        mViewModel.cancelDocUpload();
        hideUploadImagePreview();
        mPendingImageUrl = "";
        mPendingImageWidth = 0;
        mPendingImageHeight = 0;
        mPendingFileUrl = "";
        String display = filePath;
        int slash = filePath.lastIndexOf('/');
        if (slash >= 0 && slash < filePath.length() - 1) {
            display = filePath.substring(slash + 1);
        }
        mPendingDisplayFileName = display;
        if (TextUtils.isEmpty(mPendingDisplayFileName)) {
            mPendingDisplayFileName = "未知文件";
        }
        File f = new File(filePath);
        mPendingFileSizeBytes = f.isFile() ? f.length() : 0L;
        showUploadFilePreview(mPendingDisplayFileName, true);
        mViewModel.uploadDocImage(filePath, false, new CreateCsdnBotSuccessViewModel.BotImageUploadCallback() {
            @Override
            public void onProgress(int percent) {
                if (isFinishing()) {
                    return;
                }
                updateFileUploadProgressDisplay(percent);
            }

            @Override
            public void onSuccess(String fileUrl, String displayFileName) {
                if (isFinishing()) {
                    return;
                }
                mPendingImageUrl = "";
                mPendingImageWidth = 0;
                mPendingImageHeight = 0;
                mPendingFileUrl = fileUrl != null ? fileUrl : "";
                // Progress is set to 100 before the preview switches to done; that view then shows
                // 100 briefly and hides the bar.
                updateFileUploadProgressDisplay(100);
                showUploadFilePreview(mPendingDisplayFileName, false);
                ToastUtils.show("上传成功");
            }

            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                // On error the preview is removed and the file url, name and size are cleared, so
                // nothing stale is sent.
                ToastUtils.show(errorMsg != null ? errorMsg : "上传失败");
                hideUploadFilePreview();
                mPendingFileUrl = "";
                mPendingDisplayFileName = "";
                mPendingFileSizeBytes = 0L;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImagePickerHelper turns the picker result into a local path. Gallery (0) and camera (1)
        // go to image upload, the document picker (2) goes to file upload, and an empty path is
        // ignored.
        ImagePickerHelper.onActivityResult(this, requestCode, resultCode, data, mOutputFileUri, filePath -> {
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            if (requestCode == 1 || requestCode == 0) {
                startBotImageUpload(filePath);
            } else if (requestCode == 2) {
                startBotFileUpload(filePath);
            }
        });
    }
}
