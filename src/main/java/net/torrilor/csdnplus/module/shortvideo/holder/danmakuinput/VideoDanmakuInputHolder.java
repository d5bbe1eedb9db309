/*
 * Runs the danmaku input panel, which has separate portrait and landscape layouts, each with its
 * own text field, send button and keyboard-height spacer. init wires outside-tap hiding, the send
 * buttons, text watchers that copy the trimmed text of the field for the current orientation into
 * inputText, and a keyboard-height listener. A ShowInputEvent passes through a bind-permission
 * check before showInputPanel runs. sendDanmaku posts JSON to the server and, when the body code
 * is 200, posts a DanmakuEvent so VideoDanmakuHolder shows the text at once. Showing the panel
 * posts a stop-watcher event and hiding it posts the matching start event.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.danmakuinput;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.SendCommentResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;
import unnamed.DanmakuEvent;
import unnamed.UserSession;
import unnamed.ShowInputEvent;
import unnamed.ApiClient;
import unnamed.CallbackMarker;
import unnamed.DisplayUtils;
import unnamed.VideoCommentState;
import unnamed.KeyboardUtils;
import unnamed.LoginNavigator;
import unnamed.ToastUtils;
import unnamed.ApiResponse;
import unnamed.KeyboardHeightHelper;
import unnamed.ApiCall;
import unnamed.VideoWatcherEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.LoginBindChecker;
import unnamed.ApiCallback;
import unnamed.BaseEventPresenter;

public class VideoDanmakuInputHolder extends BaseEventPresenter {

    /**
     * 根容器
     */
    @BindView(R.id.layout_video_detail_comment_input_root)
    LinearLayout rootLayout;

    /**
     * 竖屏布局容器
     */
    @BindView(R.id.layout_video_detail_comment_input_portrait)
    LinearLayout portraitLayout;

    /**
     * 横屏布局
     */
    @BindView(R.id.layout_video_detail_comment_input_land)
    LinearLayout landLayout;

    /**
     * 横屏键盘视图
     */
    @BindView(R.id.view_video_detail_comment_input_keyboard_land)
    View landKeyboardView;

    /**
     * 竖屏键盘视图
     */
    @BindView(R.id.view_video_detail_comment_input_keyboard_portrait)
    View portraitKeyboardView;

    /**
     * 横屏输入框
     */
    @BindView(R.id.et_video_detail_comment_input_content_land)
    EditText landContentEdit;

    /**
     * 竖屏输入框
     */
    @BindView(R.id.et_video_detail_comment_input_content_portrait)
    EditText portraitContentEdit;

    /**
     * 横屏发送按钮
     */
    @BindView(R.id.tv_video_detail_comment_input_confirm_land)
    TextView landSendButton;

    /**
     * 竖屏发送按钮
     */
    @BindView(R.id.tv_video_detail_comment_input_confirm_portrait)
    TextView portraitSendButton;

    /**
     * 输入框内容
     */
    public String inputText = "";
    /**
     * Supplies the video id and the last load time that sendDanmaku puts in the request.
     */
    public VideoCommentState player;

    public VideoDanmakuInputHolder(BaseActivity activity, VideoCommentState player) {
        super(activity);

        this.player = player;
    }

    /**
     * The static accessors below let the anonymous listeners reach the holder's activity, state
     * and button refresh; each only forwards to the given owner.
     */
    public static OriginActivity getActivityForPortrait(VideoDanmakuInputHolder owner) {
        return owner.activity;
    }

    public static OriginActivity getActivityForLand(VideoDanmakuInputHolder owner) {
        return owner.activity;
    }

    public static OriginActivity getActivityForKeyboard(VideoDanmakuInputHolder owner) {
        return owner.activity;
    }

    public static void setInputText(VideoDanmakuInputHolder owner, String value) {
        owner.inputText = value;
    }

    public static void refreshSendButtons(VideoDanmakuInputHolder owner) {
        owner.updateSendButtonState();
    }

    /**
     * Both Send and Done keyboard actions send; returning false leaves the action unconsumed, so
     * the editor still runs its default handling.
     */
    private boolean onLandEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
            sendDanmaku();
        }
        return false;
    }

    // 点击输入面板外部时收起面板
    private void initOutClick() {
        // The root spans the area around the panel, so a tap there hides the panel and keyboard
        // before the click is reported to ASMProbeHelp.
        rootLayout.setOnClickListener(v -> {
            hideInputPanel();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // Having a listener makes each layout clickable, so taps on it are consumed here. It only
        // records the click and does not hide the panel.
        portraitLayout.setOnClickListener(v -> {

            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        landLayout.setOnClickListener(v -> {

            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Both buttons get one color when there is text and another when empty, so each orientation's
     * button shows the right state after a rotation.
     */
    public final void updateSendButtonState() {
        if (hasInputText()) {
            landSendButton.setBackgroundColor(Color.parseColor("#0091FF"));

            portraitSendButton.setBackgroundColor(Color.parseColor("#0091FF"));
        } else {
            landSendButton.setBackgroundColor(Color.parseColor("#E8E8ED"));

            portraitSendButton.setBackgroundColor(Color.parseColor("#E8E8ED"));
        }
    }

    /**
     * Receives the flag from the bind-permission check; the panel opens only when that flag is
     * false.
     */
    private void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        if (!keyboardVisible) {
            showInputPanel();
        }
    }

    private void showRoot() {
        rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the keyboard is hidden so it does not stay open after the
        // screen closes.
        super.onDestroy();

        hideKeyboard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowInputEvent event) {
        if ("video.danmaku.input.show".equals(event.getType())) {
            // Only the "video.danmaku.input.show" type is handled, and the panel opens only
            // through the callback of checkBindPermission.
            LoginBindChecker.checkBindPermission(activity, "comment", "video_comment", visible -> onKeyboardVisibilityChanged(visible));
        }
    }

    /**
     * When the keyboard shows, the spacer of the current orientation takes the keyboard's height
     * so the input row sits above it; when the keyboard hides, the whole panel is hidden.
     */
    public final void listenKeyboardHeight() {
        // 监听键盘高度，调整键盘占位视图的高度
        KeyboardHeightHelper.listen(activity, new KeyboardHeightHelper.Listener() {
            @Override
            public void onKeyboardHidden(int height) {
                dismissInput(VideoDanmakuInputHolder.this);
            }

            @Override
            public void onKeyboardShown(int height) {
                if (DisplayUtils.isPortrait(getActivityForKeyboard(VideoDanmakuInputHolder.this))) {
                    // 竖屏
                    LinearLayout.LayoutParams portraitLp = (LinearLayout.LayoutParams) portraitKeyboardView.getLayoutParams();
                    portraitLp.height = height;
                    portraitKeyboardView.setLayoutParams(portraitLp);
                } else {
                    LinearLayout.LayoutParams landLp = (LinearLayout.LayoutParams) landKeyboardView.getLayoutParams();
                    landLp.height = height;
                    landKeyboardView.setLayoutParams(landLp);
                }
            }
        });
    }

    public static void dismissInput(VideoDanmakuInputHolder owner) {
        owner.hideInputPanel();
    }

    public final void initSendButtons() {
        landSendButton.setClickable(false);
        landSendButton.setOnClickListener(v -> {
            VideoDanmakuInputHolder.this.sendDanmaku();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        portraitSendButton.setClickable(false);
        portraitSendButton.setOnClickListener(v -> {
            VideoDanmakuInputHolder.this.sendDanmaku();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * With text present, the text is copied, then inputText is cleared and the panel hidden, and
     * only then is the request sent. relativeTime ties the comment to the player's last load time.
     * With no text, a long toast is shown and nothing is sent.
     */
    public final void sendDanmaku() {
        if (hasInputText()) {
            String text = inputText;
            clearInputText();
            hideInputPanel();

            // 发送弹幕到服务端
            JSONObject params = new JSONObject();
            try {
                params.put("resourceId", player.getVideo().getId());
                params.put("content", text);
                params.put("username", UserSession.getUsername());
                params.put("bizNo", "video:barrage");
                params.put("type", 1); // 弹幕类型
                params.put("platform", "APP");
                params.put("relativeTime", player.getLastLoadTime()); // 弹幕相对时间
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON object is sent as a UTF-8 application/json request body.
            MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
            RequestBody body = RequestBody.create(JSON, params.toString());
            ApiClient.getService().sendComment(body).enqueue(new ApiCallback<ResponseResult<SendCommentResponse>>() {
                @Override
                @CallbackMarker
                public void onResponse(ApiCall<ResponseResult<SendCommentResponse>> call, ApiResponse<ResponseResult<SendCommentResponse>> response) {
                    // Success needs a successful HTTP status, a body and code 200 inside it; the
                    // returned SendCommentResponse is then posted as "video.danmaku.send.show",
                    // which VideoDanmakuHolder turns into an on-screen danmaku through
                    // addSentDanmaku.
                    if (response.isSuccessful() && response.body() != null && response.body().code == 200) {
                        ToastUtils.show("\u53d1\u9001\u5f39\u5e55\u6210\u529f\uff5e");
                        // 通知弹幕层显示自己发送的弹幕
                        EventBus.getDefault().post(new DanmakuEvent("video.danmaku.send.show", response.body().data));
                    } else {
                        ToastUtils.show("\u53d1\u9001\u5f39\u5e55\u5931\u8d25\uff5e");
                    }
                }

                @Override
                @CallbackMarker
                public void onFailure(ApiCall<ResponseResult<SendCommentResponse>> call, Throwable throwable) {
                    // A network or conversion failure shows a toast separate from the one shown
                    // for a rejected response.
                    ToastUtils.show("\u8bc4\u8bba\u5931\u8d25");
                }
            });
        } else {
            Toast.makeText(activity, "\u8f93\u5165\u5185\u5bb9\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
        }
    }

    // 显示输入面板，未登录时先跳转登录
    public final void showInputPanel() {
        // A user who is not logged in is sent to the login page and the panel stays closed; no
        // watcher event is posted.
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.openLoginPage(activity);
            return;
        }

        // Paired with the start event that hideInputPanel posts.
        EventBus.getDefault().post(new VideoWatcherEvent("video.stop.watcher"));

        if (DisplayUtils.isPortrait(activity)) {
            KeyboardUtils.showSoftInput(portraitContentEdit);
            // 恢复之前未发送的输入内容
            portraitContentEdit.setText(inputText);
        } else {
            KeyboardUtils.showSoftInput(landContentEdit);
            landContentEdit.setText(inputText);
        }
        // Only the layout for the current orientation stays visible, so exactly one of the two
        // fields is in use.
        if (DisplayUtils.isPortrait(activity)) {
            landLayout.setVisibility(View.GONE);
            portraitLayout.setVisibility(View.VISIBLE);
        } else {
            portraitLayout.setVisibility(View.GONE);
            landLayout.setVisibility(View.VISIBLE);
        }

        // The root becomes visible 50 ms later, after the layouts are switched and the keyboard
        // has been requested.
        rootLayout.postDelayed(() -> showRoot(), 50);
    }

    /**
     * Called from an outside tap, from the keyboard being hidden and from sendDanmaku; each call
     * posts the start-watcher event.
     */
    public final void hideInputPanel() {
        EventBus.getDefault().post(new VideoWatcherEvent("video.start.watcher"));
        rootLayout.setVisibility(View.GONE);
        hideKeyboard();
    }

    /**
     * Hides the keyboard for the focused view's window; with no focused view nothing happens, and
     * a NullPointerException is printed rather than thrown.
     */
    public final void hideKeyboard() {
        try {
            if (activity.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * inputText is stored trimmed, so whitespace-only input counts as empty: "  " becomes "" and
     * this returns false.
     */
    public final boolean hasInputText() {
        return !TextUtils.isEmpty(inputText) && inputText.length() > 0;
    }

    /**
     * Only the stored text is cleared, not the fields; showInputPanel later copies inputText into
     * the field, so the next open starts empty.
     */
    public final void clearInputText() {
        inputText = "";
        updateSendButtonState();
    }

    private boolean onPortraitEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
            sendDanmaku();
        }
        return false;
    }

    /**
     * Each watcher updates inputText only when the orientation matches its field, so edits in the
     * hidden field cannot overwrite the text of the visible one.
     */
    public final void initTextWatchers() {
        // 竖屏输入框处理
        portraitContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (DisplayUtils.isPortrait(getActivityForPortrait(VideoDanmakuInputHolder.this))) {
                    setInputText(VideoDanmakuInputHolder.this, s.toString().trim());
                    refreshSendButtons(VideoDanmakuInputHolder.this);
                }
            }
        });
        // 横屏输入框处理
        landContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!DisplayUtils.isPortrait(getActivityForLand(VideoDanmakuInputHolder.this))) {
                    setInputText(VideoDanmakuInputHolder.this, s.toString().trim());
                    refreshSendButtons(VideoDanmakuInputHolder.this);
                }
            }
        });

        landContentEdit.setOnEditorActionListener((TextView.OnEditorActionListener) (textView, actionId, event) -> onLandEditorAction(textView, actionId, event));
        portraitContentEdit.setOnEditorActionListener((TextView.OnEditorActionListener) (textView, actionId, event) -> onPortraitEditorAction(textView, actionId, event));

        // Both fields are made focusable in touch mode so either can take focus when the panel
        // opens or the user taps it.
        landContentEdit.setFocusable(true);
        landContentEdit.setFocusableInTouchMode(true);
        portraitContentEdit.setFocusable(true);
        portraitContentEdit.setFocusableInTouchMode(true);
    }

    /**
     * Call once after the views are bound, since every step uses bound fields; without it the
     * panel has no listeners.
     */
    public void init() {
        initOutClick();
        initSendButtons();
        initTextWatchers();
        listenKeyboardHeight();
    }
}
