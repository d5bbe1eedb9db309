/*
 * Shows a full-width bottom dialog that offers a cancel button and one of two actions on a topic
 * detail screen, picked by the type string: reporting the topic or flipping the order of its
 * replies. A report tap checks login, refuses if userName is the current user, then opens a
 * DeleteOrReportDialog. That dialog calls back into getDeleteOrReportReason, which posts the
 * report to the gateway with topicId and postId. A reverse tap flips isReverse, relabels its
 * button and tells the TopicDetailUpStatusInterface to re-sort the replies. The setters must be
 * called before the user taps, since those taps read their values.
 */
package com.torrilor.bbscomponent.dataviews;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrilor.bbscomponent.Interface.IDeleteOrReportReason;
import com.torrilor.bbscomponent.Interface.LoginDetailInterface;
import com.torrilor.bbscomponent.Interface.TopicDetailUpStatusInterface;
import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.activity.BbsContentActivity;
import com.torrilor.bbscomponent.bean.ResponseResult;
import com.torrilor.bbscomponent.http.Http;
import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.utils.AppUtil;
import com.torrilor.bbscomponent.utils.CsdnLog;
import com.torrilor.bbscomponent.utils.ToastUtils;
import com.torrilor.bbscomponent.utils.ViewShowUtils;
import com.torrilor.bbscomponent.utils.sp.LoginSP;

import unnamed.RouteManager;

/**
 * 详情页举报、倒序按钮
 */
public class BbsContentBottomDialog extends Dialog implements View.OnClickListener, IDeleteOrReportReason, LoginDetailInterface{
    protected static final String TAG = "BbsContentBottomDialog";
    private Activity mActivity;
    private LinearLayout llRoot;
    //举报
    private TextView tvReport;
    //倒序
    private TextView tvReverse;
    private TextView tvCancel;
    private View mView;
    /**
     * Being 0, the computed width equals the full screen width.
     */
    private static final int LEFT_AND_RIGHT_MARGINS = 0;
    private DeleteOrReportDialog mDeleteOrReportDialog;
    private String topicId = null;
    private boolean isReverse = false;
    private BbsContentActivity mTopicDetailActivity;
    private String userName;
    private String postId;
    private TopicDetailUpStatusInterface mTopicDetailUpStatusInterface;
    String type;

    /**
     * gravity places the window, usually at the bottom; cancel controls dismissal on an outside
     * touch and cancelable controls dismissal by the back key.
     */
    public BbsContentBottomDialog(Activity activity,int themeResId , int gravity,
                                  boolean cancel, boolean cancelable,String type) {
        super(activity, themeResId);
        mActivity = activity;
        this.type = type;
        DisplayMetrics windowDisplayMetrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(windowDisplayMetrics);
        // With a 1080px wide screen this gives 1080 - 2 * 0 = 1080.
        int width = (int) (windowDisplayMetrics.widthPixels - 2 * LEFT_AND_RIGHT_MARGINS);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        mView = View.inflate(activity, R.layout.bbs_bbs_content_bottom_dialog_layout, null);
        setContentView(mView, params);
        Window window = getWindow();
        window.setGravity(gravity);
        setCanceledOnTouchOutside(cancel);
        setCancelable(cancelable);

        // One reason dialog is built per bottom dialog and reused for every report; it hands the
        // chosen reason back through getDeleteOrReportReason on this object.
        mDeleteOrReportDialog = new DeleteOrReportDialog(mActivity, R.style.bbs_dialog);
        mDeleteOrReportDialog.setIDeleteOrReportReason(this);
        initView();
    }

    private void initView() {
        llRoot = (LinearLayout)mView.findViewById(R.id.ll_v_t_d_b_d);
        tvReport = (TextView) mView.findViewById(R.id.tv_v_t_d_b_d_report);
        tvReverse = (TextView) mView.findViewById(R.id.tv_v_t_d_b_d_reverse);
        tvCancel = (TextView) mView.findViewById(R.id.tv_v_t_d_b_d_cancel);

        tvReport.setOnClickListener(this);
        tvReverse.setOnClickListener(this);
        tvCancel.setOnClickListener(this);


        Animation animation = AnimationUtils.loadAnimation(mActivity,R.anim.bbs_translate_alpha_down_to_up_dlog);
        llRoot.setAnimation(animation);
        // Only "order" and "report" are recognised; any other type leaves both action rows at
        // whatever visibility the layout gives them.
        if(type.equals("order")){
            tvReport.setVisibility(View.GONE);
            tvReverse.setVisibility(View.VISIBLE);
        }else if(type.equals("report")){
            tvReport.setVisibility(View.VISIBLE);
            tvReverse.setVisibility(View.GONE);
        }
    }

    public void setActivityCallback(BbsContentActivity activity) {
        mTopicDetailActivity = activity;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTopicid(String topicId) {
        this.topicId = topicId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setUpStatusInterface(TopicDetailUpStatusInterface upStatusInterface) {
        mTopicDetailUpStatusInterface = upStatusInterface;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_v_t_d_b_d_report) {
            // 8005: 举报事件
            handleEventLoginOrNot(8005);
        } else if (id == R.id.tv_v_t_d_b_d_reverse) {
            reverseTopic();
        } else if (id == R.id.tv_v_t_d_b_d_cancel) {
            this.dismiss();
        }
    }

    private void reportTopic() {
        mDeleteOrReportDialog.setTitle("举报理由");
        // This id comes back as opId in getDeleteOrReportReason, where it is the only op that
        // leads to a request.
        mDeleteOrReportDialog.setViewId(R.id.tv_v_t_d_b_d_report);
        mDeleteOrReportDialog.show();
    }


    private void reverseTopic() {
        // The flag lives as long as this dialog object, so after an odd number of taps the label
        // reads 正序 and after an even number 倒序.
        isReverse = !isReverse;
        String opName;
        if (isReverse) {
            opName = "正序";
        }else {
            opName = "倒序";
        }
        tvReverse.setText(opName);
        // The host does the actual re-sorting; this dialog only keeps the label in step and
        // closes.
        mTopicDetailUpStatusInterface.reverseTopicReply();
        dismiss();
    }

    @Override
    public void getDeleteOrReportReason(int opId, final int reasonId) {
        // The network check comes first, so the toast appears even for an op id that would be
        // ignored.
        if (!AppUtil.isNetworkAvailable()) {
            ToastUtils.showTextToast("网络异常，请重试");
            return;
        }
        if (opId != R.id.tv_v_t_d_b_d_report) {
            return;
        }
        // reasonType is the id picked in the reason dialog; topicId and postId are sent as last
        // set, or null if their setters were never called.
        Http.getGW("cms-app/v1/bbs/login/create_report").addParam("topicId", topicId).addParam("reasonType", reasonId).addParam("postId", postId).execute(new HttpResponseCallback<ResponseResult<Object>>() {
            @Override
            public void onHttpSuccess(ResponseResult<Object> data) {
                if (null != data) {
                    ToastUtils.showTextToast(data.message);
                }
                // On success a toast shows the server message, if any, before the shared progress
                // dialog is closed; the failure path only shows the message.
                ViewShowUtils.dismissDialog();
            }

            @Override
            public void onHttpFailed(String message) {
                ToastUtils.showTextToast(message);
            }
        });
        // The bottom dialog closes at once, without waiting for the request to finish.
        this.dismiss();
    }

    @Override
    public void up() {

    }

    @Override
    public void down() {

    }

    @Override
    public void follow() {

    }

    @Override
    public void needToLoginOrNot(int eventId) {
        try {
            // Reached from handleEventLoginOrNot only when the user is logged out; it repeats the
            // check, routes to the quick-login screen and drops the event rather than replaying it
            // after login.
            if (!LoginSP.isLogin()) {
                RouteManager.getInstance().getRouter().jump(mActivity, "csdnapp://app.torrilor.net/login/quick",null);
            } else {
                handleEvent(eventId);
            }
        }catch (Exception e) {
            CsdnLog.e("needToLoginOrNot",e.getMessage());
        }
    }

    @Override
    public void handleEvent(int eventId) {
        // Only event 8005, the report action, is handled; any other id does nothing.
        if (eventId == 8005) {
            try {
                if (LoginSP.isYourSelf(userName)) {
                    ToastUtils.showTextToast("不能举报自己");
                    return;
                }
                reportTopic();
            }catch (Exception e) {
                CsdnLog.e("handleEvent",e.getMessage());
            }
        }

    }

    @Override
    public void handleEventLoginOrNot(int eventId) {
        // Entry point for click events: logged-in users go straight to handleEvent, others go
        // through needToLoginOrNot; any exception is logged and swallowed.
        try {
            if (!LoginSP.isLogin()) {
                needToLoginOrNot(eventId);
            } else {
                handleEvent(eventId);
            }

        }catch (Exception e) {
            CsdnLog.e("handleEventLoginOrNot",e.getMessage());
        }
    }
}
