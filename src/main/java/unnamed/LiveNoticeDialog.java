/*
 * Bottom-sheet dialog where the live room announcement is edited and saved. One instance is cached
 * in the static mNoticeDialog. showNoticeDialog reuses it, fills it from the repository and shows
 * it, posting events that pause an orientation watcher and close other dialogs. While shown, it
 * subscribes to EventBus for LiveCloseEvent. Each way of closing posts the watcher-restart event
 * through the dismiss listener and clears the cached instance. Confirm sends an update request; on
 * code 200 it stores the notice in the room bean, broadcasts a message and dismisses.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.common.model.BaseLiveRepository;
import net.torrilor.csdnplus.module.live.detail.model.entity.SendMessageRequest;
import net.torrilor.csdnplus.module.live.personal.edit.entity.LiveInfoUpdateRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * LiveNoticeDialog 直播间公告弹窗
 */
public class LiveNoticeDialog extends Dialog {

    /**
     * The activity the dialog was built for; show and dismiss do nothing while it is null.
     */
    public Context context;
    public EditText noticeTv;
    public TextView countTv;
    public TextView confirmTv;
    /**
     * Set to true when the close goes through dismissDialog or the close event, which clear
     * mNoticeDialog themselves. The dismiss listener clears it only when this is false, as after a
     * back key or an outside touch.
     */
    public boolean isDismiss;
    /**
     * Follows the editor text after every change and is the value sent by updateNoticeRequest and
     * sendNoticeMessage.
     */
    public String notice;
    /**
     * Holds an Activity-backed dialog; each close path sets it to null so the next obtain builds a
     * fresh one.
     */
    @SuppressLint("StaticFieldLeak")
    public static LiveNoticeDialog mNoticeDialog;

    public LiveNoticeDialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public LiveNoticeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    /**
     * Returns the cached instance while one exists, even if it was built for another activity; a
     * new dialog is built only after the old one was cleared.
     */
    public static LiveNoticeDialog obtain(Activity context) {
        if (mNoticeDialog == null) {
            mNoticeDialog = new LiveNoticeDialog(context);
        }
        return mNoticeDialog;
    }

    /**
     * Registers only once. The cancel listener unregisters, and it fires for cancel(), the
     * back key and outside touches; dismissDialog also unregisters.
     */
    private void registEvent(){
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Set again on each show, replacing the earlier listener; cancel() also dismisses, so the
        // dismiss listener runs after this one.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (EventBus.getDefault().isRegistered(LiveNoticeDialog.this)) {
                    EventBus.getDefault().unregister(LiveNoticeDialog.this);
                }
            }
        });
    }

    /**
     * initData must run before showDialog so that the text, the counter and the confirm handler
     * are in place when the dialog appears.
     */
    public static void showNoticeDialog(Activity context, BaseLiveRepository mLiveRepository) {
        LiveNoticeDialog noticeDialog = LiveNoticeDialog.obtain(context);
        noticeDialog.initData(mLiveRepository);
        noticeDialog.showDialog();
    }

    /**
     * Unregisters, then dismisses. It clears the static instance and sets isDismiss, so the
     * dismiss listener leaves mNoticeDialog alone. Exceptions are printed and swallowed.
     */
    public void dismissDialog() {
        try {
            if (context != null) {
                EventBus.getDefault().post(new LiveOrientationEvent("live.start.watcher"));
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
                dismiss();
                mNoticeDialog = null;
                isDismiss = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the constructor, so every view field is set before initData or any listener can
     * run.
     */
    public final void initView() {
        Window window = getWindow();
        if (window != null) {
            // 清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 布局延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 需要设置这个flag才能调用setStatusBarColor来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.dialog_live_notice);
        ImageView closeIv = findViewById(R.id.iv_live_notice_close);
        noticeTv = findViewById(R.id.et_live_notice_input);
        countTv = findViewById(R.id.tv_live_notice_count);
        confirmTv = findViewById(R.id.tv_live_notice_confirm);
        getWindow().setGravity(Gravity.BOTTOM);
        // Full-width, content-height window anchored to the bottom of the screen.
        if(window != null){
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(wl);
        }
        closeIv.setOnClickListener(v -> {
            dismissDialog();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // An outside touch cancels, which runs the cancel listener from registEvent and so
        // unregisters from EventBus.
        setCanceledOnTouchOutside(true);
        noticeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    notice = s.toString();
                    // The counter shows the current length over 200; for example, 37 characters
                    // reads "37/200".
                    String content = s.length() + "/200";
                    countTv.setText(content);
                    updateConfirmButtonColor();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs on every close, cancel() included, and restarts the watcher that showDialog paused.
        setOnDismissListener(dialog -> {
            EventBus.getDefault().post(new LiveOrientationEvent("live.start.watcher"));
            if (!isDismiss) {
                mNoticeDialog = null;
            }
        });
    }

    // 调整弹窗宽高
    public final void resetDialog() {
        // Replaces the content-height set in initView with a fixed 590 dp, converted to pixels.
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = DensityUtils4.dp2px(590.0F);
        }
    }

    /**
     * Delivered on the main thread. On a first show, showDialog posts "new.dialog" before
     * registEvent, so the post reaches only other open dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveCloseEvent event) {
        switch (event.getType()) {
            // Only acts while showing. cancel() triggers the cancel listener, which unregisters
            // from EventBus.
            case "live.close.dialog":
            case "new.dialog":
                if (isShowing()) {
                    cancel();
                    mNoticeDialog = null;
                    isDismiss = true;
                }
                break;
        }
    }

    /**
     * A null notice in the room bean becomes "". The editor is filled only for a non-empty notice,
     * so a reused instance keeps its earlier text when the stored notice is empty. Setting the
     * text runs afterTextChanged, which updates notice and the counter.
     */
    public final void initData(BaseLiveRepository mLiveRepository) {
        resetDialog();

        if (mLiveRepository.getLiveRoomBean().getNotice() != null) {
            this.notice = mLiveRepository.getLiveRoomBean().getNotice();
        } else {
            this.notice = "";
        }
        if (StringUtils.isNotEmpty(this.notice)) {
            noticeTv.setText(this.notice);
        }
        updateConfirmButtonColor();
        // The click handler is replaced on each call. It sends only when the trimmed text is
        // non-empty, but the request carries notice, which is the untrimmed text.
        confirmTv.setOnClickListener( (v) -> {
            if(!TextUtils.isEmpty(String.valueOf(noticeTv.getText().toString().trim()))
                    && String.valueOf(noticeTv.getText().toString().trim()).length() > 0){
                updateNoticeRequest(mLiveRepository);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }

    /**
     * Only code 200 counts as success: it shows a toast, saves the notice into the room bean,
     * broadcasts it and closes. Any other answer shows the server message if there is one, or a
     * generic failure toast, and the dialog stays open for another try.
     */
    public final void updateNoticeRequest(BaseLiveRepository mLiveRepository) {
        LiveInfoUpdateRequest joinLiveRequest = new LiveInfoUpdateRequest();
        joinLiveRequest.setLiveId(mLiveRepository.getLiveRoomBean().getLiveId());
        joinLiveRequest.setUsername(mLiveRepository.getAnchorId());
        joinLiveRequest.setNotice(notice);
        ApiClient.getInstance().updateLiveInfo(joinLiveRequest).enqueue(new ApiCallback<ResponseResult<LiveRoomBean>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call, @NonNull ApiResponse<ResponseResult<LiveRoomBean>> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    ToastUtils.show("公告已更新");
                    mLiveRepository.getLiveRoomBean().setNotice(notice);
                    sendNoticeMessage(mLiveRepository);
                    dismissDialog();
                } else if (response.body() != null && StringUtils.isNotEmpty(response.body().getMessage())) {
                    ToastUtils.show(response.body().getMessage());
                } else {
                    ToastUtils.show("更新失败");
                }
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call, @NonNull Throwable t) {
                ToastUtils.show("更新失败");
            }
        });
    }

    /**
     * content is the JSON of the request itself, taken before setContent while content is still
     * null, which Gson leaves out by default. Both callbacks are empty, so a failed broadcast goes
     * unnoticed.
     */
    public final void sendNoticeMessage(BaseLiveRepository mLiveRepository) {
        SendMessageRequest sendMessage = new SendMessageRequest();
        sendMessage.setEvent(10);
        sendMessage.setAppId("YOUR_APP_ID");
        sendMessage.setiM_APP_id("YOUR_IM_APP_ID");
        sendMessage.setCmdId(701);
        sendMessage.setUsername(UserSession.getUsername());
        sendMessage.setGroupId(mLiveRepository.getLiveRoomBean().getLiveId());
        sendMessage.setLiveId(mLiveRepository.getLiveRoomBean().getLiveId());
        sendMessage.setNotice(notice);
        Gson gson = new Gson();
        sendMessage.setContent(gson.toJson(sendMessage));
        ApiClient.getInstance().sendMessage(sendMessage).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> response) {
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Order: switch to landscape, pause the watcher, reset isDismiss, tell other dialogs to close,
     * show, then subscribe. Exceptions are printed and swallowed.
     */
    public final void showDialog() {
        try {
            if (context != null) {
                LandscapeSwitcher.switchToLandscape(context);
                EventBus.getDefault().post(new LiveOrientationEvent("live.stop.watcher"));
                isDismiss = false;
                EventBus.getDefault().post(new LiveCloseEvent("new.dialog"));
                show();
                registEvent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stronger colour when the trimmed text is non-empty, paler colour otherwise, matching when
     * confirm sends a request.
     */
    public final void updateConfirmButtonColor() {
        try {
            if(!TextUtils.isEmpty(String.valueOf(noticeTv.getText().toString().trim()))
                    && String.valueOf(noticeTv.getText().toString().trim()).length() > 0){
                confirmTv.setBackgroundColor(Color.parseColor("#FFFC5531"));
            }else {
                confirmTv.setBackgroundColor(Color.parseColor("#FFFC9681"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
