/*
 * Shows a comment-entry panel over the video detail page and posts the typed text as a danmaku on
 * the current video. An InputShowEvent for the matching group opens the panel, or the login screen
 * when nobody is signed in. The typed text is trimmed, capped at 30 characters and kept in
 * commentText, which sets the send button's color and feeds sendComment. Sending clears and hides
 * the panel and posts JSON carrying the player's current position. On success it broadcasts a
 * VideoEvent that the danmaku holder draws at once. setupViews wires the listeners, and
 * setVideoExtend must supply the video before any show event can match.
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
import android.widget.EditText;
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

import unnamed.AccountUtils;
import unnamed.ApiClient;
import unnamed.BaseHolder;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.CallbackThread;
import unnamed.EventBus;
import unnamed.InputShowEvent;
import unnamed.KeyboardUtils;
import unnamed.LoginNavigator;
import okhttp3.MediaType;
import unnamed.NetworkUtils2;
import okhttp3.RequestBody;
import retrofit2.Response;
import unnamed.StatisticsUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.VideoActionEvent;
import unnamed.VideoEvent;

@NBSInstrumented
public class HuoshanDanmakuInputHolder extends BaseHolder {

    @BindView(R.id.layout_huoshan_video_detail_comment_input_root)
    public LinearLayout rootLayout;
    @BindView(R.id.layout_huoshan_video_detail_comment_input_portrait)
    public LinearLayout portraitLayout;
    @BindView(R.id.view_huoshan_video_detail_comment_input_keyboard_portrait)
    public View portraitKeyboardView;
    @BindView(R.id.et_huoshan_video_detail_comment_input_content_portrait)
    public EditText portraitContentEdit;
    @BindView(R.id.tv_huoshan_video_detail_comment_input_confirm_portrait)
    public TextView portraitSendButton;

    /**
     * Stays null until setVideoExtend is called; while null, no show event opens the panel.
     * sendComment reads its group_id as the resource id.
     */
    private HsVideoExtend videoExtend;
    /**
     * Trimmed copy of the edit text. hideInput keeps it, so unsent text is put back into the field
     * the next time showInput opens the panel.
     */
    private String commentText = "";

    public HuoshanDanmakuInputHolder(BaseActivity activity) {
        super(activity);
    }


    /**
     * Pauses the watcher via the "video.stop.watcher" event, opens the keyboard, refills the text,
     * and makes the root visible 50 ms later on the UI thread.
     */
    private void showInput() {
        if (!AccountUtils.isLogin()) {
            LoginNavigator.showLogin(activity);
            return;
        }
        EventBus.getDefault().post(new VideoActionEvent("video.stop.watcher"));
        KeyboardUtils.showSoftKeyboard(portraitContentEdit);
        portraitContentEdit.setText(commentText);
        rootLayout.postDelayed(() -> showRoot(), 50);
    }

    /**
     * The button turns blue when there is text; otherwise it takes the theme's line stroke color.
     */
    private void updateSendButton() {
        if (hasText()) {
            portraitSendButton.setBackgroundColor(Color.parseColor("#0091FF"));
        } else {
            portraitSendButton.setBackgroundColor(CSDNUtils.getThemeColor(activity, R.attr.lineStrokeColor));
        }
    }

    /**
     * A tap on the dimmed root closes the panel, while the inner layout takes its own taps so they
     * never reach the root.
     */
    private void initOutClick() {
        rootLayout.setOnClickListener(v -> {
            hideInput();
            trackClick(v);
        });
        portraitLayout.setOnClickListener(v -> {
            // 拦截点击，防止穿透到根布局
            trackClick(v);
        });
    }

    // 点击埋点
    private void trackClick(View v) {
        // Reports the click to two probe helpers; any Throwable from the second is swallowed.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        } catch (Throwable e) {
        }
    }

    /**
     * True only for non-null, non-empty text. Since commentText is trimmed, input made only of
     * spaces counts as empty.
     */
    private boolean hasText() {
        return !TextUtils.isEmpty(commentText) && commentText.length() > 0;
    }

    private void clearText() {
        commentText = "";
        updateSendButton();
    }


    /**
     * Posts "video.start.watcher" to undo showInput's stop, then hides the root and the keyboard.
     */
    private void hideInput() {
        EventBus.getDefault().post(new VideoActionEvent("video.start.watcher"));

        rootLayout.setVisibility(View.GONE);
        hideSoftKeyboard();

    }

    /**
     * Only acts when some view has focus, because the window token is taken from it.
     */
    private void hideSoftKeyboard() {
        try {
            if (activity.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    private void setupEditText() {
        portraitContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The limit is tested on the trimmed length, but the raw string is cut. Example:
                // two leading spaces plus 31 letters trims to 31, which is over 30, so the first
                // 30 raw characters (2 spaces and 28 letters) are kept. The setText call fires
                // this watcher again, but by then the length is within the limit.
                if (s.toString().trim().length() > 30) {
                    portraitContentEdit.setText(s.toString().substring(0, 30));
                    portraitContentEdit.setSelection(30);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // State changes only while the activity is alive.
                if (NetworkUtils2.isActivityAlive(activity)) {
                    commentText = s.toString().trim();
                    updateSendButton();
                }
            }
        });

        portraitContentEdit.setOnEditorActionListener((v, id, event) -> {
                    return onEditorAction(v, id, event);
                }
        );
        portraitContentEdit.setFocusable(true);
        portraitContentEdit.setFocusableInTouchMode(true);
    }

    /**
     * When the keyboard opens, the spacer view takes its height so the input row sits above it.
     * When it closes, the whole panel closes.
     */
    private void setupKeyboardListener() {
        KeyboardUtils.register(activity, new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                if (NetworkUtils2.isActivityAlive(activity)) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) portraitKeyboardView.getLayoutParams();
                    params.height = height;
                    portraitKeyboardView.setLayoutParams(params);
                }
            }

            @Override
            public void onKeyboardHidden(int height) {
                hideInput();
            }
        });
    }

    /**
     * Taps always go to sendComment, which itself refuses empty text with a toast.
     */
    private void setupSendButton() {
        portraitSendButton.setClickable(false);
        portraitSendButton.setOnClickListener(v -> {
            sendComment();
            trackClick(v);
        });

    }


    /**
     * Returns false, so the editor's default handling of the action still runs after the send.
     */
    private boolean onEditorAction(TextView v, int id, KeyEvent event) {
        if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_ACTION_SEND) {
            // 软键盘的完成或发送键
            sendComment();
        }
        return false;
    }


    private void showRoot() {
        rootLayout.setVisibility(View.VISIBLE);
    }

    private void sendComment() {
        if (hasText()) {
            // Copies the text before clearText empties commentText.
            String text = commentText;
            clearText();
            hideInput();

            // relativeTime is the player position at send time, the same time base
            // HuoshanDanmakuHolder uses to place fetched items.
            JSONObject commentJson = new JSONObject();
            try {
                commentJson.put("resourceId", videoExtend.group_id);
                commentJson.put("content", text);
                commentJson.put("username", AccountUtils.getUsername());
                commentJson.put("bizNo", "volcano_barrage");
                commentJson.put("type", 1);
                commentJson.put("platform", "APP");
                commentJson.put("relativeTime", HuoshanVideoPlayer.getCurrentPos());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If a put failed, the JSONException is only printed and the request is still sent
            // with the fields already set.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), NBSJSONObjectInstrumentation.toString(commentJson));
            ApiClient.getService().sendBarrage(body).enqueue(new Callback<ResponseResult<HuoshanSendCommentResponse>>() {
                @Override
                @CallbackThread
                public void onFailure(Call<ResponseResult<HuoshanSendCommentResponse>> call, Throwable t) {
                    ToastUtils.show("评论失败");
                }

                @Override
                @CallbackThread
                public void onResponse(Call<ResponseResult<HuoshanSendCommentResponse>> call, Response<ResponseResult<HuoshanSendCommentResponse>> response) {
                    // Success needs an HTTP success, a body, and code 200 in that body.
                    if (!response.isSuccessful() || response.body() == null || response.body().code != 200) {
                        ToastUtils.show("发送弹幕失败～");
                        return;
                    }
                    StatisticsUtils.trackEvent("详情页", "弹幕");
                    ToastUtils.show("发送弹幕成功～");
                    // HuoshanDanmakuHolder picks this up as "video.danmaku.send.show" and draws
                    // the comment right away.
                    EventBus.getDefault().post(new VideoEvent("video.danmaku.send.show", response.body().data));
                }
            });
        } else {
            Toast.makeText(activity, "输入内容为空", Toast.LENGTH_LONG).show();
        }

    }

    public void setVideoExtend(HsVideoExtend videoExtend) {
        this.videoExtend = videoExtend;

    }


    /**
     * Also closes the keyboard when the holder is released.
     */
    @Override
    public void release() {
        super.release();
        hideSoftKeyboard();
    }


    /**
     * Opens the panel only for a non-hidden show event whose group id equals this video's
     * group_id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InputShowEvent event) {
        if ("video.danmaku.input.show".equals(event.getType()) && !event.isHidden()) {
            if (videoExtend != null && videoExtend.group_id == event.getGroupId()) {
                showInput();
            }
        }
    }


    /**
     * Must run after the views are bound, because each setup step dereferences the bound fields.
     */
    public void setupViews() {
        initOutClick();
        setupSendButton();
        setupEditText();
        setupKeyboardListener();
    }

}
