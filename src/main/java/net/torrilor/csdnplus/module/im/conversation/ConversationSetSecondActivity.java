/*
 * Shows and edits one user's settings for a private chat with another user: blacklist,
 * do-not-disturb, pin, fold, blocking of group sends, follow and report. onCreate reads
 * toUsername, attaches the switch listeners and fetches the current switch state. That fetch's
 * response fills the boolean flags and then calls init, which reads the other intent extras and
 * paints every switch from the flags. Each switch click sends a request whose response updates the
 * flags, the switch view and sometimes the local IM database, then postSet publishes the state on
 * the default EventBus. The follow button moves the mRelation code through follow and unfollow
 * calls.
 */
package net.torrilor.csdnplus.module.im.conversation;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.notify.BlackUserRequest;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.dataviews.SelectView;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.module.im.common.dao.IMDBDao;
import net.torrilor.csdnplus.module.im.setting.bean.OneUesrSwitchResponse;
import net.torrilor.csdnplus.module.im.setting.bean.SetOneUserSwitchResponse;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.roundview.CircleImageView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DialogCallback;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader2;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

/**
 * Switch state lives in private flags, not in the views. Besides mRelation, the flags are written
 * only through the static setters below, and init and the response handlers repaint the
 * SelectViews from them.
 */
public class ConversationSetSecondActivity extends BaseActivity {

    @BindView(R.id.iv_flag)
    ImageView iv_flag;
    @BindView(R.id.iv_im_conversation_list_icon)
    CircleImageView iv_im_conversation_list_icon;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.tv_follow_new)
    FollowButtonView tv_follow_new;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.sv_black)
    SelectView svOpen;
    @BindView(R.id.sv_no_disturbing)
    SelectView svNum;
    @BindView(R.id.sv_up)
    SelectView svUp;
    @BindView(R.id.sv_fold)
    SelectView svFold;
    @BindView(R.id.sv_close_group)
    SelectView svCloseGroup;
    @BindView(R.id.ll_black)
    LinearLayout ll_black;
    @BindView(R.id.ll_report)
    LinearLayout ll_report;
    @BindView(R.id.ll_no_disturbing)
    LinearLayout ll_num;
    @BindView(R.id.ll_up)
    LinearLayout ll_up;
    @BindView(R.id.ll_close_group)
    LinearLayout ll_close_group;

    /**
     * Follow relation code passed to tv_follow_new.setIMData; setFollow acts on 0 to 4. Read from
     * the relation extra in init, and updated after each successful follow or unfollow.
     */
    private int mRelation;
    private boolean isBlack;
    private boolean isFold;
    private boolean isSetUp;
    /**
     * True when the server reports digital show for this user; init paints the no-disturb switch
     * expanded only when this is false, so it runs opposite to no-disturb.
     */
    private boolean isOpenNum;
    /**
     * Set to the inverse of isFansDigitalShow by the fetch, and by the close-group response.
     */
    private boolean isCloseGroup;
    private String toUsername;
    private String toNickname;
    private String mDescribe;
    private String mDescribeUrl;
    private String iv_im_conversation_list_iconUrl;
    /**
     * Stays 0 unless the templateId extra is present; only the value 1 changes row visibility in
     * init.
     */
    private int templateId;
    /**
     * These codes go out as switchType in changeSetting and pick the branch in its response; for 0
     * and 3 the open flag sent is inverted against the requested switch state.
     */
    private static final int TYPE_NO_DISTURB = 0;//免打扰
    private static final int TYPE_SET_TOP = 1;// 置顶
    private static final int TYPE_FOLD = 2; //折叠
    private static final int TYPE_CLOSE_GROUP = 3;//屏蔽群发

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_set_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Only toUsername is read here because the fetch below needs it; if the extra is missing,
        // the fetch runs with null.
        if (getIntent().hasExtra("toUsername")) {
            toUsername = getIntent().getStringExtra("toUsername");
        }
        // Assigns the inherited page-trace field for this screen.
        current = new PageTrace("message.chatSetSub", "https://app.example/message/chatSet/sub");

        // The fetch is asynchronous, so the remaining extras and all view painting wait in init
        // until it answers.
        getOneUserSwitch(toUsername);
        // The listeners attach to views bound by ButterKnife.bind, so this call must come after
        // the bind or the fields would still be null.
        initListen();
        findViewById(R.id.rlslidBack).setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        StatusBarUtils.setStatusBarColor(
                this,
                CSDNUtils.getThemeColor(this, R.attr.bgColor),
                CSDNApp.isDayMode
        );
    }

    /**
     * Reached from the fetch response after the flags are set, or through runInit, so the switches
     * are painted from server state. An absent extra leaves its field at its previous value, null
     * or 0.
     */
    private void init() {
        if (getIntent().hasExtra("toNickname")) {
            toNickname = getIntent().getStringExtra("toNickname");
        }
        if (getIntent().hasExtra("Describe")) {
            mDescribe = getIntent().getStringExtra("Describe");
        }
        if (getIntent().hasExtra("mDescribeUrl")) {
            mDescribeUrl = getIntent().getStringExtra("mDescribeUrl");
        }
        if (getIntent().hasExtra("relation")) {
            mRelation = getIntent().getIntExtra("relation", 0);
        }
        if (getIntent().hasExtra("iv_im_conversation_list_iconUrl")) {
            iv_im_conversation_list_iconUrl = getIntent().getStringExtra("iv_im_conversation_list_iconUrl");
        }
        if (getIntent().hasExtra("templateId")) {
            templateId = getIntent().getIntExtra("templateId", 0);
        }

        // With any other templateId these rows keep the layout's visibility. The no-disturb and
        // close-group rows are still recomputed from isBlack at the end.
        if (templateId == 1) {//模板 1 展示屏蔽群发等设置
            ll_black.setVisibility(View.GONE);
            ll_num.setVisibility(View.VISIBLE);
            ll_close_group.setVisibility(View.VISIBLE);
            ll_up.setVisibility(View.VISIBLE);
            tv_follow_new.setVisibility(View.VISIBLE);
        }
        tvtitle.setText("聊天设置");
        if (!TextUtils.isEmpty(iv_im_conversation_list_iconUrl))
            ImageLoader2.getInstance().loadAvatar(
                    this,
                    iv_im_conversation_list_icon,
                    iv_im_conversation_list_iconUrl
            );

        // An empty description hides the row and clears its text.
        if (TextUtils.isEmpty(mDescribe)) {
            tv_describe.setVisibility(View.GONE);
            tv_describe.setText("");
        } else {
            tv_describe.setVisibility(View.VISIBLE);
            tv_describe.setText(mDescribe);
        }

        // Both branches set the text; only the visibility depends on whether the nickname is
        // empty.
        if (TextUtils.isEmpty(toNickname)) {
            tv_name.setVisibility(View.GONE);
            tv_name.setText(toNickname);
        } else {
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(toNickname);
        }
        if (TextUtils.isEmpty(mDescribeUrl)) {
            iv_flag.setVisibility(View.GONE);
        } else {
            iv_flag.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImage(
                    this,
                    mDescribeUrl,
                    iv_flag
            );
        }
        //关注逻辑进行判断
        tv_follow_new.setIMData(mRelation);
        // Both the plain click listener and the button's own callback lead to setFollow.
        tv_follow_new.setOnClickListener(v -> {
            setFollow();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        tv_follow_new.setCallback(new FollowButtonView.ButtonCallback() {
            @Override
            public void onClick(int relation) {
                setFollow();
            }
        });

        // isOpenNum true means digital show is on, so no-disturb is painted collapsed; the other
        // four switches follow their flags directly.
        if (!isOpenNum) {
            svNum.expand();
        } else {
            svNum.collapse();
        }
        if (isBlack) {
            svOpen.expand();
        } else {
            svOpen.collapse();
        }
        if (isSetUp) {
            svUp.expand();
        } else {
            svUp.collapse();
        }
        if (isFold) {
            svFold.expand();
        } else {
            svFold.collapse();
        }
        if(isCloseGroup){
            svCloseGroup.expand();
        }else{
            svCloseGroup.collapse();
        }
        // A blacklisted user gets neither the no-disturb nor the close-group row; this overrides
        // what the templateId block set for those rows.
        if (ll_num != null) {
            ll_num.setVisibility(!isBlack ? View.VISIBLE : View.GONE);
            ll_close_group.setVisibility(isBlack ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * isOpen is the requested state, the inverse of the switch's current selection. The views,
     * flags and database change only in the response, so a tap does not change the switch until
     * the server answers.
     */
    private void changeSetting(boolean isOpen, int type) {
        SetOneUserSwitchResponse setOneUserSwitchResponse = new SetOneUserSwitchResponse();
        setOneUserSwitchResponse.setTargetUsername(toUsername);
        setOneUserSwitchResponse.setSwitchType(type);
        // Equals isOpen for pin and fold and is negated for no-disturb and close-group. Example:
        // turning no-disturb on gives true != true, so open is sent as false; turning pin on sends
        // true.
        setOneUserSwitchResponse.setOpen(((type == TYPE_NO_DISTURB || type == TYPE_CLOSE_GROUP?true:false) != isOpen));

        // Failures are dropped, leaving the flags, views and database as they were.
        ApiClient.getImService().setOneUserSwitch(setOneUserSwitchResponse).enqueue(new ApiCallback<LoginResponseResult>() {
            @Override
            public void onFailure(ApiCall<LoginResponseResult> call, Throwable t) {
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onResponse(ApiCall<LoginResponseResult> call, ApiResponse<LoginResponseResult> response) {
                // The branch depends only on type and isOpen; the response body is not read.
                switch (type){
                    case TYPE_NO_DISTURB:
                        AnalysisTrackingUtils.trackMessageSet("消息免打扰", getToUsername(ConversationSetSecondActivity.this), !isOpen ? "关闭" : "开启");
                        // Turning no-disturb on also expands the close-group switch, stores
                        // digital show as false in the IM database and clears isOpenNum, matching
                        // its inverted meaning.
                        if (isOpen) {
                            svNum.expand();
                            svCloseGroup.expand();
                            IMDBDao.getInstance(CSDNApp.csdnApp).changeNumShowSet(getToUsername(ConversationSetSecondActivity.this), false);
                            setOpenNum(ConversationSetSecondActivity.this, false);
                        } else {
                            svNum.collapse();
                            IMDBDao.getInstance(CSDNApp.csdnApp).changeNumShowSet(getToUsername(ConversationSetSecondActivity.this), true);
                            setOpenNum(ConversationSetSecondActivity.this, true);
                        }
                        break;
                    case TYPE_SET_TOP:
                        AnalysisTrackingUtils.trackMessageSet("置顶聊天", getToUsername(ConversationSetSecondActivity.this), !isOpen ? "关闭" : "开启");
                        // Pin and fold exclude each other: pinning collapses fold and clears
                        // isFold. The local session type is 1 for pinned, 2 for folded and 0 for
                        // neither, the same coding the fetch reads back.
                        if (isOpen) {
                            svUp.expand();
                            svFold.collapse();
                            setFold(ConversationSetSecondActivity.this, false);
                            IMDBDao.getInstance(CSDNApp.csdnApp).changeSessionType(getToUsername(ConversationSetSecondActivity.this), 1);
                            setSetUp(ConversationSetSecondActivity.this, true);
                        } else {
                            svUp.collapse();
                            IMDBDao.getInstance(CSDNApp.csdnApp).changeSessionType(getToUsername(ConversationSetSecondActivity.this), 0);
                            setSetUp(ConversationSetSecondActivity.this, false);
                        }
                        break;
                    case TYPE_FOLD:
                        AnalysisTrackingUtils.trackMessageSet("折叠聊天", getToUsername(ConversationSetSecondActivity.this), !isOpen ? "关闭" : "开启");
                        // Mirror of pinning: folding collapses pin, clears isSetUp and stores
                        // session type 2.
                        if (isOpen) {
                            //打开折叠
                            svFold.expand();
                            svUp.collapse();
                            setSetUp(ConversationSetSecondActivity.this, false);
                            IMDBDao.getInstance(CSDNApp.csdnApp).changeSessionType(getToUsername(ConversationSetSecondActivity.this), 2);
                            setFold(ConversationSetSecondActivity.this, true);
                        } else {
                            //撤销折叠
                            svFold.collapse();
                            IMDBDao.getInstance(CSDNApp.csdnApp).changeSessionType(getToUsername(ConversationSetSecondActivity.this), 0);
                            setFold(ConversationSetSecondActivity.this, false);
                        }
                        break;
                    case TYPE_CLOSE_GROUP:
                        AnalysisTrackingUtils.trackMessageSet("屏蔽群发", getToUsername(ConversationSetSecondActivity.this), !isOpen ? "关闭" : "开启");
                        // Close-group only updates the switch and its flag; nothing is written to
                        // the IM database.
                        if (isOpen) {
                            //打开屏蔽群发
                            svCloseGroup.expand();
                            setCloseGroup(ConversationSetSecondActivity.this, true);
                        } else {
                            //撤销屏蔽群发
                            svCloseGroup.collapse();
                            setCloseGroup(ConversationSetSecondActivity.this, false);
                        }
                        break;
                }
                // Runs after the switch for every type, so listeners receive the updated flags
                // after each change.
                ToastUtils.show("设置成功");
                postSet();

            }
        });
    }

    /**
     * Publishes a snapshot of the blacklist, digital-show, pin and fold flags, the relation code
     * and toUsername as a new event on the default EventBus.
     */
    private void postSet() {
        OneUserSwitchEvent oneUserSwitchEvent = new OneUserSwitchEvent(isBlack, isOpenNum, isSetUp, isFold, mRelation, toUsername);
        EventBus.getDefault().post(oneUserSwitchEvent);
    }

    /**
     * Loads this user's switch state from the IM service. On failure, or when the body or its data
     * is null, init is never called, so the header and switches keep their layout defaults.
     */
    private void getOneUserSwitch(String userName) {
        ApiClient.getImService().getOneUserSwitch(userName).enqueue(new ApiCallback<ResponseResult<OneUesrSwitchResponse>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<OneUesrSwitchResponse>> call, Throwable t) {

            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onResponse(ApiCall<ResponseResult<OneUesrSwitchResponse>> call, ApiResponse<ResponseResult<OneUesrSwitchResponse>> response) {
                if (response.body() != null && response.body().data != null) {
                    setBlack(ConversationSetSecondActivity.this, response.body().data.isBlack());
                    setOpenNum(ConversationSetSecondActivity.this, response.body().data.isDigitalShow());
                    // Session type 1 means pinned and 2 means folded; any other value clears both
                    // flags.
                    setSetUp(ConversationSetSecondActivity.this, response.body().data.getSessionType() == 1);
                    setFold(ConversationSetSecondActivity.this, response.body().data.getSessionType() == 2);
                    // Close-group is stored as the inverse of fans digital show.
                    setCloseGroup(ConversationSetSecondActivity.this, !response.body().data.isFansDigitalShow());
                    // init must come after the setters because it paints the switches from these
                    // flags.
                    init();
                }
            }
        });
    }

    /**
     * The parameter isBlack is the requested state and shadows the field. Rows are hidden or shown
     * before the request is sent, so this layout change happens whatever the call returns.
     */
    public void blackAndCancelUser(boolean isBlack) {
        if (ll_num != null) {
            ll_num.setVisibility(isBlack ? View.GONE : View.VISIBLE);
            ll_close_group.setVisibility(isBlack ? View.GONE : View.VISIBLE);
        }
        ApiCallback<LoginResponseResult> apiCallback = new ApiCallback<LoginResponseResult>() {
            @Override
            public void onFailure(ApiCall<LoginResponseResult> call, Throwable t) {
                ToastUtils.show(getString(R.string.network_off_line));
            }

            @Override
            public void onResponse(ApiCall<LoginResponseResult> call, ApiResponse<LoginResponseResult> response) {
                // The flag, switch and toast follow the requested state once any non-null response
                // arrives.
                if (response != null) {
                    AnalysisTrackingUtils.trackMessageSet("加入黑名单", getToUsername(ConversationSetSecondActivity.this), isBlack ? "开启" : "关闭");
                    if (isBlack) {
                        setBlack(ConversationSetSecondActivity.this, true);
                        svOpen.expand();
                        ToastUtils.show("设置成功");
                    } else {
                        setBlack(ConversationSetSecondActivity.this, false);
                        svOpen.collapse();
                        ToastUtils.show("取消成功");
                    }
                    postSet();
                }
            }
        };
        // Both calls share one callback and the same request shape; only the endpoint differs.
        if (isBlack) {
            ApiClient.getUserService().blackUser(new BlackUserRequest(toUsername, false)).enqueue(apiCallback);
        } else {
            ApiClient.getUserService().cancelBlackUser(new BlackUserRequest(toUsername, false)).enqueue(apiCallback);
        }
    }

    private void setFollow() {
        // An empty or null toUsername stops here with a toast, before any dialog or request.
        if (StringUtils2.isEmpty(toUsername)) {
            ToastUtils.show("该用户数据不全，无法操作");
            return;
        }
        // Copied into a local so the callbacks below use the name captured at click time.
        String finalUsername = toUsername;
        // Relation codes move as follows: 0 and 1 ask for confirmation, then unfollow to 2; 3 asks,
        // then unfollows to 4; 2 follows to 1; 4 follows to 3. Any other value does nothing.
        switch (mRelation) {
            case 0:
            case 1:
                // The second button, labelled confirm, triggers the unfollow; the first does
                // nothing, so cancelling leaves mRelation unchanged.
                DialogHelper.createConfig(
                        CSDNApp.csdnApp.topActivity,
                        "",
                        "不再关注该用户",
                        new DialogCallback() {
                            @Override
                            public void onFirst() {

                            }

                            @Override
                            public void onSecond() {
                                unfollow1(finalUsername);
                            }
                        }
                ).setButtonTexts("取消", "确定").show();
                return;
            case 2:
                // Failure leaves mRelation and the button unchanged; success updates both and
                // publishes the new relation.
                FollowHelper.follow(
                        finalUsername,
                        "MESSAGE",
                        "",
                        "",
                        "消息会话",
                        "私信",
                        new FollowHelper.FollowCallback() {
                            @Override
                            public void success() {
                                tv_follow_new.setIMData(1);
                                mRelation = 1;
                                postSet();
                            }

                            @Override
                            public void failure() {

                            }
                        }
                );
                return;
            case 3:
                DialogHelper.createConfig(
                        CSDNApp.csdnApp.topActivity,
                        "",
                        "不再关注该用户",
                        new DialogCallback() {
                            @Override
                            public void onFirst() {

                            }

                            @Override
                            public void onSecond() {
                                unfollow2(finalUsername);
                            }
                        }
                ).setButtonTexts("取消", "确定").show();
                return;
            case 4:
                FollowHelper.follow(
                        finalUsername,
                        "MESSAGE",
                        "",
                        "",
                        "消息会话",
                        "私信",
                        new FollowHelper.FollowCallback() {
                            @Override
                            public void success() {
                                mRelation = 3;
                                tv_follow_new.setIMData(3);
                                postSet();
                            }

                            @Override
                            public void failure() {

                            }
                        }
                );
        }
    }

    /**
     * Unfollow for codes 0 and 1: on success the button and mRelation move to 2 and postSet
     * publishes it. Failure changes nothing.
     */
    private void unfollow1(String userName) {

        FollowHelper.unfollow(
                userName,
                "MESSAGE",
                "",
                "",
                "消息会话",
                false,
                new FollowHelper.FollowCallback() {
                    @Override
                    public void success() {
                        tv_follow_new.setIMData(2);
                        mRelation = 2;
                        postSet();
                    }

                    @Override
                    public void failure() {

                    }
                });
    }

    /**
     * Same as unfollow1 but for code 3, ending on 4.
     */
    private void unfollow2(String userName) {

        FollowHelper.unfollow(
                userName,
                "MESSAGE",
                "",
                "",
                "消息会话",
                false,
                new FollowHelper.FollowCallback() {
                    @Override
                    public void success() {
                        tv_follow_new.setIMData(4);
                        mRelation = 4;
                        postSet();
                    }

                    @Override
                    public void failure() {

                    }
                });
    }

    /**
     * Each switch requests the opposite of its current selected state; the response handler, not
     * the click, changes what the switch shows.
     */
    private void initListen() {
        svOpen.setOnClickListener(v -> {
            blackAndCancelUser(!svOpen.isSelected());
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        svNum.setOnClickListener(v -> {
            changeSetting(!svNum.isSelected(), TYPE_NO_DISTURB);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        svUp.setOnClickListener(v -> {
            changeSetting(!svUp.isSelected(), TYPE_SET_TOP);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        svFold.setOnClickListener(v -> {
            changeSetting(!svFold.isSelected(), TYPE_FOLD);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        svCloseGroup.setOnClickListener(v -> {
            changeSetting(!svCloseGroup.isSelected(), TYPE_CLOSE_GROUP);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // Reports the chat partner, passing toUsername as both the id and the name arguments.
        ll_report.setOnClickListener(v -> {
            LivePopDialog.showIMReportDialog(
                    this,
                    "uc",
                    "user",
                    toUsername,
                    toUsername
            );
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Only defers to the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * These static accessors give the response callbacks and other classes access to private
     * fields and steps. The setters change only the field, never the views, so runInit is needed
     * to repaint.
     */
    public static String getToUsername(ConversationSetSecondActivity conversationSetSecondActivity) {
        return conversationSetSecondActivity.toUsername;
    }

    public static void setBlack(ConversationSetSecondActivity conversationSetSecondActivity, boolean isBlack) {
        conversationSetSecondActivity.isBlack = isBlack;
    }

    public static void setFold(ConversationSetSecondActivity conversationSetSecondActivity, boolean isFold) {
        conversationSetSecondActivity.isFold = isFold;
    }
   public static void setCloseGroup(ConversationSetSecondActivity conversationSetSecondActivity, boolean isCloseGroup) {
        conversationSetSecondActivity.isCloseGroup = isCloseGroup;
    }

    public static void setOpenNum(ConversationSetSecondActivity conversationSetSecondActivity, boolean isOpenNum) {
        conversationSetSecondActivity.isOpenNum = isOpenNum;
    }

    public static void setSetUp(ConversationSetSecondActivity conversationSetSecondActivity, boolean isSetUp) {
        conversationSetSecondActivity.isSetUp = isSetUp;
    }

    /**
     * Does not update tv_follow_new; the new code shows only on the next init or setIMData call.
     */
    public static void setRelation(ConversationSetSecondActivity conversationSetSecondActivity, int relation) {
        conversationSetSecondActivity.mRelation = relation;
    }

    /**
     * Re-reads the intent extras and repaints every switch from the current flags.
     */
    public static void runInit(ConversationSetSecondActivity conversationSetSecondActivity) {
        conversationSetSecondActivity.init();
    }

    public static void runPostSet(ConversationSetSecondActivity conversationSetSecondActivity) {
        conversationSetSecondActivity.postSet();
    }

    /**
     * Runs the same confirm, follow or unfollow step as tapping the follow button, including the
     * empty-name guard.
     */
    public static void runSetFollow(ConversationSetSecondActivity conversationSetSecondActivity) {
        conversationSetSecondActivity.setFollow();
    }

    public static void runUnfollowFirst(ConversationSetSecondActivity conversationSetSecondActivity, String userName) {
        conversationSetSecondActivity.unfollow1(userName);
    }

    public static void runUnfollowSecond(ConversationSetSecondActivity conversationSetSecondActivity, String userName) {
        conversationSetSecondActivity.unfollow2(userName);
    }
}
