/*
 * Runs one private chat with the user named by the "mUsername" intent extra. Messages come from
 * the local chat database and from paged network fetches, become ChatBean objects, and are kept in
 * mData sorted newest first. That list feeds MsgListAdapter, whose layout manager is reversed, so
 * index 0 sits at the bottom of the screen. Outgoing messages go through SendMsgManager, and new,
 * changed or deleted messages arrive as EventBus events. Around the list it handles the peer's
 * profile lookup, follow and block actions, the emoji and attachment panels, camera and gallery
 * images, red packets, and saving the conversation summary when the screen pauses.
 */
package net.torrilor.csdnplus.module.im.conversation;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundLinearLayout;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.gw.CheckSetNameRequest;
import net.torrilor.csdnplus.bean.notify.BlackState;
import net.torrilor.csdnplus.bean.notify.BlackUserRequest;
import net.torrilor.csdnplus.bean.notify.OtherAttentionRequest;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEditText;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.module.im.SendMsgManager;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;
import net.torrilor.csdnplus.module.im.common.dao.IMDBDao;
import net.torrilor.csdnplus.module.im.common.dao.IMDatabaseSqlHelper;
import net.torrilor.csdnplus.module.im.common.entity.AppFrontDesk;
import net.torrilor.csdnplus.module.im.common.entity.ImRedPacketStatus;
import net.torrilor.csdnplus.module.im.common.entity.ImUserResponse;
import net.torrilor.csdnplus.module.im.common.models.IMessage;
import net.torrilor.csdnplus.module.im.conversationlist.ClosePopResponse;
import net.torrilor.csdnplus.module.im.conversationlist.DeleteSessionResponse;
import net.torrilor.csdnplus.module.im.conversationlist.UpdateMessageCleanResponse;
import net.torrilor.csdnplus.module.im.redenvelope.OpenEnvelopeResultActivity;
import net.torrilor.csdnplus.module.im.redenvelope.SendEnvelopeActivity;
import net.torrilor.csdnplus.module.im.setting.bean.IdentityBean;
import net.torrilor.csdnplus.module.im.setting.bean.ImUserInfo;
import net.torrilor.csdnplus.module.im.setting.bean.OneUesrSwitchResponse;
import net.torrilor.csdnplus.module.im.socket.Compensation;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.module.im.socket.ShowFollowPop;
import net.torrilor.csdnplus.module.im.socket.SocketDelBean;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketGrapRequest;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketGrapResponse;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AccountUtils;
import unnamed.CallbackThread;
import unnamed.CameraCaptureManager;
import unnamed.CurrentUser;
import unnamed.DeviceUtils;
import unnamed.DisplayUtil;
import unnamed.FollowStatusUtils;
import unnamed.FollowUtils;
import unnamed.ImagePicker;
import unnamed.ImageLoader;
import unnamed.KeyboardHeightListener;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.LoginInterceptor;
import unnamed.ParamNotNull;
import unnamed.PermissionDialog;
import unnamed.PermissionHelper;
import unnamed.ReportUtils;
import unnamed.Route;
import unnamed.Router;
import unnamed.StatisticsUtils;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.UserInfoUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.OnRefreshListener;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.RefreshLayout;
import retrofit2.Response;

/**
 * 聊天详情
 */
@Route(path = "/privatechart", interceptors = {LoginInterceptor.class})
public class ConversationDetailActivity extends BaseActivity implements View.OnTouchListener {

    // Smallest height, in pixels, for the blank area and the attachment menu that stand in for the
    // keyboard; a smaller reported keyboard height is raised to this.
    private final static int DEFAULT_EMOJI_HEIGHT = DisplayUtil.dp2px(128);
    // Shared message list behind mAdapter, ordered newest first. The network loaders sort it by
    // send time, new events are inserted at index 0, and onPause reads index 0 as the latest
    // message.
    private List<ChatBean> mData = new ArrayList<>();
    public RelativeLayout black_rl;
    public TextView black_tv;

    public View pop_open_red_envelope;
    //标题栏
    public RelativeLayout rl_title;
    //关注联动
    public ImageView iv_follow_close;
    public RoundLinearLayout rl_follow;
    public TextView tv_follow_pop;
    public FollowButtonView tv_follow_button_new;

    private List<IdentityBean> midentity;
    public ImageView chat_more_icon;
    public TextView tv_follow;
    public TextView tv_title;
    public TextView tv_intro;
    public ImageView iv_flag;
    public ImageView iv_input_add;
    public FrameLayout fm_input_root;
    public View blankView;
    public ImageView iv_input_smile_keybord;
    public LinearLayout ll_input_send;
    public CSDNEditText inputEditText;
    public LinearLayout bottom_input_ll;
    public LinearLayout input_menu_ll;
    public ImEmojiLayout emojiLayout;
    //会话列表
    private MsgListAdapter<ChatBean> mAdapter;
    // Block state for the peer. Set from the user-switch response, block/unblock replies,
    // getBlackResult and OneUserSwitchEvent; the black_rl click sends its negation.
    public boolean isBlack = false;
    private SmartRefreshLayout smartRefreshConversationList;

    private RecyclerView mMsgList;
    public String toAvatarUrl;
    public String toNickname;
    public String toUsername;
    public String userName;
    public String avatar;
    public PopupList popupList;
    public String followstr = "关注";
    public String have_follow = "已关注";
    // Image paths for an outgoing image message. sendMessage("1", ...) reads only element 0, so it
    // must hold at least one path before that call.
    private ArrayList<String> mSelImageList = new ArrayList<>();
    private Window mWindow;

    private InputMethodManager mImm;
    //数据库
    private int mSQLpage = 1;
    // Page size for both the local database page and the network requests, sent to the server as
    // the string "50".
    private int pagesize = 50;
    public SendMsgManager sendMsgManager;

    // Vertical layout with reverseLayout true, so adapter position 0 (the newest message) is drawn
    // at the bottom and scrollToPosition(0) jumps to the latest message.
    private final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
    // Summary row for this conversation in the local database. It stays null until
    // getOneUserSwitch gets a response, and onPause only saves it once it exists.
    public ConversationBean conversationBean;
    private CameraCaptureManager captureManager;
    // Follow relation with the peer. Null until getUserInfo succeeds, and followOrNot does nothing
    // while it is null.
    private Relation mRelation;
    private ImUserInfo imUserResponse;
    // Send time (epoch milliseconds as a string) of the last message given a visible timestamp;
    // computeVisibleTime and the ChatBean event measure gaps from it.
    public String lastVisibleTime = "";
    // Gap in milliseconds (5 × 60 × 1000 = 300000) that must be exceeded before a message shows
    // its own timestamp.
    public int diffTime = 5 * 60 * 1000;
    public boolean IsScrolling;


    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    // Reads the peer's username, records the page trace, registers for EventBus events (undone in
    // onDestroy), binds every view and then runs the setup chain. The follow banner starts hidden
    // and only appears through a ShowFollowPop event.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获得从intent中传入的数据
        toUsername = getIntent().getStringExtra("mUsername");
        // The page trace carries the peer username in its query string, so it is built after
        // toUsername is read.
        current = new PageTrace("message.dialog", "app.example/message/dialog?username=" + toUsername);
        avatar = CurrentUser.getAvatar();
        userName = AccountUtils.getUsername();
        // Registration comes before initData so events posted while the first loads run, such as
        // SocketDelBean from getDataForNet, reach this activity.
        EventBus.getDefault().register(this);
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mWindow = getWindow();
        tv_follow = findViewById(R.id.tv_follow);
        smartRefreshConversationList = findViewById(R.id.refresh_layout);
        black_tv = findViewById(R.id.black_tv);
        black_rl = findViewById(R.id.black_rl);
        mMsgList = findViewById(R.id.recycle_class_list);
        tv_title = findViewById(R.id.tv_title);
        tv_intro = findViewById(R.id.tv_intro);
        iv_flag = findViewById(R.id.iv_flag);
        iv_input_add = findViewById(R.id.iv_input_add);
        inputEditText = findViewById(R.id.edittextcomment);
        fm_input_root = findViewById(R.id.fm_input_root);
        blankView = findViewById(R.id.view_input_blank);
        iv_input_smile_keybord = findViewById(R.id.iv_input_smile_keybord);
        ll_input_send = findViewById(R.id.ll_input_send);
        emojiLayout = findViewById(R.id.layout_live_detail_comment_input_emoji);
        input_menu_ll = findViewById(R.id.input_menu_ll);
        pop_open_red_envelope = findViewById(R.id.pop_open_red_envelope);
        //标题栏
        rl_title = findViewById(R.id.rl_title);
        rl_follow = findViewById(R.id.rl_follow);
        iv_follow_close = findViewById(R.id.iv_follow_close);
        tv_follow_pop = findViewById(R.id.tv_follow_pop);
        tv_follow_button_new = findViewById(R.id.tv_follow_button_new);
        chat_more_icon = findViewById(R.id.chat_more_icon);
        bottom_input_ll = findViewById(R.id.bottom_input_ll);


        rl_follow.setVisibility(View.GONE);

        mData = new ArrayList<>();

        // initStatusBar must follow the findViewById calls, because it reads rl_title's layout
        // params.
        initStatusBar();
        initData();
    }


    public void setMsgListHeight(boolean isTouchMsgList) {
    }


    /**
     * 初始数据
     */
    private void initData() {
        // Listeners and the adapter are set up before any data load, because the load callbacks
        // read mAdapter, layoutManager and the panels.
        initKeyboardListener();
        initMsgAdapter();
        initSmartRefresh();
        initClick();

        // Both branches make the status bar transparent; only the last flag, chosen by day mode,
        // differs.
        if (CSDNApp.isDayMode) {
            StatusBarUtils.setStatusBarColor(this, Color.parseColor("#00000000"), true);
        } else {
            StatusBarUtils.setStatusBarColor(this, Color.parseColor("#00000000"), false);
        }
        sendMsgManager = SendMsgManager.getInstance();
        // The RecyclerView gets its adapter only inside the user-info callbacks, so messages
        // appear once that request either returns or fails.
        getUserInfo();
        // Online: the chat table is created if needed, the first database page (page 1, 50 rows)
        // is shown at once, and a network fetch follows with the current time as the cursor and
        // refresh=true, so the list scrolls to the newest message after the merge.
        if (DeviceUtils.isNetworkAvailable()) {
            IMDatabaseSqlHelper.getDBSqlHelper(this).createChatTableWithUserNameAndToUserName(AccountUtils.getUsername(), toUsername);
            List<ChatBean> msgList = IMDBDao.getInstance(this).queryByPage(toUsername, mSQLpage, pagesize);
            mData.addAll(msgList);
            mAdapter.changeData(mData);
            getDataForNet(String.valueOf(System.currentTimeMillis()), true);
        } else {
            // Offline: every stored message for this peer is loaded from the database instead of a
            // single page.
            getDataForSQL();
        }

        // Sends an update for messages from the peer to the current user each time the screen
        // opens; onPause sends it again.
        updateMessageClean();
    }


    /**
     * 初始化点击事件
     */
    private void initClick() {
        // The touch listener in onTouch collapses the input panels whenever the message list is
        // pressed.
        mMsgList.setOnTouchListener(this);
        emojiLayout.setVisibility(View.GONE);

        // Both follow views and the FollowButtonView callback share followOrNot, so they all
        // follow the same status rules.
        tv_follow.setOnClickListener(v -> {
            followOrNot();
        });

        tv_follow_button_new.setOnClickListener(v -> {
            followOrNot();
        });

        tv_follow_button_new.setCallback(new FollowButtonView.ClickCallback() {
            @Override
            public void onClick(int mStatus) {
                followOrNot();
            }
        });

        // Closing the follow banner hides it at once and tells the server for this peer; the reply
        // is ignored either way.
        iv_follow_close.setOnClickListener(v -> {
            if (rl_follow != null) {
                rl_follow.setVisibility(View.GONE);

                ClosePopResponse closePopResponse = new ClosePopResponse();
                closePopResponse.setTarget(toUsername);
                ApiClient.getImService().closePop(closePopResponse).enqueue(new Callback<ResponseResult<Object>>() {
                    @Override
                    public void onFailure(Call<ResponseResult<Object>> call, Throwable t) {
                    }

                    @Override
                    public void onResponse(Call<ResponseResult<Object>> call, Response<ResponseResult<Object>> response) {
                    }
                });
            }


        });


        // The emptiness check runs on the untrimmed text, so input made only of spaces reaches
        // sendMessage as "" and gets the empty-content toast instead of being sent.
        ll_input_send.setOnClickListener(v -> {
            if (!inputEditText.getOriginText().isEmpty()) {
                sendMessage("0", inputEditText.getOriginText().trim());
            }
        });
        // The emoji panel's own send button uses the same path as ll_input_send.
        emojiLayout.initButtons(true, inputEditText, v -> {
            if (!inputEditText.getOriginText().isEmpty()) {
                sendMessage("0", inputEditText.getOriginText().trim());
            }
        });


        // Camera: below Android 6.0 the camera opens at once. Otherwise both CAMERA and
        // WRITE_EXTERNAL_STORAGE must be granted; if either is missing, an explanation dialog asks
        // for them with request code 200, which onRequestPermissionsResult answers by opening the
        // camera.
        findViewById(R.id.input_camera_ll).setOnClickListener((v) -> {
            mSelImageList.clear();
            //Android 6.0权限申请
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                openCamera();
            } else {
                int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Returning here leaves the camera closed until the permission result comes back.
                if (cameraPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
                    new PermissionDialog(this, new PermissionDialog.PermissionDialogCallback() {
                        @Override
                        public void canNext() {
                            ActivityCompat.requestPermissions(ConversationDetailActivity.this,
                                    PermissionHelper.CAMERA_PERMISSIONS, 200);
                        }
                    }).show();
                    return;
                }
                openCamera();
            }
        });
        // Gallery: picks one image with preview and crop, after the same two-permission check; the
        // dialog here requests with code 101.
        findViewById(R.id.input_pic_ll).setOnClickListener((v) -> {
            mSelImageList.clear();
            //Android 6.0权限申请
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // 通过ImagePicker选择照片
                ImagePicker.getInstance()
                        .setMaxCount(1)  //设置最大选中图片个数
                        .setShowCamera(true)  //设置是否显示拍照按钮
                        .setPreview(true)  //是否开启预览
                        .setCrop(true)  //是否开启裁剪
                        .setSelectedPaths(mSelImageList)
                        .start(ConversationDetailActivity.this);
            } else {
                int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (cameraPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
                    new PermissionDialog(this, new PermissionDialog.PermissionDialogCallback() {
                        @Override
                        public void canNext() {
                            ActivityCompat.requestPermissions(ConversationDetailActivity.this,
                                    PermissionHelper.CAMERA_PERMISSIONS, 101);
                        }
                    }).show();
                    return;
                }

                // 通过ImagePicker选择照片
                ImagePicker.getInstance()
                        .setMaxCount(1)  //设置最大选中图片个数
                        .setShowCamera(true)  //设置是否显示拍照按钮
                        .setPreview(true)  //是否开启预览
                        .setCrop(true)  //是否开启裁剪
                        .setSelectedPaths(mSelImageList)
                        .start(ConversationDetailActivity.this);
            }

        });
        // Code messages: the dialog's text is wrapped in triple backticks, which sendMessage then
        // classifies as SEND_CODE. For example, "a" becomes "```a```", 7 characters, which passes
        // the length > 6 test.
        findViewById(R.id.input_code_ll).setOnClickListener(v -> {
            SendCodeAffirmDialog sendCodeAffirmDialog = new SendCodeAffirmDialog(ConversationDetailActivity.this);
            sendCodeAffirmDialog.setAffirmClickListener(arrangeContent -> {
                // Empty dialog content keeps the dialog open and only shows a toast.
                if (!TextUtils.isEmpty(arrangeContent)) {
                    sendCodeAffirmDialog.dismiss();
                    sendMessage("0", "```" + arrangeContent + "```");
                } else {
                    ToastUtils.show("发送内容不能为空");
                }
            });
            sendCodeAffirmDialog.setOnCancelClickListener(() -> sendCodeAffirmDialog.dismiss());
            sendCodeAffirmDialog.showDialog();
        });
        // Red packets are composed in SendEnvelopeActivity, which receives only the peer's
        // username.
        findViewById(R.id.input_red_envelope_ll).setOnClickListener(view -> {
            Intent intent = new Intent(this, SendEnvelopeActivity.class);
            intent.putExtra("toUsername", toUsername);
            startActivity(intent);
        });

        // Toggles the attachment menu. Opening it resets the emoji button icon, hides the emoji
        // panel (set to INVISIBLE so it keeps its space) and the keyboard; a second tap hides the
        // menu, the blank spacer and the keyboard.
        findViewById(R.id.iv_input_add).setOnClickListener(view -> {
            iv_input_smile_keybord.setBackground(getDrawable(R.drawable.input_smile));
            emojiLayout.hideEmojiShowBlank();
            emojiLayout.hideButtons();
            fm_input_root.setVisibility(View.VISIBLE);
            emojiLayout.setVisibility(View.INVISIBLE);
            if (input_menu_ll.getVisibility() != View.VISIBLE) {
                hideSoftkeyBoard();

                input_menu_ll.setVisibility(View.VISIBLE);
            } else {
                blankView.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(inputEditText);
                input_menu_ll.setVisibility(View.GONE);
            }
        });
        // Toggles between the emoji panel and the keyboard. The emoji buttons are hidden when the
        // input is empty, and the toggle icon shows a keyboard while emoji are visible.
        iv_input_smile_keybord.setOnClickListener(view -> {
            //根据状态显示表情
            input_menu_ll.setVisibility(View.GONE);
            fm_input_root.setVisibility(View.VISIBLE);
            inputEditText.requestFocus();
            blankView.setVisibility(View.GONE);
            if (inputEditText.getText().toString().isEmpty()) {
                emojiLayout.hideButtons();
            }
            // When closing the emoji panel, the outer blankView is made visible so the input bar
            // does not drop before the keyboard height is known again.
            if (emojiLayout.getVisibility() != View.VISIBLE) {
                iv_input_smile_keybord.setBackground(getDrawable(R.drawable.key_board));
                emojiLayout.setVisibility(View.VISIBLE);
                hideSoftkeyBoard();
                emojiLayout.showEmojiHideBlank();
            } else {
                emojiLayout.setVisibility(View.INVISIBLE);
                emojiLayout.hideEmojiShowBlank();
                emojiLayout.getBlankView().setVisibility(View.GONE);
                blankView.setVisibility(View.VISIBLE);
                KeyboardUtils.hideSoftInput(inputEditText);
            }
        });
        // Opens the conversation settings screen with the peer's identity, relation and template.
        // If mRelation is still null, getStatus throws, the catch logs it and nothing opens.
        findViewById(R.id.chat_more_icon).setOnClickListener(v -> {
            try {
                Intent intent = new Intent(ConversationDetailActivity.this, ConversationSetSecondActivity.class);
                String Describe = "";
                String mDescribeUrl = "";
                // Only the first identity entry is passed on; with no identities both strings stay
                // empty.
                if (midentity != null && midentity.size() > 0) {
                    Describe = midentity.get(0).getDesc();
                    mDescribeUrl = midentity.get(0).getIcon();
                }
                intent.putExtra("relation", mRelation.getStatus());
                intent.putExtra("iv_im_conversation_list_iconUrl", toAvatarUrl);
                intent.putExtra("Describe", Describe);
                intent.putExtra("mDescribeUrl", mDescribeUrl);
                intent.putExtra("toUsername", toUsername);
                intent.putExtra("toNickname", toNickname);
                // templateId is sent as 1 only when the server value is exactly "1"; any other
                // value, empty or null, sends 0.
                if (imUserResponse != null && !TextUtils.isEmpty(imUserResponse.getTemplateId()) && imUserResponse.getTemplateId().equals("1")) {
                    intent.putExtra("templateId", 1);
                } else {
                    intent.putExtra("templateId", 0);
                }
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The block toggle always asks for the opposite of the current isBlack.
        black_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 屏蔽用户
                blackAndCancelUser(!isBlack);
            }
        });
        // Non-empty input replaces the add button with the send button and shows the emoji send
        // buttons if the emoji panel is open; empty input swaps them back.
        inputEditText.setOnCsdnTextChangeListener(() -> {
            if (!inputEditText.getText().toString().isEmpty()) {
                if (emojiLayout.isEmojiShow()) {
                    emojiLayout.showButtons();
                }
                iv_input_add.setVisibility(View.GONE);
                ll_input_send.setVisibility(View.VISIBLE);
            } else {
                ll_input_send.setVisibility(View.GONE);
                iv_input_add.setVisibility(View.VISIBLE);
                emojiLayout.hideButtons();
            }
        });
        // The keyboard is hidden before finish() so it does not stay on screen as the activity
        // closes.
        findViewById(R.id.rl_back).setOnClickListener((v -> {
            hideSoftkeyBoard();
            finish();
        }));
        // When the list's bottom edge moves up, for example because the keyboard or a panel
        // opened, it scrolls back to the newest message after a post and a 100 ms delay, but only
        // when the adapter has items.
        mMsgList.addOnLayoutChangeListener(((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom < oldBottom) {
                mMsgList.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter.getItemCount() > 0) {
                            mMsgList.postDelayed(() -> {
                                layoutManager.scrollToPosition(0);
                            }, 100);
                        }
                    }
                });
            }
        }));
    }

    /**
     * 软键盘的监听类
     */
    private void initKeyboardListener() {
        // Handles keyboard show and hide. On show, the keyboard height sizes both the blank spacer
        // and the attachment menu, so switching between keyboard and panel keeps the input bar in
        // place.
        KeyboardHeightListener keyboardHeightListener = new KeyboardHeightListener(this);
        keyboardHeightListener.setOnKeyboardChangeListener((visibleHeight, keyboardHeight) -> {
            if (visibleHeight) {
                // Focus and caret move to the end of the input only when neither the emoji panel
                // nor the menu is open, so opening a panel does not pull focus back.
                if (emojiLayout.getVisibility() != View.VISIBLE && input_menu_ll.getVisibility() != View.VISIBLE) {
                    inputEditText.requestFocus();
                    inputEditText.setSelection(inputEditText.getText().length());
                }
                iv_input_smile_keybord.setBackground(getDrawable(R.drawable.input_smile));
                fm_input_root.setVisibility(View.VISIBLE);
                // Example: with DEFAULT_EMOJI_HEIGHT at 128 dp and a reported keyboard of 300 px
                // on a screen where 128 dp is 384 px, the panels are sized to 384 px.
                keyboardHeight = Math.max(keyboardHeight, DEFAULT_EMOJI_HEIGHT);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) blankView.getLayoutParams();
                layoutParams.height = keyboardHeight;
                blankView.setLayoutParams(layoutParams);
                blankView.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) input_menu_ll.getLayoutParams();
                layoutParams1.height = keyboardHeight;
                input_menu_ll.setLayoutParams(layoutParams1);
                // canScrollVertically(1) is false only when the list already shows its newest end;
                // only then does it re-scroll after 100 ms to stay at the bottom.
                if (layoutManager != null && !mMsgList.canScrollVertically(1)) {
                    input_menu_ll.postDelayed(() -> {
                        layoutManager.scrollToPosition(0);
                    }, 100);
                }
            } else {
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    iv_input_smile_keybord.setBackground(getDrawable(R.drawable.key_board));
                }
                blankView.setVisibility(View.GONE);
                inputEditText.clearFocus();
            }
        });
    }

    /***
     * 初始化消息列表的适配器
     */
    private void initMsgAdapter() {
        ((SimpleItemAnimator) mMsgList.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are off and a 20-view cache is kept, so updating a message's status or
        // visibility redraws in place without flicker.
        mMsgList.getItemAnimator().setChangeDuration(0);
        mMsgList.setItemViewCacheSize(20);
        mMsgList.setDrawingCacheEnabled(true);
        mMsgList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        //创建默认的布局配置
        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();
        //给适配器设置ViewHolder布局
        mAdapter = new MsgListAdapter<>(this, holdersConfig);
        // Together with the reversed layout manager, stackFromEnd keeps short conversations
        // anchored to the bottom edge.
        layoutManager.setStackFromEnd(true);
        //设置列表反向现实
        mMsgList.setLayoutManager(layoutManager);
        // The adapter also gets the layout manager so it can use the same reversed positions.
        mAdapter.setLayoutManager(layoutManager);

        //消息的点击事件
        mAdapter.setOnMsgClickListener(message -> {
            // Click handling parses the message body as a MessageBean and picks an action by
            // message type. Any exception, such as bad JSON or no activity to open, is swallowed
            // and the click does nothing.
            try {
                MessageBean messageBean = new Gson().fromJson(message.getMsgContent(), MessageBean.class);
                // Image messages open the image viewer with the single path or URL from getText(),
                // with save on and delete off.
                if (message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal() || message.getType() == IMessage.MessageType.RECEIVE_IMAGE.ordinal()) {
                    ArrayList lstImg = new ArrayList<>();
                    lstImg.add(message.getText());
                    startActivity(ImagePicker.getInstance()
                            .setImages(new ArrayList<>(lstImg))
                            .setPosition(0)
                            .setShowDelete(false)
                            .setShowSave(true)
                            .buildIntent(this));
                }
                if (message.getType() == IMessage.MessageType.SEND_GRAPHIC.ordinal() || message.getType() == IMessage.MessageType.RECEIVE_GRAPHIC.ordinal()) {
                    Router.openUrl(this, messageBean.getUrl(), null);
                }
                // Code messages open CodePreActivity with the raw text, backticks included.
                if (message.getType() == IMessage.MessageType.SEND_CODE.ordinal() || message.getType() == IMessage.MessageType.RECEIVE_CODE.ordinal()) {
                    Intent intent = new Intent(this, CodePreActivity.class);
                    intent.putExtra("codeviewcontent", message.getText());
                    startActivity(intent);
                }
                // Red-packet messages go to redPacketClick. Task red envelopes instead compare
                // endTime, parsed as "yyyy-MM-dd HH:mm:ss", with the current time: before it the
                // task link opens, after it a toast says the packet has expired.
                if (message.getType() == IMessage.MessageType.SEND_REDENVELOPE.ordinal() || message.getType() == IMessage.MessageType.RECEIVE_REDENVELOPE.ordinal()) {
                    redPacketClick(message);
                }else if(message.getType() == IMessage.MessageType.RECEIVE_TASK_REDENVELOPE.ordinal()){
                    String endTime = messageBean.getEndTime();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date date = simpleDateFormat.parse(endTime);
                        long endTimeTem = date.getTime();
                        if(endTimeTem > System.currentTimeMillis()){
                            Router.openUrl(this,messageBean.getTaskLink(),null);
                        }else{
                            ToastUtils.show("红包已过期");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else if(message.getType() == IMessage.MessageType.SYSTEM_TIP.ordinal()){
                    // For system tips, textType "2" opens privacy settings, "3" blocks the peer
                    // and "4" unblocks them; other values do nothing, and a null textType throws
                    // into the outer catch.
                    String messageT7 = messageBean.getTextType();
                    if(messageT7.equals("2")){
                        Router.navigate(this, "/setting/privacy", null);
                    }else if(messageT7.equals("3")){
                        blackAndCancelUser(true);
                    }else if(messageT7.equals("4")){
                        blackAndCancelUser(false);
                    }
                }else if(message.getType() == IMessage.MessageType.RECEIVE_ASK.ordinal()){
                    Router.openUrl(this, messageBean.getUrl(), null);
                }else if(message.getType() == IMessage.MessageType.RECEIVE_DEFAULT.ordinal() || message.getType() == IMessage.MessageType.SEND_DEFAULT.ordinal()){
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("https://t.example/4K94");
                    intent.setData(content_url);
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    startActivity(intent);
                }
            } catch (Exception e) {
            }
        });
        //消息的长按监听
        mAdapter.setMsgLongClickListener((view, message) -> {
            // Long press builds the popup options from the message. "复制" appears only for text,
            // "删除" always, and "举报" only for received messages (isMe == 0). The clicked position
            // is mapped back by the same rules: a received text shows copy, delete, report at 0,
            // 1, 2, while a received image shows delete, report at 0, 1.
            try {
                popupList = new PopupList(this);
                List<String> popupDatas = new ArrayList<>();

                if (message.getType() == IMessage.MessageType.SEND_TEXT.ordinal() || message.getType() == IMessage.MessageType.RECEIVE_TEXT.ordinal())
                    popupDatas.add("复制");

                popupDatas.add("删除");
                int[] location = new int[2];
                if (message.getIsMe() == 0) {
                    popupDatas.add("举报");
                    location = new int[3];
                }
                view.getLocationOnScreen(location);
                // The index is taken before the popup opens and reused in the delete branch, so it
                // assumes mData has not changed while the popup was showing.
                int indexOf = mData.indexOf(message);
                popupList.setNormalBackgroundColor(0xFF222226);
                popupList.setIndicatorView(popupList.getTriangleIndicatorView(view.getContext(), popupList.dp2px(16), popupList.dp2px(8), 0xFF222226));
                popupList.showPopupListWindow(view, indexOf, location[0] + (view.getWidth() / 2), location[1] - popupList.dp2px(0),
                        popupDatas,
                        new PopupList.PopupListListener() {
                            @Override
                            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                                return true;
                            }

                            @Override
                            public void onPopupListClick(View contextView, int contextPosition, int position) {

                                // Text messages: 0 copies to the clipboard, 1 deletes, anything
                                // else reports.
                                if (message.getType() == IMessage.MessageType.SEND_TEXT.ordinal() || message.getType() == IMessage.MessageType.RECEIVE_TEXT.ordinal()) {
                                    if (position == 0) {
                                        try {
                                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                            if (null != cmb) {
                                                cmb.setText(message.getText());
                                            }
                                            Toast.makeText(ConversationDetailActivity.this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (position == 1) {
                                        mData.remove(indexOf);
                                        mAdapter.notifyDataSetChanged();
                                        delMsgChat(message.getMsgId(), message.getToId(), message.getFromId());
                                        String deleteUsername = message.getIsMe() == 1 ? message.getToId() : message.getFromId();
                                        IMDBDao.getInstance(CSDNApp.csdnApp).deleteChatByID(message.getMsgId(), deleteUsername);
                                    } else {
                                        ReportUtils.report(ConversationDetailActivity.this, "letter", "text", message.getFromId(),message.getMessageId());
                                    }
                                } else {
                                    // Non-text messages have no copy option, so delete is position
                                    // 0 and report is anything above it.
                                    if (position == 0) {
                                        mData.remove(indexOf);
                                        mAdapter.notifyDataSetChanged();
                                        delMsgChat(message.getMsgId(), message.getToId(), message.getFromId());
                                        String deleteUsername = message.getIsMe() == 1 ? message.getToId() : message.getFromId();
                                        IMDBDao.getInstance(CSDNApp.csdnApp).deleteChatByID(message.getMsgId(), deleteUsername);
                                    } else {
                                        ReportUtils.report(ConversationDetailActivity.this, "letter", "text", message.getFromId(),message.getMessageId());
                                    }
                                }

                            }
                        });
            } catch (Exception e) {
            }
        });
        //头像的点击事件
        mAdapter.setOnAvatarClickListener(message -> {
            // Own avatars open the current user's profile and other avatars open the peer's; both
            // go through the "/me" route with a username query.
            if (message.getIsMe() == 1) {
                Router.navigate(this, "/me?username=" + userName, null);
            } else {
                Router.navigate(this, "/me?username=" + toUsername, null);
            }
        });

        //消息的重发
        mAdapter.setMsgStatusViewClickListener(message -> {
            // Tapping a failed message's status icon resends the same ChatBean through
            // SendMsgManager.
            sendMsgManager.sendMessage((ChatBean) message, false);
        });

        mAdapter.setOnLoadMoreListener((page, totalCount) -> {
        });
        // Any scroll closes an open long-press popup so it does not float over moved items.
        mMsgList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //这里 0 代表静止没有滚动 1代表正在拖动 2代表自动滚向某个位置
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (popupList != null) {
                    popupList.hidePopupListWindow();
                }
            }
        });
    }

    // Blocks (true) or unblocks (false) the peer on the server. Any non-null response, whatever
    // its content, sets isBlack to the requested value, updates the label and hides the block bar;
    // a network failure only shows the offline toast.
    public void blackAndCancelUser(boolean isBlackUser){
        Callback mCallback = new Callback<LoginResponseResult>() {
            @Override
            public void onFailure(Call<LoginResponseResult> call, Throwable t) {
                ToastUtils.showMessage(getString(R.string.network_off_line));
            }

            @Override
            public void onResponse(Call<LoginResponseResult> call, Response<LoginResponseResult> response) {
                if (response != null) {
                    if (isBlackUser) {
                        isBlack = true;
                        ToastUtils.showMessage("设置成功");
                    } else {
                        isBlack = false;
                        ToastUtils.showMessage("取消成功");
                    }

                    black_tv.setText(isBlack ? "取消屏蔽" : "屏蔽用户");
                    black_rl.setVisibility(View.GONE);
                }
            }
        };
        // Both requests carry the same BlackUserRequest shape and differ only in the endpoint.
        if (isBlackUser) {
            ApiClient.getBlackService().addBlack(new BlackUserRequest(toUsername, false)).enqueue(mCallback);
        } else {
            ApiClient.getBlackService().removeBlack(new BlackUserRequest(toUsername, false)).enqueue(mCallback);
        }
    }

    // The status bar is transparent and drawn over the content, so the title bar is pushed down by
    // exactly the status bar height.
    private void initStatusBar() {
        StatusBarUtils.setLightStatusBar(this, true);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
        lp.topMargin = StatusBarUtils.getStatusBarHeight(this);
        rl_title.setLayoutParams(lp);
    }

    //下拉刷新
    private void initSmartRefresh() {
        // Only pull-to-refresh loads history; auto load-more is off.
        smartRefreshConversationList.setEnableAutoLoadMore(false);
        smartRefreshConversationList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (DeviceUtils.isNetworkAvailable()) {
                    // Pulling loads older history using the send time of the last item in mData,
                    // which is the oldest because the list is sorted newest first. With an empty
                    // list the current time is used. refresh=false keeps the scroll position.
                    if (mData.size() > 0) {
                        getDataForNet(mData.get(mData.size() - 1).getSendTime(), false);
                    } else {
                        getDataForNet(String.valueOf(System.currentTimeMillis()), false);
                    }
                } else {
                    smartRefreshConversationList.finishRefresh();
                }
            }
        });
    }

    // Reads the peer's block state into isBlack; a missing body or data throws into the catch and
    // leaves isBlack unchanged, and failures are ignored.
    public void getBlackResult() {
        ApiClient.getBlackService().getBlackState(new OtherAttentionRequest(toUsername)).enqueue(new Callback<LoginResponseResult<BlackState>>() {
            @Override
            public void onResponse(Call<LoginResponseResult<BlackState>> call, Response<LoginResponseResult<BlackState>> response) {
                try {
                    BlackState blackState = response.body().getData();
                    isBlack = blackState.isBlack;
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<LoginResponseResult<BlackState>> call, Throwable t) {

            }
        });
    }


    /**
     * 跳转到系统的相机拍照
     */
    private void openCamera() {
        // A new CameraCaptureManager is kept in captureManager, because onActivityResult with
        // request code 1 reads its output path back.
        captureManager = new CameraCaptureManager(this);
        try {
            // If the capture intent cannot be built (IOException), nothing opens and no message is
            // sent.
            startActivityForResult(captureManager.getCaptureIntent(), 1);
        } catch (IOException e) {
        }
    }


    /**
     * 根据结果,发送指定类型的消息
     */

    private void sendMessage(String messageType, String content) {
        // Builds an outgoing ChatBean from the current user to the peer, marked SEND_GOING with
        // the current time as send time. It fills in the body JSON by type and hands it to
        // SendMsgManager; this method does not add it to mData.
        ChatBean chatBean = new ChatBean();
        chatBean.setIsMe(1);
        chatBean.setFromAvatar(CurrentUser.getAvatar());
        chatBean.setFromName(CurrentUser.getNickname());
        chatBean.setFromId(AccountUtils.getUsername());
        chatBean.setToId(toUsername);
        chatBean.setToName(toNickname);
        chatBean.setChatType(1);
        chatBean.setSendTime("" + System.currentTimeMillis());
        chatBean.setSendStatus(IMessage.MessageStatus.SEND_GOING.ordinal());

        JSONObject textJo = new JSONObject();
        try {
            // Type "0" is text. The JSON body holds textType 0 and the raw content as textTip; the
            // view type is code, large emoji or plain text.
            if ("0".equals(messageType)) {
                // Empty text stops here with a toast, before anything is sent and before the input
                // is cleared.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("发送内容不能为空");
                    return;
                }
                textJo.put("textType", 0);
                // Code needs more than 6 characters and backticks at both ends. "```x```" (7
                // characters) is code; "``````" (6) is plain text.
                if (content.length() > 6 && content.startsWith("```") && content.endsWith("```")) {
                    chatBean.setiMessageType(IMessage.MessageType.SEND_CODE);
                    chatBean.setMsgType(Integer.parseInt(messageType));
                } else {
                    // Counts non-greedy [face]…[/face] pairs. Exactly one pair that also fills the
                    // whole string becomes a large emoji with msgType 5. "[face]a[/face]" is a
                    // large emoji, while "hi[face]a[/face]" and "[face]a[/face][face]b[/face]" are
                    // plain text.
                    Pattern p = Pattern.compile("\\[face\\].*?\\[\\/face\\]");
                    Matcher m = p.matcher(content);
                    int count = 0;
                    while (m.find()) {
                        count++;
                    }
                    if (count == 1) {
                        if (content.startsWith("[face]") && content.endsWith("[/face]")) {
                            chatBean.setMsgType(5);
                            chatBean.setiMessageType(IMessage.MessageType.SEND_BIG_EMOJI);
                        } else {
                            chatBean.setiMessageType(IMessage.MessageType.SEND_TEXT);
                            chatBean.setMsgType(Integer.parseInt(messageType));
                        }
                    } else {
                        chatBean.setiMessageType(IMessage.MessageType.SEND_TEXT);
                        chatBean.setMsgType(Integer.parseInt(messageType));
                    }
                }
                // textTip always holds the original content, including backticks or face tags, so
                // the network loader and onPause can classify it again later.
                textJo.put("textTip", content);
            } else if ("1".equals(messageType)) {
                //图片
                chatBean.setMsgType(Integer.parseInt(messageType));
                chatBean.setiMessageType(IMessage.MessageType.SEND_IMAGE);
                // Type "1" is an image and puts the first selected path into textTip. An empty
                // mSelImageList throws IndexOutOfBoundsException here, which the JSONException
                // catch does not handle.
                textJo.put("textTip", mSelImageList.get(0));
            }

            //发送消息
            chatBean.setMsgContent(textJo.toString().trim());
            // The input is cleared only after the message is handed to SendMsgManager, so an early
            // return keeps what was typed.
            sendMsgManager.sendMessage(chatBean, false);
            inputEditText.setText("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Follows the peer only when the relation status is 4 or 2. On success it moves 4 to 3 and 2
    // to 1 and hides the follow banner; other statuses do nothing, and so does a null relation.
    private void followOrNot() {
        if (mRelation == null) {
            return;
        }
        if (mRelation.getStatus() == 4 || mRelation.getStatus() == 2) {
            FollowUtils.follow(toUsername, "MESSAGE", "", "", "", "私信", new FollowUtils.FollowCallback() {
                @Override
                public void success() {
                    CSDNUtils.uploadEvent(ConversationDetailActivity.this, "focus_click_from_fans_notice");
                    switch (mRelation.getStatus()) {
                        case 4:
                            mRelation.setStatus(3);
                            break;
                        case 2:
                            mRelation.setStatus(1);
                            break;
                        default:
                            break;
                    }
                    rl_follow.setVisibility(View.GONE);
                }

                @Override
                public void failure() {
                }
            });
        }
    }

    // Shows the follow banner with the given text and sets the button from mRelation, which must
    // already be set or this call throws.
    private void showFollowPop(String arg2) {
        rl_follow.setVisibility(View.VISIBLE);
        tv_follow_pop.setText(arg2);
        tv_follow_button_new.setIMData(mRelation.getStatus());
    }

    // Re-enables the follow view and, if a relation came back, stores it and updates the follow
    // text. A null relation keeps the old one and shows a failure toast only when this was a
    // follow action.
    private void handleFollowStatus(Relation datas, boolean doFollow) {
        tv_follow.setEnabled(true);
        if (datas == null) {
            if (doFollow) {
                ToastUtils.showMessage("关注失败");
            }
            return;
        }
        mRelation = datas;
        FollowStatusUtils.setFollowText(datas.getStatus(), tv_follow, followstr, have_follow);
    }

    // Reports from=peer, to=current user to the IM service. Success and failure are both ignored,
    // and it runs on open and on every pause.
    private void updateMessageClean() {
        String CurrentUserName = AccountUtils.getUsername();
        UpdateMessageCleanResponse updateMessageCleanResponse = new UpdateMessageCleanResponse();
        updateMessageCleanResponse.setFromUsername(toUsername);
        updateMessageCleanResponse.setToUsername(CurrentUserName);
        ApiClient.getImService().updateMessageClean(updateMessageCleanResponse).enqueue(new Callback<ResponseResult<Object>>() {
            @Override
            public void onFailure(Call<ResponseResult<Object>> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<ResponseResult<Object>> call, Response<ResponseResult<Object>> response) {
            }
        });
    }

    /**
     * 收起键盘
     */
    private void hideSoftkeyBoard() {
        // Hides the keyboard only if some view has focus; with nothing focused there is no window
        // token to pass.
        try {
            // 隐藏键盘
            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    // Touches on the message list collapse the input area on ACTION_DOWN and return false, so the
    // RecyclerView still scrolls and its item clicks still work.
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // ACTION_UP calls performClick so accessibility click handling stays consistent
                // with the custom touch listener.
                view.performClick();
                break;
            default:
                break;
        }
        // 按下会话列表时收回各种布局
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Pressing the list hides the block bar, the emoji panel, the blank spacer and the
            // whole input root, and resets the emoji icon before the keyboard is dismissed.
            black_rl.setVisibility(View.GONE);
            iv_input_smile_keybord.setBackground(getDrawable(R.drawable.input_smile));
            fm_input_root.setVisibility(View.GONE);
            emojiLayout.setVisibility(View.GONE);
            blankView.setVisibility(View.GONE);
            setMsgListHeight(true);
            try {
                // 隐藏键盘
                View currentFocus = getCurrentFocus();
                if (mImm != null && currentFocus != null) {
                    mImm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    // The soft input mode is reset to ADJUST_RESIZE each time the keyboard is
                    // dismissed here.
                    mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    view.clearFocus();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning false lets the touch continue to the RecyclerView.
        return false;
    }

    // Back first closes the keyboard and any open panel. If a panel was open, it is hidden 100 ms
    // later and back is consumed; only when no panel is open does back finish the activity.
    @Override
    public void onBackPressed() {
        hideSoftkeyBoard();
        emojiLayout.hideEmojiShowBlank();
        iv_input_smile_keybord.setBackground(getDrawable(R.drawable.input_smile));
        inputEditText.clearFocus();
        if (emojiLayout.getVisibility() == View.VISIBLE || blankView.getVisibility() == View.VISIBLE || input_menu_ll.getVisibility() == View.VISIBLE) {
            blankView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    blankView.setVisibility(View.GONE);
                    input_menu_ll.setVisibility(View.GONE);
                    emojiLayout.setVisibility(View.GONE);
                    black_rl.setVisibility(View.GONE);
                    emojiLayout.hideEmojiShowBlank();
                    emojiLayout.getBlankView().setVisibility(View.GONE);
                    fm_input_root.setVisibility(View.GONE);
                }
            }, 100);
            try {
                // 隐藏键盘
                View currentFocus = getCurrentFocus();
                if (mImm != null && currentFocus != null) {
                    mImm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning here keeps super.onBackPressed from closing the screen while a panel was
            // open.
            return;
        }
        super.onBackPressed();

    }

    /**
     * 读取会话的SQL
     */
    private void getDataForSQL() {
        // Offline path: the whole stored history for this peer replaces mData. Timestamps are not
        // recomputed here; getUserInfo's callbacks do that.
        List<ChatBean> msgList = IMDBDao.getInstance(this).queryAll(toUsername);
        mData.clear();
        mData.addAll(msgList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 读取会话的网络
     */
    private void getDataForNet(String dateString, Boolean refresh) {

        // Fetches up to pagesize messages around dateString, merges them into mData and the
        // database, then re-sorts and refreshes. refresh=true also scrolls to the newest message
        // after 150 ms.
        ApiClient.getImService().getMessages(toUsername, dateString, false, String.valueOf(pagesize)).enqueue(new Callback<ResponseResult<List<ImMessageEntity>>>() {
            @Override
            @RequiresApi(api = 24)
            public void onResponse(Call<ResponseResult<List<ImMessageEntity>>> call, Response<ResponseResult<List<ImMessageEntity>>> response) {
                try {
                    // A missing response, body or data ends the callback without calling
                    // finishRefresh.
                    if (response == null || response.body() == null || response.body().getData() == null) {
                        return;
                    }
                    List<ImMessageEntity> messageEntityList = response.body().getData();
                    // Makes sure the conversation table for this user id exists before messages
                    // are written.
                    IMDatabaseSqlHelper.getDBSqlHelper(ConversationDetailActivity.this).createConversationTableWithUserName(UserInfoUtils.getUid());
                    if (messageEntityList != null && messageEntityList.size() > 0) {
                        for (ImMessageEntity imMessageEntityTemp : messageEntityList) {
                            try {
                                //如果是已删除的消息
                                if (imMessageEntityTemp.getMessageStatusForNet() == 4) {
                                    // Status 4 means deleted. The name used for deletion is the
                                    // sender, unless the receiver is not the current user
                                    // (compared case-insensitively), in which case it is the
                                    // receiver, which is the other party either way.
                                    String deleteUsername = imMessageEntityTemp.getFromUsername();
                                    if (!imMessageEntityTemp.getToUsername().toLowerCase().equals(AccountUtils.getUserId().toLowerCase())) {
                                        deleteUsername = imMessageEntityTemp.getToUsername();
                                    }
                                    // The posted SocketDelBean also reaches this activity's own
                                    // subscriber, which removes the matching item from mData when
                                    // its fromUsername is the peer.
                                    EventBus.getDefault().post(new SocketDelBean(deleteUsername, imMessageEntityTemp.getId()));
                                    IMDBDao.getInstance(getApplicationContext()).deleteChatByID(imMessageEntityTemp.getId(), deleteUsername);
                                    continue;
                                }

                                // The server entity becomes a ChatBean. Messages the current user
                                // sent are isMe 1, compared case-insensitively. Avatars and names
                                // stay empty because the adapter uses the values from
                                // setToUserInfo, and the status is set to 1.
                                ChatBean chatBean = new ChatBean();
                                chatBean.setMessageId(imMessageEntityTemp.getId());
                                if (AccountUtils.getUsername().equalsIgnoreCase(imMessageEntityTemp.getFromUsername())) {
                                    chatBean.setIsMe(1);
                                } else {
                                    chatBean.setIsMe(0);
                                }
                                chatBean.setFromId(imMessageEntityTemp.getFromUsername());
                                chatBean.setFromAvatar("");
                                chatBean.setFromName("");
                                chatBean.setToId(imMessageEntityTemp.getToUsername());
                                chatBean.setToName("");
                                chatBean.setChatType(1);
                                chatBean.setMsgType(imMessageEntityTemp.getMessageType());
                                chatBean.setMsgContent(imMessageEntityTemp.getMessageBody());
                                chatBean.setSendTime(imMessageEntityTemp.getCreateTime());
                                chatBean.setSendStatus(1);
                                //message类型
                                switch (chatBean.getMsgType()) {
                                    // Maps the server message type to a view type: 1 image, 0 text
                                    // or code, 2 system tip, 3 by body flag, 5 large emoji, 7
                                    // invitation to answer, 8 system notification, anything else
                                    // default, with send or receive chosen by isMe.
                                    case 1:
                                        if (chatBean.getIsMe() == 1) {
                                            chatBean.setiMessageType(IMessage.MessageType.SEND_IMAGE);
                                        } else {
                                            chatBean.setiMessageType(IMessage.MessageType.RECEIVE_IMAGE);
                                        }
                                        break;
                                    case 0:
                                        // Text bodies are parsed here to check for code; a null
                                        // textTip throws, and that message is skipped by the
                                        // per-message catch.
                                        String textTips = new Gson().fromJson(chatBean.getMsgContent(), MessageBean.class).getTextTip();
                                        if (chatBean.getIsMe() == 1) {
                                            chatBean.setiMessageType(IMessage.MessageType.SEND_TEXT);
                                        } else {
                                            chatBean.setiMessageType(IMessage.MessageType.RECEIVE_TEXT);
                                        }
                                        // Same code rule as sendMessage: longer than 6 characters
                                        // and wrapped in triple backticks.
                                        if (textTips.length() > 6 && textTips.startsWith("```") && textTips.endsWith("```")) {
                                            if (chatBean.getIsMe() == 1) {
                                                chatBean.setiMessageType(IMessage.MessageType.SEND_CODE);
                                            } else {
                                                chatBean.setiMessageType(IMessage.MessageType.RECEIVE_CODE);
                                            }
                                        }
                                        break;
                                    case 2:
                                        chatBean.setiMessageType(IMessage.MessageType.SYSTEM_TIP);
                                        break;
                                    case 3:
                                        MessageBean messageBean = new Gson().fromJson(chatBean.getMsgContent(), MessageBean.class);
                                        String textTip = messageBean.getTextTip();
                                        String flag = messageBean.getFlag();
                                        // Type 3 picks its view from the body's flag: "redPacket"
                                        // is a sent or received red packet, "redEnvelope" is
                                        // always a received task envelope, and "graphic" is sent
                                        // or received graphic content.
                                        if (flag.equals("redPacket")) {
                                            if (chatBean.getIsMe() == 1) {
                                                chatBean.setiMessageType(IMessage.MessageType.SEND_REDENVELOPE);
                                            } else {
                                                chatBean.setiMessageType(IMessage.MessageType.RECEIVE_REDENVELOPE);
                                            }
                                        }
                                        if(flag.equals("redEnvelope")){
                                            chatBean.setiMessageType(IMessage.MessageType.RECEIVE_TASK_REDENVELOPE);
                                        }

                                        if (flag.equals("graphic")) {
                                            if (chatBean.getIsMe() == 1) {
                                                chatBean.setiMessageType(IMessage.MessageType.SEND_GRAPHIC);
                                            } else {
                                                chatBean.setiMessageType(IMessage.MessageType.RECEIVE_GRAPHIC);
                                            }
                                        }
                                        break;
                                    case 5:
                                        if (chatBean.getIsMe() == 1) {
                                            chatBean.setiMessageType(IMessage.MessageType.SEND_BIG_EMOJI);
                                        } else {
                                            chatBean.setiMessageType(IMessage.MessageType.RECEIVE_BIG_EMOJI);
                                        }
                                        break;
                                    case 7:
                                        chatBean.setiMessageType(IMessage.MessageType.RECEIVE_ASK);
                                        break;
                                    case 8:
                                        chatBean.setiMessageType(IMessage.MessageType.RECEIVE_SYSTEM_NOTIFICATION);
                                        break;
                                    default:
                                        if (chatBean.getIsMe() == 1) {
                                            chatBean.setiMessageType(IMessage.MessageType.SEND_DEFAULT);
                                        } else {
                                            chatBean.setiMessageType(IMessage.MessageType.RECEIVE_DEFAULT);
                                        }
                                        break;
                                }
                                // The chat table is created before each insert so the write cannot
                                // hit a missing table.
                                IMDatabaseSqlHelper.getDBSqlHelper(getApplicationContext()).createChatTableWithUserNameAndToUserName(AccountUtils.getUsername(), toUsername);
                                // The id returned by the insert becomes the bean's local id.
                                int i = (int) IMDBDao.getInstance(ConversationDetailActivity.this).insertChat(chatBean, toUsername);
                                chatBean.setId(i);
                                // Matching uses ChatBean.equals. A message already in the list is
                                // replaced in place and a new one is appended; the sort afterwards
                                // puts every item in order.
                                if (mData.contains(chatBean)) {
                                    mData.set(mData.indexOf(chatBean), chatBean);
                                } else {
                                    mData.add(chatBean);
                                }

                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                        // Sorts newest first: the comparator returns -1 when o1's send time is at
                        // or after o2's, so times 300, 100, 200 end up as 300, 200, 100.
                        Collections.sort(mData, new Comparator<ChatBean>() {
                            @Override
                            public int compare(ChatBean o1, ChatBean o2) {
                                boolean messageTem = Long.parseLong(o1.getSendTime()) >= Long.parseLong(o2.getSendTime());
                                return messageTem ? -1 : 1;
                            }
                        });

                        // Timestamps are computed after sorting, because computeVisibleTime walks
                        // the list from newest to oldest.
                        computeVisibleTime(mData);
                        mAdapter.changeData(mData);
                        if (refresh) {
                            mMsgList.postDelayed(() -> {
                                layoutManager.scrollToPosition(0);
                            }, 150);
                        }
                    } else {
                        // An empty page turns off over-scroll drag, so pulling no longer stretches
                        // once no more history comes back.
                        smartRefreshConversationList.setEnableOverScrollDrag(false);
                    }
                    smartRefreshConversationList.finishRefresh();
                } catch (Exception e) {
                    smartRefreshConversationList.finishRefresh();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<List<ImMessageEntity>>> call, Throwable t) {
                // Network failure only ends the refresh and load-more animations; mData is left as
                // it was.
                smartRefreshConversationList.finishRefresh();
                smartRefreshConversationList.finishLoadMore();

            }
        });

    }

    // Walks the newest-first list and marks a message to show its timestamp when it is more than
    // diffTime older than the last marked one. The newest and the oldest are always marked, and
    // existing true flags are never cleared. Example with times 1,000,000 / 900,000 / 600,000 /
    // 500,000: index 0 is marked, 900,000 is not (gap 100,000), 600,000 is (gap 400,000) and
    // becomes the reference, and 500,000 is marked as the last item.
    private void computeVisibleTime(List<ChatBean> listdata) {
        lastVisibleTime = "";
        for (int i = 0; i < listdata.size(); i++) {
            ChatBean chatBean = listdata.get(i);
            if (i == 0) {
                lastVisibleTime = chatBean.getSendTime();
                chatBean.setTimeVisible(true);
            }
            // At index 0 the gap is 0, so this test only marks later items.
            long time = Long.parseLong(lastVisibleTime) - Long.parseLong(chatBean.getSendTime());
            if (time > diffTime) {
                lastVisibleTime = chatBean.getSendTime();
                chatBean.setTimeVisible(true);
            }
            if(i == listdata.size()-1){
                chatBean.setTimeVisible(true);
            }
        }

    }


    // Loads the peer's profile. Success fills the title, identity badge, relation and adapter peer
    // info and attaches the adapter; every failure path still attaches the adapter with empty peer
    // info. Both paths then call getOneUserSwitch. With an empty toUsername it returns at once and
    // the adapter is never attached.
    private void getUserInfo() {
        if (TextUtils.isEmpty(toUsername))
            return;

        ApiClient.getImService().getUserInfo(toUsername).enqueue(new Callback<ResponseResult<ImUserInfo>>() {
            // Fallback for a failed call, an error response, a null data object or any exception:
            // it clears the title and identity badge, keeps the title tap that opens the profile,
            // and shows the list with empty peer info.
            private void onResponseFailed() {
                getOneUserSwitch();
                tv_title.setText("");
                tv_intro.setText("");
                iv_flag.setVisibility(View.GONE);
                tv_title.setOnClickListener(v -> {
                    Router.navigate(ConversationDetailActivity.this, "/me?username=" + toUsername, null);
                });
                toAvatarUrl = "";
                toNickname = "";
                mAdapter.setToUserInfo(toAvatarUrl, toNickname);
                mAdapter.setHasStableIds(true);
                computeVisibleTime(mData);
                // setHasStableIds is called before setAdapter, since RecyclerView does not allow
                // changing it while observers are registered.
                mMsgList.setAdapter(mAdapter);
                mAdapter.changeData(mData);
                layoutManager.scrollToPosition(0);
                mRelation = mRelation;
            }

            @Override
            @RequiresApi(api = 24)
            public void onResponse(Call<ResponseResult<ImUserInfo>> call, Response<ResponseResult<ImUserInfo>> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        chat_more_icon.setVisibility(View.VISIBLE);
                        imUserResponse = response.body().getData();
                        // A successful HTTP reply with null data takes the same fallback as a
                        // failure.
                        if (imUserResponse == null) {
                            onResponseFailed();
                            return;
                        }

                        tv_title.setText(imUserResponse.getNickname());
                        midentity = imUserResponse.getIdentity();
                        // Only the first identity entry drives the badge icon and intro text; with
                        // no identities both are hidden.
                        if (imUserResponse.getIdentity() != null && imUserResponse.getIdentity().size() > 0) {
                            iv_flag.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().loadImage(ConversationDetailActivity.this, imUserResponse.getIdentity().get(0).getIcon(), iv_flag);
                            tv_intro.setVisibility(View.VISIBLE);
                            tv_intro.setText(imUserResponse.getIdentity().get(0).getDesc());
                        } else {
                            iv_flag.setVisibility(View.GONE);
                            tv_intro.setVisibility(View.GONE);
                        }


                        tv_title.setOnClickListener(v -> {
                            Router.navigate(ConversationDetailActivity.this, "/me?username=" + toUsername, null);
                        });
                        toAvatarUrl = imUserResponse.getAvatar();
                        toNickname = imUserResponse.getNickname();

                        // mRelation is built from the profile's relation code here; followOrNot
                        // and the settings screen depend on it.
                        mRelation = new Relation();
                        mRelation.setStatus(imUserResponse.getRelation());
                        mAdapter.setToUserInfo(toAvatarUrl, toNickname);
                        mAdapter.setHasStableIds(true);
                        computeVisibleTime(mData);
                        mMsgList.setAdapter(mAdapter);
                        mAdapter.changeData(mData);
                        layoutManager.scrollToPosition(0);
                        mRelation = mRelation;

                        // Template "1" hides the intro and the whole input bar, so this
                        // conversation cannot be replied to, while the settings icon stays
                        // visible.
                        if (!TextUtils.isEmpty(imUserResponse.getTemplateId()) && imUserResponse.getTemplateId().equals("1")) {
                            tv_intro.setVisibility(View.GONE);
                            chat_more_icon.setVisibility(View.VISIBLE);
                            bottom_input_ll.setVisibility(View.GONE);
                        }

                        // getOneUserSwitch runs after toNickname and toAvatarUrl are set, because
                        // initSql copies them into the conversation row.
                        getOneUserSwitch();

                    } else {
                        onResponseFailed();
                    }
                } catch (Exception e) {
                    // Any exception while applying the profile, for example from a view or a null
                    // field, falls back to the empty-profile display.
                    onResponseFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<ImUserInfo>> call, Throwable t) {
                onResponseFailed();
            }

        });
    }

    // Alternative profile lookup through the gateway service. It reads nickname and avatar from
    // getResult() and attaches the adapter the same way getUserInfo does, but sets no relation or
    // identity.
    private void getToUserInfo() {
        if (TextUtils.isEmpty(toUsername))
            return;

        ApiClient.getGatewayService().queryUserInfo(new CheckSetNameRequest(toUsername)).enqueue(new Callback<ResponseResult<ImUserResponse>>() {
            private void onResponseFailed() {
                tv_title.setText("");
                tv_title.setOnClickListener(v -> {
                    Router.navigate(ConversationDetailActivity.this, "/me?username=" + toUsername, null);
                });
                toAvatarUrl = "";
                toNickname = "";
                mAdapter.setToUserInfo(toAvatarUrl, toNickname);
                mAdapter.setHasStableIds(true);
                computeVisibleTime(mData);
                mMsgList.setAdapter(mAdapter);
                mAdapter.changeData(mData);
                layoutManager.scrollToPosition(0);
            }

            @Override
            @CallbackThread
            public void onResponse(Call<ResponseResult<ImUserResponse>> call, Response<ResponseResult<ImUserResponse>> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // The nickname comes from getResult(), not getData(); a null result throws
                        // into the catch and takes the fallback.
                        ImUserResponse userResponse = response.body().getResult();
                        tv_title.setText(userResponse.getNickname());
                        tv_title.setOnClickListener(v -> {
                            Router.navigate(ConversationDetailActivity.this, "/me?username=" + toUsername, null);
                        });
                        toAvatarUrl = userResponse.getAvatarurl();
                        toNickname = userResponse.getNickname();
                        mAdapter.setToUserInfo(toAvatarUrl, toNickname);
                        mAdapter.setHasStableIds(true);
                        computeVisibleTime(mData);
                        mMsgList.setAdapter(mAdapter);
                        mAdapter.changeData(mData);
                        layoutManager.scrollToPosition(0);
                    } else {
                        onResponseFailed();
                    }
                } catch (Exception e) {
                    onResponseFailed();
                }
            }

            @Override
            @CallbackThread
            public void onFailure(Call<ResponseResult<ImUserResponse>> call, Throwable t) {
                onResponseFailed();
            }
        });
    }

    // Fetches the peer's conversation switches and then writes the conversation row with initSql.
    // On failure nothing happens and conversationBean stays as it was, possibly null.
    private void getOneUserSwitch() {
        ApiClient.getImService().getUserSwitch(toUsername).enqueue(new Callback<ResponseResult<OneUesrSwitchResponse>>() {
            @Override
            public void onFailure(Call<ResponseResult<OneUesrSwitchResponse>> call, Throwable t) {

            }

            @Override
            @RequiresApi(api = 24)
            public void onResponse(Call<ResponseResult<OneUesrSwitchResponse>> call, Response<ResponseResult<OneUesrSwitchResponse>> response) {

                // Starts from the stored conversation row so fields the server does not return are
                // kept; if none exists a new bean is used.
                conversationBean = IMDBDao.getInstance(ConversationDetailActivity.this).queryConversationById(toUsername);
                if (conversationBean == null) {
                    conversationBean = new ConversationBean();
                }
                // Without switch data the row is still written with defaults, so the conversation
                // list gets an entry.
                if (response == null || response.body() == null || response.body().data == null) {
                    initSql();
                    return;
                }
                // The boolean flags are stored as 1 or 0 in the conversation row.
                conversationBean.setDigitalShow(response.body().data.isDigitalShow() ? 1 : 0);
                conversationBean.setSetTop(response.body().data.isSetTop() ? 1 : 0);
                isBlack = response.body().data.isBlack();
                initSql();
            }
        });
    }

    // Fills the conversation row with the peer as id, sender and last user, copies name and avatar
    // from the profile, resets unread to 0, saves it and makes sure the chat table exists.
    // conversationBean must already be set.
    private void initSql() {
        conversationBean.setUid(UserInfoUtils.getUid());
        conversationBean.setConversationId(toUsername);
        conversationBean.setFromId(toUsername);
        conversationBean.setLastUserName(toUsername);
        conversationBean.setChatName(toNickname);
        conversationBean.setChatType("1");
        conversationBean.setUnreadCount(0);
        // The relation is stored only once the profile has loaded; otherwise the row keeps its
        // earlier value.
        if (mRelation != null) {
            conversationBean.setRelation(mRelation.getStatus());
        }
        conversationBean.setLastUserNickName(toNickname);
        conversationBean.setAvater(toAvatarUrl);

        IMDBDao.getInstance(this).insertConversation(conversationBean);
        IMDatabaseSqlHelper.getDBSqlHelper(this).createChatTableWithUserNameAndToUserName(AccountUtils.getUsername(), toUsername);
    }


    // Asks the server to grab the red packet with the given order number for the current user,
    // then reacts to the result code.
    private void grapRedPacket(String orderNo, ChatBean chatBean) {
        LivePacketGrapRequest request = new LivePacketGrapRequest();
        String messageContent = chatBean.getMsgContent();
        MessageBean messageBean = new Gson().fromJson(messageContent, MessageBean.class);
        request.setOrderNo(orderNo);
        request.setUsername(AccountUtils.getUsername());

        ApiClient.getRedPacketService().grabRedPacket(request).enqueue(new Callback<ResponseResult<LivePacketGrapResponse>>() {
            @Override
            @CallbackThread
            public void onResponse(Call<ResponseResult<LivePacketGrapResponse>> call, Response<ResponseResult<LivePacketGrapResponse>> response) {
                // An HTTP error or empty body shows the server message if there is one, otherwise
                // a default failure toast; the packet popup stays open.
                if (!response.isSuccessful() || response.body() == null) {
                    ToastUtils.show((response.body() != null && response.body().message != null) ? response.body().message : "获取红包失败");
                    return;
                }
                // On success the result page opens, and a msgType 2 system tip with flag
                // REDPACKET_RECEIVED is sent through sendMsgManager so the conversation records
                // the pickup.
                if (response.body().code == 200) {
                    pop_open_red_envelope.setVisibility(View.GONE);
                    Intent intent = new Intent(ConversationDetailActivity.this, OpenEnvelopeResultActivity.class);
                    intent.putExtra("toUsername", toUsername);
                    intent.putExtra("msgContent", chatBean.getMsgContent());
                    intent.putExtra("fromId", chatBean.getFromId());
                    intent.putExtra("red_packet_orderno", orderNo);
                    startActivity(intent);

                    ChatBean receiveChatBean = new ChatBean();
                    receiveChatBean.setIsMe(1);
                    receiveChatBean.setFromAvatar(CurrentUser.getAvatar());
                    receiveChatBean.setFromName(CurrentUser.getNickname());
                    receiveChatBean.setFromId(AccountUtils.getUsername());
                    receiveChatBean.setToId(toUsername);
                    receiveChatBean.setToName(toNickname);
                    receiveChatBean.setChatType(1);
                    receiveChatBean.setMsgType(2);
                    receiveChatBean.setiMessageType(IMessage.MessageType.SYSTEM_TIP);
                    receiveChatBean.setSendTime("" + System.currentTimeMillis());
                    receiveChatBean.setSendStatus(IMessage.MessageStatus.SEND_GOING.ordinal());

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("flag", "REDPACKET_RECEIVED");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    receiveChatBean.setMsgContent(jo.toString());

                    sendMsgManager.sendMessage(receiveChatBean, false);


                } else if (response.body().code == 400108104 || response.body().code == 400108103 || response.body().code == 400108107) {
                    // For these three codes the packet popup is closed. Only 400108107 goes on to
                    // mark the parsed body as expired and open the result page; the other two
                    // close the popup silently.
                    pop_open_red_envelope.setVisibility(View.GONE);
                    if (response.body().code == 400108107) {
                        if (!messageBean.isExpired()) {
                            messageBean.setExpired(true);
                        }
                        Intent intent = new Intent(ConversationDetailActivity.this, OpenEnvelopeResultActivity.class);
                        intent.putExtra("toUsername", toUsername);
                        intent.putExtra("red_packet_orderno", orderNo);
                        intent.putExtra("msgContent", chatBean.getMsgContent());
                        intent.putExtra("fromId", chatBean.getFromId());
                        startActivity(intent);
                    }
                } else {
                    // Any other code shows the server message, or the default text when it is
                    // null, and leaves the popup open.
                    ToastUtils.show((response.body().message != null) ? response.body().message : "获取红包失败");
                }

            }

            @Override
            @CallbackThread
            public void onFailure(Call<ResponseResult<LivePacketGrapResponse>> call, Throwable t) {

            }
        });
    }

    // Decides how a red-packet tap is handled. Own packets, packets past endTime and packets
    // already marked received open the result page directly. Other packets first get a server
    // status check and then either open the result page or show the open-packet popup.
    private void redPacketClick(IMessage message) {
        ChatBean chatBeanTemp = (ChatBean) message;
        String messageContent = chatBeanTemp.getMsgContent();
        MessageBean messageBean = new Gson().fromJson(messageContent, MessageBean.class);
        // Unlike task envelopes, red-packet endTime is parsed as epoch milliseconds; a non-numeric
        // value throws into the click handler's catch.
        boolean expired = Long.parseLong(messageBean.getEndTime()) < System.currentTimeMillis();
        boolean received = messageBean.isReceived();

        Intent intent = new Intent(ConversationDetailActivity.this, OpenEnvelopeResultActivity.class);
        intent.putExtra("toUsername", toUsername);
        intent.putExtra("red_packet_orderno", messageBean.getOrderNo());
        intent.putExtra("msgContent", chatBeanTemp.getMsgContent());
        intent.putExtra("fromId", chatBeanTemp.getFromId());

        // The result-page intent is built first so both the direct path and the status callback
        // can use it.
        if (chatBeanTemp.getIsMe() == 1 || expired || received) {
            startActivity(intent);
            return;
        }


        // Own packets have already returned above, so the status query here always asks under the
        // peer's username.
        ApiClient.getRedPacketService().getRedPacketStatus(chatBeanTemp.getIsMe() == 1 ? AccountUtils.getUsername() : toUsername, messageBean.getOrderNo()).enqueue(new Callback<ResponseResult<ImRedPacketStatus>>() {
            @Override
            @CallbackThread
            public void onResponse(Call<ResponseResult<ImRedPacketStatus>> call, Response<ResponseResult<ImRedPacketStatus>> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }

                ImRedPacketStatus data = response.body().data;
                Boolean receivedNew = false;
                Boolean expiredNew = false;

                // Server state wins: a received status opens the result page. Otherwise the local
                // endTime is checked again, because time passes while the request is in flight.
                if (data != null && data.isReceiveStatus()) {
                    receivedNew = true;
                } else if (Long.parseLong(messageBean.getEndTime()) < System.currentTimeMillis()) {
                    expiredNew = true;
                }
                // Only a packet neither received nor expired shows the popup. It fills in the
                // sender's avatar, uses the peer's nickname when the sender is the peer and the
                // current user's otherwise, and shows the packet title.
                if (receivedNew || expiredNew) {
                    startActivity(intent);
                } else {
                    CircleImageView civ_head = pop_open_red_envelope.findViewById(R.id.civ_head);
                    TextView tv_envelope_title = pop_open_red_envelope.findViewById(R.id.tv_envelope_title);
                    TextView tv_envelope_content = pop_open_red_envelope.findViewById(R.id.tv_envelope_content);
                    tv_envelope_content.setText(messageBean.getTitle());
                    Glide.with(ConversationDetailActivity.this).load(data.getFromAvatar()).into(civ_head);
                    tv_envelope_title.setText(data.getFromUsername().equals(toUsername) ? toNickname : CurrentUser.getNickname());

                    pop_open_red_envelope.setVisibility(View.VISIBLE);
                    pop_open_red_envelope.findViewById(R.id.close).setOnClickListener(view -> {
                        pop_open_red_envelope.setVisibility(View.GONE);
                    });
                    // The open button runs the grab with this message's order number; close only
                    // hides the popup.
                    pop_open_red_envelope.findViewById(R.id.open_red_envelope).setOnClickListener(view -> {
                        grapRedPacket(messageBean.getOrderNo(), chatBeanTemp);
                    });
                }
            }

            @Override
            @CallbackThread
            public void onFailure(Call<ResponseResult<ImRedPacketStatus>> call, Throwable t) {
                Logger.d("------", t.getMessage());
            }
        });

    }

    // Handles camera and picker results and sends each chosen image as an image message. Any
    // result other than RESULT_OK (-1), such as a cancel, is ignored.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != -1) {
            return;
        }
        // Request 1 is the camera capture from openCamera. The photo is added to the gallery and
        // its path becomes the only entry in mSelImageList before sending.
        if (requestCode == 1) {
            captureManager.notifyGallery();

            String imagePath = captureManager.getCurrentPath();
            mSelImageList.clear();
            mSelImageList.add(imagePath);

            sendMessage("1", "");
        }
        // Requests 233 and 666 return the chosen paths in the "SELECTED_PHOTOS" extra. Nothing is
        // sent when the extra is missing.
        if (requestCode == 233 || requestCode == 666) {
            ArrayList<String> stringArrayList = null;
            if (data != null) {
                stringArrayList = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            mSelImageList.clear();
            if (stringArrayList != null) {
                mSelImageList.addAll(stringArrayList);
                sendMessage("1", "");
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request (200) is handled here. The camera opens only if both storage and
        // camera permission are now granted; otherwise a failure toast is shown.
        if (requestCode == 200) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastUtils.showMessage("打开相机失败");
            }
        }
    }

    // Unregisters from EventBus so events posted after the screen closes do not reach its views.
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    // Handles a single new or updated message from the socket or SendMsgManager. For example, with
    // lastVisibleTime 1,000,000 and a message at 1,400,000, the gap of 400,000 exceeds diffTime,
    // so the message shows its time and becomes the new reference.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatBean chatBean) {
        // With no reference yet, the message becomes its own reference; its gap is then 0 and its
        // timestamp is not marked here.
        if (TextUtils.isEmpty(lastVisibleTime)) {
            lastVisibleTime = chatBean.getSendTime();
        }
        long time = Long.parseLong(chatBean.getSendTime()) - Long.parseLong(lastVisibleTime);
        if (time > diffTime) {
            chatBean.setTimeVisible(true);
            lastVisibleTime = chatBean.getSendTime();
        }

        // Only messages from the peer or from the current user are shown; any other sender is
        // ignored. The timestamp reference above may still have moved.
        if (chatBean.getFromId().equals(toUsername) || (chatBean.getFromId().equals(AccountUtils.getUsername()))) {
            // A new message goes to index 0, the newest slot at the bottom; a known one, matched
            // by equals, is replaced in place, such as a send-status change.
            if (!mData.contains(chatBean)) {
                mData.add(0, chatBean);
                mAdapter.notifyItemInserted(0);
            } else {
                mData.set(mData.indexOf(chatBean), chatBean);
                mAdapter.notifyItemChanged(mData.indexOf(chatBean));
            }
            // The list follows a new message only if it was already at the newest end, so someone
            // reading older history is not pulled down.
            if (layoutManager != null && !mMsgList.canScrollVertically(1)) {
                layoutManager.scrollToPosition(0);
            }
        }
    }

    // Applies setting changes made elsewhere, such as the settings screen: number display, block
    // state and relation. conversationBean and mRelation must both be set, or this throws.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OneUserSwitchEvent oneUserSwitchEvent) {
        conversationBean.setDigitalShow(oneUserSwitchEvent.isOpenNum ? 1 : 0);
        isBlack = oneUserSwitchEvent.getBlack();
        mRelation.setStatus(oneUserSwitchEvent.mRelation);
    }

    // Only the stored intent is replaced; toUsername is not re-read, so this screen keeps showing
    // the same conversation.
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    // On every pause it repeats the message update and saves a summary of the newest message
    // (index 0) to the conversation row, then posts the row on EventBus so conversation lists can
    // refresh. An empty list or null row saves nothing.
    @Override
    public void onPause() {
        super.onPause();
        updateMessageClean();
        try {
            // With no messages, get(0) throws and the catch skips the save.
            ChatBean chatBean = mData.get(0);
            if (conversationBean != null && chatBean != null) {
                String textTips = new Gson().fromJson(chatBean.getMsgContent(), MessageBean.class).getTextTip();
                // The summary starts as the body's textTip. Plain text wrapped in backticks
                // becomes the code label; images, graphics, code and system tips get fixed labels.
                // Red packets, questions and notifications use the body's content or title when
                // present and a label otherwise. Types with no branch, such as large emoji, keep
                // textTip.
                if (chatBean.getiMessageType() == IMessage.MessageType.SEND_TEXT || chatBean.getiMessageType() == IMessage.MessageType.RECEIVE_TEXT) {
                    if (textTips.length() > 6 && textTips.startsWith("```") && textTips.endsWith("```")) {
                        textTips = "[代码消息]";
                    }
                } else if (chatBean.getiMessageType() == IMessage.MessageType.SEND_IMAGE || chatBean.getiMessageType() == IMessage.MessageType.RECEIVE_IMAGE) {
                    textTips = "[图片消息]";
                } else if (chatBean.getiMessageType() == IMessage.MessageType.SEND_REDENVELOPE || chatBean.getiMessageType() == IMessage.MessageType.RECEIVE_REDENVELOPE) {
                    textTips = "[红包消息]";
                    if (!TextUtils.isEmpty(chatBean.getMsgContent()) && !TextUtils.isEmpty(new Gson().fromJson(chatBean.getMsgContent(), MessageBean.class).getContent())) {
                        textTips = new Gson().fromJson(chatBean.getMsgContent(), MessageBean.class).getContent();
                    }
                }else if(chatBean.getiMessageType() == IMessage.MessageType.RECEIVE_TASK_REDENVELOPE){
                    textTips = "[红包消息]";
                    if (!TextUtils.isEmpty(chatBean.getMsgContent()) && !TextUtils.isEmpty(new Gson().fromJson(chatBean.getMsgContent(), MessageBean.class).getContent())) {
                        textTips = new Gson().fromJson(chatBean.getMsgContent(), MessageBean.class).getContent();
                    }
                } else if (chatBean.getiMessageType() == IMessage.MessageType.SEND_GRAPHIC || chatBean.getiMessageType() == IMessage.MessageType.RECEIVE_GRAPHIC) {
                    textTips = "[图文消息]";
                } else if (chatBean.getiMessageType() == IMessage.MessageType.SEND_CODE || chatBean.getiMessageType() == IMessage.MessageType.RECEIVE_CODE) {
                    textTips = "[代码消息]";
                } else if (chatBean.getiMessageType() == IMessage.MessageType.SYSTEM_TIP) {
                    textTips = "[系统消息]";
                } else if (chatBean.getiMessageType() == IMessage.MessageType.RECEIVE_ASK) {
                    textTips = "[邀请回答]";
                    if (!TextUtils.isEmpty(chatBean.getMsgContent()) && !TextUtils.isEmpty(new Gson().fromJson(chatBean.getMsgContent(), MessageBean.class).getTitle())) {
                        textTips = new Gson().fromJson(chatBean.getMsgContent(), MessageBean.class).getTitle();
                    }
                }else if(chatBean.getiMessageType() == IMessage.MessageType.RECEIVE_SYSTEM_NOTIFICATION){
                    textTips = "[系统通知]";
                    if (!TextUtils.isEmpty(chatBean.getMsgContent()) && !TextUtils.isEmpty(new Gson().fromJson(chatBean.getMsgContent(), MessageBean.class).getTitle())) {
                        textTips = new Gson().fromJson(chatBean.getMsgContent(), MessageBean.class).getTitle();
                    }
                }
                // The row also stores the newest message's send time and type, and unread is reset
                // to 0 because the user has just seen the conversation.
                conversationBean.setLastTime("" + chatBean.getSendTime());
                conversationBean.setLastMsgType("" + chatBean.getMsgType());
                conversationBean.setLastMsg(textTips);
                conversationBean.setUnreadCount(0);
                IMDBDao.getInstance(CSDNApp.csdnApp).insertConversation(conversationBean);
                EventBus.getDefault().post(conversationBean);
            }
        } catch (Exception e) {
        }
    }

    // Coming back to the foreground triggers a catch-up fetch for messages that may have been
    // missed.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppFrontDesk mAppFrontDesk) {
        if (mAppFrontDesk == null) {
            return;
        }
        compensation();
    }

    // A Compensation event, for example after a socket reconnect, triggers the same catch-up
    // fetch.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Compensation compensation) {
        if (compensation == null) {
            return;
        }
        compensation();
    }

    // Shows the follow banner only when the event is for the peer of this conversation.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowFollowPop showFollowPop) {
        if (showFollowPop == null || showFollowPop.getUsername() == null) {
            return;
        }
        if (showFollowPop.getUsername().equals(toUsername)) {
            showFollowPop(showFollowPop.getShowtext());
        }
    }

    // Removes a message deleted elsewhere, but only for events whose fromUsername is this peer.
    // The scan keeps the last index whose messageId matches, and nothing changes when there is no
    // match.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketDelBean socketDelBean) {
        if (socketDelBean == null || socketDelBean.getMessageId() == null) {
            return;
        }
        if ((socketDelBean.getFromUsername().equals(toUsername))) {
            int indexOf = -1;
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getMessageId().equals(socketDelBean.getMessageId())) {
                    indexOf = i;
                }
            }
            if (indexOf >= 0) {
                mData.remove(indexOf);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    // Reports to the statistics helper that this peer's conversation is in the foreground.
    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtils.onConversationResume(toUsername);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }


    // Catch-up fetch, skipped when logged out. It uses the oldest item's send time as the cursor,
    // or the current time when the list is empty.
    private void compensation() {
        if (!AccountUtils.isLogin()) {
            return;
        }
        if (mData != null && mData.size() > 0) {
            getDataForNetCompensation(mData.get(mData.size() - 1).getSendTime());
        } else {
            getDataForNetCompensation(String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * 补偿策略
     */
    private void getDataForNetCompensation(String time) {
        // Same merge as getDataForNet, except the boolean query flag is true and the list is never
        // scrolled. Unlike getDataForNet, one bad message ends the whole merge without sorting,
        // and errors are swallowed silently.
        ApiClient.getImService().getMessages(toUsername, time, true, String.valueOf(pagesize)).enqueue(new Callback<ResponseResult<List<ImMessageEntity>>>() {
            @Override
            @RequiresApi(api = 24)
            public void onResponse(Call<ResponseResult<List<ImMessageEntity>>> call, Response<ResponseResult<List<ImMessageEntity>>> response) {
                try {
                    if (response == null || response.body() == null || response.body().getData() == null) {
                        return;
                    }
                    List<ImMessageEntity> messageEntityList = response.body().getData();
                    IMDatabaseSqlHelper.getDBSqlHelper(ConversationDetailActivity.this).createConversationTableWithUserName(UserInfoUtils.getUid());
                    if (messageEntityList != null && messageEntityList.size() > 0) {
                        for (ImMessageEntity imMessageEntityTemp : messageEntityList) {
                            //如果是已删除的消息
                            if (imMessageEntityTemp.getMessageStatusForNet() == 4) {
                                String deleteUsername = imMessageEntityTemp.getFromUsername();
                                if (!imMessageEntityTemp.getToUsername().toLowerCase().equals(AccountUtils.getUserId().toLowerCase())) {
                                    deleteUsername = imMessageEntityTemp.getToUsername();
                                }
                                EventBus.getDefault().post(new SocketDelBean(deleteUsername, imMessageEntityTemp.getId()));
                                IMDBDao.getInstance(getApplicationContext()).deleteChatByID(imMessageEntityTemp.getId(), deleteUsername);
                                continue;
                            }
                            ChatBean chatBean = new ChatBean();
                            chatBean.setMessageId(imMessageEntityTemp.getId());
                            if (AccountUtils.getUsername().equalsIgnoreCase(imMessageEntityTemp.getFromUsername())) {
                                chatBean.setIsMe(1);
                            } else {
                                chatBean.setIsMe(0);
                            }
                            chatBean.setFromId(imMessageEntityTemp.getFromUsername());
                            chatBean.setFromAvatar("");
                            chatBean.setFromName("");
                            chatBean.setToId(imMessageEntityTemp.getToUsername());
                            chatBean.setToName("");
                            chatBean.setChatType(1);
                            chatBean.setMsgType(imMessageEntityTemp.getMessageType());
                            chatBean.setMsgContent(imMessageEntityTemp.getMessageBody());
                            chatBean.setSendTime(imMessageEntityTemp.getCreateTime());
                            chatBean.setSendStatus(1);
                            String msgContent = chatBean.getMsgContent();
                            // The body is parsed before the type switch for every message, so an
                            // unparsable body or a null textTip on a text message throws and stops
                            // the loop.
                            MessageBean messageBean = new Gson().fromJson(msgContent, MessageBean.class);
                            String textTips = messageBean.getTextTip();
                            //message类型
                            switch (chatBean.getMsgType()) {
                                case 1:
                                    if (chatBean.getIsMe() == 1) {
                                        chatBean.setiMessageType(IMessage.MessageType.SEND_IMAGE);
                                    } else {
                                        chatBean.setiMessageType(IMessage.MessageType.RECEIVE_IMAGE);
                                    }
                                    break;
                                case 0:
                                    if (chatBean.getIsMe() == 1) {
                                        chatBean.setiMessageType(IMessage.MessageType.SEND_TEXT);
                                    } else {
                                        chatBean.setiMessageType(IMessage.MessageType.RECEIVE_TEXT);
                                    }
                                    if (textTips.length() > 6 && textTips.startsWith("```") && textTips.endsWith("```")) {
                                        if (chatBean.getIsMe() == 1) {
                                            chatBean.setiMessageType(IMessage.MessageType.SEND_CODE);
                                        } else {
                                            chatBean.setiMessageType(IMessage.MessageType.RECEIVE_CODE);
                                        }
                                    }
                                    break;
                                case 2:
                                    chatBean.setiMessageType(IMessage.MessageType.SYSTEM_TIP);
                                    break;
                                case 3:
                                    String flag = messageBean.getFlag();
                                    if (flag.equals("redPacket")) {
                                        if (chatBean.getIsMe() == 1) {
                                            chatBean.setiMessageType(IMessage.MessageType.SEND_REDENVELOPE);
                                        } else {
                                            chatBean.setiMessageType(IMessage.MessageType.RECEIVE_REDENVELOPE);
                                        }
                                    }
                                    if(flag.equals("redEnvelope")){
                                        chatBean.setiMessageType(IMessage.MessageType.RECEIVE_TASK_REDENVELOPE);
                                    }
                                    if (flag.equals("graphic")) {
                                        if (chatBean.getIsMe() == 1) {
                                            chatBean.setiMessageType(IMessage.MessageType.SEND_GRAPHIC);
                                        } else {
                                            chatBean.setiMessageType(IMessage.MessageType.RECEIVE_GRAPHIC);
                                        }
                                    }
                                    break;
                                case 5:
                                    if (chatBean.getIsMe() == 1) {
                                        chatBean.setiMessageType(IMessage.MessageType.SEND_BIG_EMOJI);
                                    } else {
                                        chatBean.setiMessageType(IMessage.MessageType.RECEIVE_BIG_EMOJI);
                                    }
                                    break;
                                case 7:
                                    chatBean.setiMessageType(IMessage.MessageType.RECEIVE_ASK);
                                    break;
                                case 8:
                                    chatBean.setiMessageType(IMessage.MessageType.RECEIVE_SYSTEM_NOTIFICATION);
                                    break;
                                default:
                                    if (chatBean.getIsMe() == 1) {
                                        chatBean.setiMessageType(IMessage.MessageType.SEND_DEFAULT);
                                    } else {
                                        chatBean.setiMessageType(IMessage.MessageType.RECEIVE_DEFAULT);
                                    }
                                    break;
                            }
                            // As in getDataForNet, the chat table is ensured before each insert,
                            // and the returned id is stored on the bean.
                            IMDatabaseSqlHelper.getDBSqlHelper(getApplicationContext()).createChatTableWithUserNameAndToUserName(AccountUtils.getUsername(), toUsername);
                            int i = (int) IMDBDao.getInstance(ConversationDetailActivity.this).insertChat(chatBean, toUsername);
                            chatBean.setId(i);
                            if (mData.contains(chatBean)) {
                                mData.set(mData.indexOf(chatBean), chatBean);
                            } else {
                                mData.add(chatBean);
                            }
                        }
                        // Same newest-first order as the main loader, so index 0 stays the latest
                        // message.
                        Collections.sort(mData, new Comparator<ChatBean>() {
                            @Override
                            public int compare(ChatBean o1, ChatBean o2) {
                                boolean messageTem = Long.parseLong(o1.getSendTime()) >= Long.parseLong(o2.getSendTime());
                                return messageTem ? -1 : 1;
                            }
                        });
                        computeVisibleTime(mData);
                        mAdapter.changeData(mData);
                    } else {
                        smartRefreshConversationList.setEnableOverScrollDrag(false);
                    }
                    // finishRefresh runs only on the normal path; an exception above leaves a
                    // running refresh animation as it is.
                    smartRefreshConversationList.finishRefresh();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<List<ImMessageEntity>>> call, Throwable t) {
                smartRefreshConversationList.finishRefresh();
                smartRefreshConversationList.finishLoadMore();

            }
        });
    }

    // Asks the server to delete one message between the two users; the reply is ignored, and the
    // local list and database are updated by the caller.
    private void delMsgChat(String msgId, String toId, String fromId) {
        DeleteSessionResponse deleteSessionRequest = new DeleteSessionResponse();
        deleteSessionRequest.setFromUsername(fromId);
        deleteSessionRequest.setToUsername(toId);
        deleteSessionRequest.setMsgId(msgId);
        ApiClient.getImService().deleteSession(deleteSessionRequest).enqueue(new Callback<LoginResponseResult>() {
            @Override
            @RequiresApi(api = 24)
            public void onResponse(@ParamNotNull Call<LoginResponseResult> call, @ParamNotNull Response<LoginResponseResult> response) {
            }

            @Override
            public void onFailure(@ParamNotNull Call<LoginResponseResult> call, @ParamNotNull Throwable t) {
            }

        });
    }

}
