/*
 * Runs the landscape danmaku input panel for one video, shown when a landscape show event carries
 * the group id of the video set through setVideoExtend. Showing needs a logged-in user: it posts a
 * stop-watcher event, opens the keyboard, restores the saved draft and reveals the panel 50 ms
 * later. The trimmed draft lives in danmakuText and sets the send button's colour. Sending, from
 * the button or the keyboard's done/send action, clears the draft, hides the panel (posting
 * start-watcher) and posts a JSON comment with the current player position, then toasts the
 * outcome.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.danmakuinput;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HsVideoExtend;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.common.player.huoshanvideo.HuoshanVideoPlayer;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanSendCommentResponse;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseHolder;
import unnamed.AccountUtils;
import unnamed.ApiClient;
import unnamed.DanmakuInputEvent;
import unnamed.KeyboardUtils;
import unnamed.LoginNavigator;
import unnamed.NetworkUtils2;
import unnamed.StatisticsUtils;
import unnamed.ToastUtils;
import unnamed.VideoDataEvent;
import unnamed.VideoEvent;
import unnamed.a24;
import org.greenrobot.eventbus.EventBus;
import unnamed.f24;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its bound view fields are filled by the generated binding, so the binding must run before
 * initListeners, which dereferences every one of them except keyboardView.
 */
@NBSInstrumented
public class HuoshanDanmakuLandInputHolder extends BaseHolder {

    @BindView(R.id.layout_huoshan_video_detail_comment_input_root_land)
    public LinearLayout rootLayout;

    @BindView(R.id.layout_huoshan_video_detail_comment_input_land)
    public LinearLayout landLayout;

    @BindView(R.id.et_huoshan_video_detail_comment_input_content_land)
    public KeyboardEditText landContentEdit;

    @BindView(R.id.tv_huoshan_video_detail_comment_input_confirm_land)
    public TextView landSendButton;

    @BindView(R.id.view_huoshan_video_detail_comment_input_keyboard_land)
    public View keyboardView;

    /**
     * Stays null until setVideoExtend is called; while null, every show event is ignored.
     */
    private HsVideoExtend videoExtend;
    /**
     * Holds the trimmed draft, which outlives hiding the panel and is written back into the field
     * on the next show.
     */
    private String danmakuText = "";
    private int danmakuIndex = 0;
    private String eguanType;  // 用来统计
    /**
     * Set when the panel becomes visible, so that a finish-composing callback arriving within 200
     * ms does not hide the panel again at once.
     */
    private long lastShowTime = 0;

    public HuoshanDanmakuLandInputHolder(BaseActivity activity, String type) {
        super(activity);
        this.eguanType = type;
    }

    public void setVideoExtend(HsVideoExtend videoExtend) {
        this.videoExtend = videoExtend;
    }

    /**
     * Closes any open keyboard so it does not stay up after the holder is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        hideSoftKeyboard();
    }

    /**
     * Listeners are attached to the bound views, so this must be called only after binding.
     */
    public void initListeners() {
        initOutClick();
        initSendButton();
        initEditText();
        initComposingListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DanmakuInputEvent event) {
        // Only show events flagged as landscape count, and only when their group id equals that of
        // the current video.
        if ("video.danmaku.input.show".equals(event.getType()) && event.isLandscape()) {
            if(null != videoExtend && videoExtend.group_id == event.getGroupId()){
                showInputPanel();
            }
        }
    }

    private void showInputPanel() {
        // A logged-out user is sent to login instead, and no stop-watcher event is posted.
        if (!AccountUtils.isLoggedIn()) {
            LoginNavigator.startLogin(activity);
            return;
        }
        EventBus.getDefault().post(new VideoEvent("video.stop.watcher"));
        KeyboardUtils.showSoftInput(landContentEdit);
        // Setting the text fires the watcher, which trims it again and recolours the send button.
        landContentEdit.setText(danmakuText);
        // The panel appears 50 ms after the keyboard is requested, and showRootLayout records that
        // moment in lastShowTime.
        rootLayout.postDelayed(() -> showRootLayout(), 50);
    }

    private void initOutClick() {
        // A tap on the dimmed root area closes the panel.
        rootLayout.setOnClickListener(v -> {
            hideInputPanel();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            // Any Throwable from this tracking call is swallowed, so tracking can never break the
            // click.
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            } catch (Throwable e) {
            }
        });

        // Giving the inner layout its own click listener makes it consume taps, so a tap inside
        // the panel does not reach rootLayout and close it.
        landLayout.setOnClickListener(v -> {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            } catch (Throwable e) {
            }
        });
    }

    private void initEditText() {
        landContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the field to its first 30 characters and puts the cursor at the end: a
                // 31-character entry becomes 30, and setText runs the watcher again, which leaves
                // the shorter text alone.
                if (s.toString().trim().length() > 30) {
                    landContentEdit.setText(s.toString().substring(0, 30));
                    landContentEdit.setSelection(30);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While offline, the button colour keeps its previous state.
                danmakuText = s.toString().trim();
                if (!NetworkUtils2.isUnavailable(activity)) {
                    updateSendButtonColor();
                }
            }
        });

        // Both keyboard actions send, and false is returned so the IME still handles the action
        // itself.
        landContentEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        landContentEdit.setFocusable(true);
        landContentEdit.setFocusableInTouchMode(true);
    }

    private void initComposingListener() {
        landContentEdit.setOnFinishComposingListener(new KeyboardEditText.FinishComposingListener() {
            @Override
            public void onFinishComposing() {
                // Skips the callback raised while the panel is still opening.
                if (System.currentTimeMillis() - lastShowTime < 200) {
                    return;
                }
                // This hides only rootLayout, posting the start-watcher event that pairs with the
                // earlier stop event when the panel is still visible.
                if (rootLayout.getVisibility() == View.VISIBLE) {
                    EventBus.getDefault().post(new VideoEvent("video.start.watcher"));
                }
                rootLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initSendButton() {
        landSendButton.setClickable(false);
        landSendButton.setOnClickListener(v -> {
            sendDanmaku();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            } catch (Throwable e) {
            }
        });
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
            // 完成键和发送键都会发送
            sendDanmaku();
        }
        return false;
    }

    private void showRootLayout() {
        rootLayout.setVisibility(View.VISIBLE);
        lastShowTime = System.currentTimeMillis();
    }

    private void hideInputPanel() {
        // Posts start-watcher on every hide, pairing with the stop-watcher from showInputPanel.
        EventBus.getDefault().post(new VideoEvent("video.start.watcher"));
        rootLayout.setVisibility(View.GONE);
        hideSoftKeyboard();
    }

    private void hideSoftKeyboard() {
        try {
            // Acts only when a view has focus; the NullPointerException is caught because
            // getCurrentFocus is called twice and focus can be lost in between.
            if (null != activity.getCurrentFocus()) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private boolean hasDanmakuText() {
        // The draft is stored trimmed, so whitespace-only input counts as empty here.
        return !TextUtils.isEmpty(danmakuText) && danmakuText.length() > 0;
    }

    private void updateSendButtonColor() {
        if (hasDanmakuText()) {
            landSendButton.setBackgroundColor(Color.parseColor("#0091FF"));
        } else {
            // With no draft, the button takes the theme's line-stroke colour.
            landSendButton.setBackgroundColor(CSDNUtils.getAttrColor(activity, R.attr.lineStrokeColor));
        }
    }

    private void clearDanmakuText() {
        // Only the stored draft is reset; the field itself is emptied when the next show writes
        // this empty draft back.
        danmakuText = "";
        updateSendButtonColor();
    }

    private void sendDanmaku() {
        if (hasDanmakuText()) {
            // The content is copied, and the draft cleared and the panel hidden, before the
            // request runs, so the panel closes at once whatever the result.
            String content = danmakuText;
            clearDanmakuText();
            hideInputPanel();

            JSONObject object = new JSONObject();
            try {
                object.put("resourceId", videoExtend.group_id);
                object.put("content", content);
                object.put("username", AccountUtils.getUserName());
                object.put("bizNo", "volcano_barrage");
                object.put("type", 1);
                object.put("platform", "APP");
                // relativeTime is the player position at the moment of sending.
                object.put("relativeTime", HuoshanVideoPlayer.getCurrentPos());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Wraps the serialized JSON as the request body with a JSON UTF-8 media type.
            f24 requestBody = f24.create(
                    a24.d("application/json; charset=UTF-8"), NBSJSONObjectInstrumentation.toString(object));

            ApiClient.getApi().sendComment(requestBody).enqueue(new Callback<ResponseResult<HuoshanSendCommentResponse>>() {
                @Subscribe
                @Override
                public void onResponse(Call<ResponseResult<HuoshanSendCommentResponse>> call, Response<ResponseResult<HuoshanSendCommentResponse>> response) {
                    // Success needs an HTTP success status, a non-null body and a body code of
                    // 200; the returned data is then broadcast so the new danmaku can be shown.
                    if (response.isSuccessful() && response.body() != null && response.body().code == 200) {
                        StatisticsUtils.trackCommentSend(eguanType, "弹幕");
                        ToastUtils.show("发送弹幕成功～");
                        EventBus.getDefault().post(new VideoDataEvent("video.danmaku.send.show", response.body().data));
                    } else {
                        ToastUtils.show("发送弹幕失败～");
                    }
                }

                @Subscribe
                @Override
                public void onFailure(Call<ResponseResult<HuoshanSendCommentResponse>> call, Throwable t) {
                    // A network failure only shows a toast, and the draft already cleared is not
                    // restored.
                    ToastUtils.show("评论失败");
                }
            });
        } else {
            // An empty or whitespace-only draft sends nothing and only shows a toast.
            Toast.makeText(activity, "输入内容为空", Toast.LENGTH_LONG).show();
        }
    }
}
