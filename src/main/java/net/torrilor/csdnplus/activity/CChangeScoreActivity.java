/*
 * Exchanges C coins for forum score or download score. getInfo reads the exchange type and a
 * per-coin rate from the intent, and init takes the balance from CSDNApp.rankScoreChannel. As the
 * user types, a watcher shows the amount times the rate and caps the amount at the balance. The
 * exchange button opens a confirmation dialog, which sends a Volley GET to one of two payment
 * endpoints chosen by type. A reply with code 2000 sets isModifiedFlag and reloads the balance,
 * which runs setView again. The back arrow passes isModifiedFlag to a static listener, which
 * decides whether the page closes.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.CChangeBbsScoreResult;
import net.torrilor.csdnplus.bean.CChangeDownloadScoreResult;
import net.torrilor.csdnplus.bean.RankScoreChannel;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

/**
 * 积分兑换
 */
public class CChangeScoreActivity extends Activity {
    @ViewInject(R.id.et_c)
    private EditText etC;
    @ViewInject(R.id.score)
    private TextView score;
    @ViewInject(R.id.totalC)
    private TextView totalC;
    @ViewInject(R.id.scorechangedescription)
    private TextView scorechangedescription;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.tip)
    private TextView tip;
    @ViewInject(R.id.vline)
    private View vline;
    /** 外框 */
    @ViewInject(R.id.llcchange)
    private LinearLayout llcchange;
    /**
     * Cached in init. setView, the dialog and the request callbacks read their strings through it.
     */
    private Resources re;
    private String TAG = "CChangeScoreActivity";
    /**
     * Only "bbsscore" and "downloadscore" are acted on. Any other value, or none, leaves the
     * header texts unset and makes the dialog's confirm button do nothing.
     */
    private String type;
    /**
     * The multiplier from C coins to score. It is 2 when extras exist but have no "change" key,
     * and it stays 0 when there are no extras, so the preview then always shows 0.
     */
    private int change;
    /** C币总数 */
    private int numC = 0;
    /** Volley请求队列 */
    private RequestQueue mQueue = null;
    /** fragment监听 */
    public static MyFragmentCListener mMyFragmentCListener = null;
    /** 是不是更改过 */
    private boolean isModifiedFlag = false;

    /**
     * 返回时的回调
     */
    public interface MyFragmentCListener {
        /**
         * 后退时调用，传入是否更改过，返回true才关闭
         */
        public boolean myFragmentCListener(boolean str);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is one layout for both modes. Night colours are applied by refreshNightMode in
        // onResume, not by a separate layout.
        setContentView(R.layout.c_change_score);
        // 注入相关标签
        ViewUtils.inject(this);
        // 获取页面的数据
        getInfo();
        // 初始化相关内容
        init();
        // 设置相关的View
        setView();
        // TextChanged监听
        setTextChangedListener();

        // 友盟更新
        MobclickAgent.updateOnlineConfig(CChangeScoreActivity.this);
        // 友盟统计相关
        MobclickAgent.openActivityDurationTrack(false);

    }

    /**
     * 获取数据
     */
    private void getInfo() {
        // getExtras can be null. type then stays null and setView returns at once.
        Bundle bd = getIntent().getExtras();

        if (bd != null) {
            type = bd.getString("type", "");
            change = bd.getInt("change", 2);
        }
    }

    /**
     * 初始化相关内容
     */
    private void init() {
        CSDNApp.getInstance().addActivity(this);
        // 友盟推送相关
        PushAgent.getInstance(CChangeScoreActivity.this).onAppStart();
        // 让键盘出来
        etC.requestFocus();
        Utils.showInputMethod(etC);
        // Requests go through the app-wide Volley queue, not one owned by this activity.
        mQueue = CSDNApp.mQueue;

        // 获取C币
        if (CSDNApp.rankScoreChannel != null) {
            // If no rank data is cached yet, numC stays 0, and the watcher then resets any
            // positive amount to 0.
            numC = CSDNApp.rankScoreChannel.score;
        }

        re = getResources();
    }

    /**
     * 设置相关的View
     */
    private void setView() {
        // setView runs again from the requestRankScoreChannel callback, so the balance line is
        // rebuilt after each successful exchange.
        if (type == null || type.equals("")) {
            return;
        }

        // The balance line is assembled as HTML so that the number can have its own font colour,
        // and Html.fromHtml turns it into styled text.
        String you = "<font color='0x222222'>您的账户余额 </font> ";
        String count = "<font color='0xf3904d'>" + numC + "</font> ";
        String cb = "<font color='0x222222'>C币</font> ";
        String source = you + count + cb;

        totalC.setText(Html.fromHtml(source));

        // Only the forum case sets the tip text. For download score the tip keeps whatever the
        // layout gives it.
        switch (type) {
            case "bbsscore":
                title.setText(re.getString(R.string.c2bbsscore));
                scorechangedescription.setText(re.getString(R.string.input_cbbs_change_number));
                tip.setText("获得论坛积分数量");
                break;
            case "downloadscore":
                title.setText(re.getString(R.string.c2downloadscore));
                scorechangedescription.setText(re.getString(R.string.input_cdownload_change_number));
                break;
            default:
                break;
        }
    }

    /**
     * 字体变化的监听
     */
    private void setTextChangedListener() {
        etC.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String et = s.toString();

                // Integer.parseInt throws on text too large for an int. The catch swallows it, so
                // the score preview keeps its previous value.
                try {
                    // 有值
                    if (et != null && !et.equals("")) {
                        int num = Integer.parseInt(et);
                        int count = num * change;

                        // Example with change 2 and numC 50: typing 10 shows 20, typing 0 shows 0,
                        // and typing 60 resets the field to "50".
                        if (num > 0 && num <= numC) {
                            score.setText(Integer.toString(count));
                        } else if (num > numC) {
                            // setText from inside afterTextChanged calls the watcher again. On
                            // that pass num equals numC, so it shows numC * change and does not
                            // recurse further.
                            etC.setText(String.valueOf(numC));
                            Utils.showTextToast("您当前最多能兑换" + Integer.toString(numC) + "C币");
                        } else {
                            score.setText(Integer.toString(0));
                        }
                    }
                    // 无值
                    else {
                        score.setText(Integer.toString(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Moves the cursor to the end after every change, including the reset above, so
                // typing continues after the last digit.
                etC.setSelection(etC.getText().toString().length());
            }
        });
    }

    /**
     * 后退按钮
     */
    @OnClick(R.id.iv_c_back)
    public void BackOnClick(View view) {
        // 收回软键盘
        Utils.hideInputMethod(etC);

        // The listener alone decides whether the page closes. With no listener registered, the
        // button only hides the keyboard.
        if (mMyFragmentCListener != null) {
            boolean b = mMyFragmentCListener.myFragmentCListener(isModifiedFlag);

            if (b) {
                finish();
            }
        }
    }

    /**
     * “兑换”点击
     */
    @OnClick(R.id.btnChange)
    public void OnChangeClick(View view) {
        // Validation and the network call happen only after the user confirms in the dialog.
        CChangeScoreDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The colours are reapplied on every resume, so a day or night switch made elsewhere shows
        // up when the user returns.
        refreshNightMode();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 收回软键盘
        Utils.hideInputMethod(etC);

        // Paired with onPageStart and onResume in onResume, and keyed by the same TAG.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 使用C币兑换论坛积分
     */
    private void requestCChangeBbsScore() {
        // When offline, no request is built. The user sees a network error toast, and
        // Utils.dismissDialog is called.
        if (Utils.isConnect(this)) {
            try {

                // 接口
                StringBuffer sb = new StringBuffer(Constants.MS_HOST).append("/api/payment/ucoinexchange").append("?SessionId=").append(CSDNApp.getSessionId() + "&").append(
                        "ccount=" + Integer.parseInt(etC.getText().toString()));
                // The URL carries the session id and the amount from the edit text. Empty or
                // non-numeric text makes parseInt throw, which the outer catch swallows, so no
                // request is queued.
                String url = sb.toString();
                StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            ResponseResult<CChangeBbsScoreResult> resultChangeAnswerReply =
                                    new Gson().fromJson(response, new TypeToken<ResponseResult<CChangeBbsScoreResult>>() {
                                    }.getType());
                            // Only code 2000 is handled. Other codes leave the page as it was and
                            // show no message.
                            if (resultChangeAnswerReply.code == 2000) {
                                isModifiedFlag = true;
                                CChangeBbsScoreResult mCChangeBbsScoreResult = resultChangeAnswerReply.getData();
                                // The exchange counts as successful only when the returned result
                                // array is non-empty. The balance is then reloaded from the
                                // server, not computed here.
                                if (mCChangeBbsScoreResult.result != null && mCChangeBbsScoreResult.result.length > 0) {
                                    requestRankScoreChannel();
                                    Utils.showTextToast(re.getString(R.string.change_succes));
                                } else {
                                    Utils.showTextToast(re.getString(R.string.change_fail));
                                }

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, null);
                // The error listener is null, so Volley reports a failed request to nothing here
                // and the user gets no message.
                mQueue.add(stringRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Utils.showTextToast(re.getString(R.string.network_error));
            Utils.dismissDialog();
        }
    }

    /**
     * 使用C币兑换下载积分
     */
    private void requestCChangeDownloadScore() {
        if (Utils.isConnect(this)) {
            try {

                // 接口
                StringBuffer sb = new StringBuffer(Constants.MS_HOST).append("/api/payment/downloadexchange").append("?SessionId=").append(CSDNApp.getSessionId() + "&").append(
                        "ccount=" + Integer.parseInt(etC.getText().toString()));
                String url = sb.toString();
                StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            ResponseResult<CChangeDownloadScoreResult> resultChangeAnswerReply =
                                    new Gson().fromJson(response, new TypeToken<ResponseResult<CChangeDownloadScoreResult>>() {
                                    }.getType());
                            if (resultChangeAnswerReply.code == 2000) {
                                // The flag is set on any 2000 reply, even one whose data counts as
                                // a failure, so the back listener will still be told that
                                // something changed.
                                isModifiedFlag = true;
                                CChangeDownloadScoreResult mCChangeDownloadScoreResult = resultChangeAnswerReply.getData();

                                // Here success is judged only by getData returning a non-null
                                // object, not by its contents.
                                if (mCChangeDownloadScoreResult != null && !mCChangeDownloadScoreResult.equals("")) {
                                    requestRankScoreChannel();
                                    Utils.showTextToast(re.getString(R.string.change_succes));
                                } else {
                                    Utils.showTextToast(re.getString(R.string.change_fail));
                                }

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, null);
                mQueue.add(stringRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Utils.showTextToast(re.getString(R.string.network_error));
            Utils.dismissDialog();
        }
    }

    /**
     * c币兑换积分对话框
     */
    private void CChangeScoreDialog() {
        try {
            // The amount is parsed before the dialog is built. Empty or invalid text throws, the
            // catch swallows it, and no dialog appears.
            CharSequence[] items = {
                    "您确定把" + Integer.parseInt(etC.getText().toString()) + "C币兑换成积分吗？"
            };
            new AlertDialog.Builder(CChangeScoreActivity.this).setTitle(re.getString(R.string.change)).setCancelable(true).setItems(items, null).setNegativeButton(re.getString(R.string.cancel),
                    null).setPositiveButton(re.getString(R.string._true), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // 接口
                    if (type == null || type.equals("")) {
                        return;
                    }

                    switch (type) {
                        case "bbsscore":
                            requestCChangeBbsScore();
                            break;
                        case "downloadscore":
                            requestCChangeDownloadScore();
                            break;
                        default:
                            break;
                    }
                }
            }).create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 升级途径
     */
    private void requestRankScoreChannel() {
        // The reply replaces the shared CSDNApp.rankScoreChannel, so other screens read the new
        // balance too. numC and the balance line are refreshed from it.
        RequestData2.requestRankScoreChannel(CChangeScoreActivity.this, new RequestData2.UCCallback() {
            @Override
            public void mUCCallback(RankScoreChannel mUC) {
                if (mUC != null) {
                    CSDNApp.rankScoreChannel = mUC;
                    numC = CSDNApp.rankScoreChannel.score;
                    setView();
                }
            }
        }

        );
    }

    /**
     * This local re shadows the field, so this method works even if init has not run.
     */
    private void refreshNightMode() {
        Resources re = getResources();
        if (CSDNApp.isDayFlag) {
            llcchange.setBackgroundColor(re.getColor(R.color.white));
            totalC.setBackgroundColor(re.getColor(R.color.btn_bg_pressed_ask));
            title.setTextColor(re.getColor(R.color.title_color));
            tip.setTextColor(re.getColor(R.color.title_color));
            vline.setBackgroundColor(re.getColor(R.color.black));
        } else {
            llcchange.setBackgroundColor(re.getColor(R.color.background_night));
            totalC.setBackgroundColor(re.getColor(R.color.background_night_big));
            title.setTextColor(re.getColor(R.color.text_night));
            tip.setTextColor(re.getColor(R.color.text_night));
            vline.setBackgroundColor(re.getColor(R.color.divider));
        }
    }
}
