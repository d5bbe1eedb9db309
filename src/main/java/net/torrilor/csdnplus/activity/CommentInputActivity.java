/*
 * Hosts a comment input over a see-through background for posting a comment on a blink. init reads
 * the type extra and takes the pending BlinkNotifyBean from BlinkNotifyCache. sendComment posts
 * the text, bumps the cached comment count, reports tracking events and posts the bean on EventBus
 * before closing. The static blinkDrafts map keeps unsent text per blink id: onPause saves or
 * removes it and init restores it. The screen also closes when the keyboard hides while nothing is
 * sending and no comment footer is shown, or when the background is tapped.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SendCommentRequest;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.view.edittext.CSDNEditText;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BlinkNotifyCache;
import unnamed.BlinkTrackParams;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyboardHeightObserver;
import unnamed.KeyboardUtils;
import unnamed.LogReportUtils;
import unnamed.ToastUtils;

public class CommentInputActivity extends AppCompatActivity {

    public static final String BLINK_TYPE = "blink";

    /**
     * Static and keyed by blink id, so a draft outlives this activity instance and is restored the
     * next time the same blink is opened.
     */
    public static Map<String, String> blinkDrafts = new HashMap<>();

    public CommentView commentView;
    public View blankView;
    public BlinkNotifyBean blinkNotify;
    public String commentType;
    /**
     * True while a request is in flight, which keeps a keyboard-hidden event from finishing the
     * screen mid-send.
     */
    public boolean sending = false;

    /**
     * Only the closing event matters and height is ignored. Keyboard dismissal closes the screen
     * unless a send is pending or the comment footer is showing.
     */
    private void onSoftKeyboardChanged(boolean open, int height) {
        if (!open) {
            if (!sending && !commentView.isCommentFootShown()) {
                finish();
            }
        }
    }

    /**
     * 点击灰色页面
     */
    private void closeOnBackgroundClick() {
        commentView.hideKeyboard();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Disables the enter animation; onPause does the same for the exit.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_comment_input);
        commentView = findViewById(R.id.comment_view);
        blankView = findViewById(R.id.view_blank);
        // initListener runs before init, so the listeners are attached even when init finishes
        // early for a missing type.
        initListener();
        init();
    }

    public final void postBlinkRefresh() {
        if (this.blinkNotify != null) {
            // Nothing is posted when no bean was taken from the cache.
            this.blinkNotify.freshType = 10000;
            EventBus.getDefault().post(this.blinkNotify);
        }
    }

    public final void sendComment(CSDNEditText editText) {
        // Without a cached blink there is no id to comment on, so only a failure toast shows and
        // no request is sent.
        if (this.blinkNotify == null || this.blinkNotify.cacheBlink == null) {
            ToastUtils.show("评论失败");
            return;
        }
        KeyboardUtils.showLoading(this,"评论提交中");
        sending = true;
        String content = editText.getOriginText();
        SendCommentRequest params = new SendCommentRequest();
        params.blinkId = this.blinkNotify.cacheBlink.blinkId;
        params.content = content;
        params.parentId = "0";
        ApiClient.getService().postBlinkComment(params).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {
                // Both callbacks clear sending and dismiss the loading dialog before anything
                // else.
                sending = false;
                ToastUtils.show("评论失败");
                KeyboardUtils.dismissLoading();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                sending = false;
                KeyboardUtils.dismissLoading();
                // Success needs a body with data and a non-zero comment id; anything else goes to
                // the error branch.
                if (response.body() != null && response.body().data != null && response.body().data.getCommentId() != 0) {
                    // The activity may have been destroyed while the request ran; then no counter,
                    // tracking or UI change is made.
                    if (blinkNotify == null || isDestroyed()) {
                        return;
                    }
                    if (blinkNotify.cacheBlink != null) {
                        blinkNotify.cacheBlink.commentCount += 1;

                        AnalysisTrackingUtils.trackComment("动态", false);
                        Map<String, Object> params = new HashMap<>();
                        params.put("blinkId", blinkNotify.cacheBlink.blinkId);
                        // build is called twice; a null result adds no extra tracking keys beyond
                        // blinkId.
                        if (BlinkTrackParams.build(blinkNotify.cacheBlink) != null) {
                            params.putAll(BlinkTrackParams.build(blinkNotify.cacheBlink));
                        }
                        LogReportUtils.uploadEvent("comment", blinkNotify.cacheBlink.blinkId,params);

                    }
                    // Clearing the text before finish means onPause removes this blink's draft
                    // instead of saving the sent text.
                    commentView.getEditText().setText("");
                    postBlinkRefresh();
                    finish();
                } else {
                    String errMsg = "评论失败";
                    if (response.body() != null) {
                        // When both msg and message are non-empty, message wins because it is
                        // checked last.
                        if (!TextUtils.isEmpty(response.body().msg)) {
                            errMsg = response.body().msg;
                        }
                        if (!TextUtils.isEmpty(response.body().message)) {
                            errMsg = response.body().message;
                        }
                    }
                    ToastUtils.show(errMsg);
                }
            }
        });
    }

    @Override
    public void finish() {
        // Every close path goes through finish, so the keyboard is hidden on each of them.
        if (this.commentView != null) {
            this.commentView.hideKeyboard();
        }
        super.finish();
    }

    public final void init() {
        // The cache is read only when a type extra is present, and it is cleared after a bean is
        // taken from it.
        if (getIntent() != null && getIntent().getStringExtra("type") != null) {
            this.commentType = getIntent().getStringExtra("type");
            this.blinkNotify = BlinkNotifyCache.getInstance().get();
            if (blinkNotify != null) {
                BlinkNotifyCache.getInstance().clear();
            }
        }
        // A missing type closes the screen before any input is shown.
        if (this.commentType == null) {
            finish();
            return;
        }
        if (BLINK_TYPE.equals(this.commentType)) {
            this.commentView.setShowForward(true);
            // Blink comments are capped at a count of 1024.
            this.commentView.setMaxCount(1024);
            this.commentView.showCommentModeNoMenu();
            this.commentView.setClickable(true);
            // Restores this blink's saved draft, if one exists, into the input.
            if (this.blinkNotify != null && this.blinkNotify.cacheBlink != null && blinkDrafts.containsKey(this.blinkNotify.cacheBlink.blinkId)) {
                this.commentView.getEditText().setText(blinkDrafts.get(this.blinkNotify.cacheBlink.blinkId));
            }
        }

        this.commentView.showCommentInput();
    }

    public final void initListener() {
        new KeyboardHeightObserver(this).setListener((open, height) -> onSoftKeyboardChanged(open, height));
        commentView.setOnCommentListener(new CommentView.CommentListener() {
            @SingleClick
            @Override
            public void onComment(CSDNEditText editText) {
                // Empty input shows a long toast and sends nothing; only the blink type sends, and
                // other types do nothing.
                if (editText.getText() == null || editText.getText().length() == 0) {
                    Toast.makeText(getBaseContext(),"评论不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (BLINK_TYPE.equals(commentType)) {
                    sendComment(editText);
                }
            }
        });
        commentView.setOnBackgroundClickListener(() -> closeOnBackgroundClick());
        // Tapping the blank area closes the screen and then reports the click to the tracking
        // helper.
        blankView.setOnClickListener((v) -> {
            commentView.hideKeyboard();
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    @Override
    public void onPause() {
        overridePendingTransition(0, 0);
        // Any exception while saving the draft is printed and swallowed, so super.onPause still
        // runs.
        try {
            if (BLINK_TYPE.equals(this.commentType) && this.blinkNotify != null) {
                String blinkId = this.blinkNotify.cacheBlink.blinkId;
                // Non-empty input is stored as the original text under the blink id; empty input
                // drops the draft for that blink.
                if (this.commentView.getEditText().getText() != null && this.commentView.getEditText().getText().length() > 0) {
                    blinkDrafts.put(blinkId, this.commentView.getEditText().getOriginText());
                } else {
                    blinkDrafts.remove(blinkId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

}
