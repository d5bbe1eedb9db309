/*
 * Collects a free-text feedback message and posts it to the feedback endpoint, prefixed with a
 * bracketed summary of the device. onCreate picks the day or night layout from CSDNApp.isDayFlag,
 * injects the annotated views, and focuses the input with a delayed keyboard; onResume then
 * recolours those views for the same mode. Tapping submit disables the button, rejects blank
 * input, and otherwise calls SendFeedBackInfo, which queues a Volley POST on CSDNApp.mQueue. Every
 * path that ends without finishing the screen (blank input, no network, a Volley error, a parse
 * failure, or a reply whose code is not 2000) turns the button back on so the user can retry.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONObject;

public class FeedBackActivity extends Activity {

    /**
     * Page name passed to the analytics page start and end calls in onResume and onPause.
     */
    private String TAG = "FeedBackActivity";

    @ViewInject(R.id.titleline)
    private TextView titleline;

    @ViewInject(R.id.feedback_title)
    private TextView feedback_title;

    @ViewInject(R.id.rl_fb_contact)
    private RelativeLayout rl_fb_contact;

    @ViewInject(R.id.rl_fb_contact_info)
    private RelativeLayout rl_fb_contact_info;

    /**
     * The only input. Its text becomes the feedback body, and it is the view handed to the
     * keyboard helpers.
     */
    @ViewInject(R.id.fb_contact_info)
    private EditText fb_contact_info;

    @ViewInject(R.id.fb_submit)
    private Button fb_submit;

    @ViewInject(R.id.fb_back)
    private ImageView fb_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is chosen once here. A mode change while the screen is open only shows up
        // through the colours refreshBackground sets on the next onResume.
        if(CSDNApp.isDayFlag) {
            setContentView(R.layout.fb_activity_contact);
        } else {
            setContentView(R.layout.fb_activity_contact_night);
        }

        // Must follow setContentView, because injection looks up the annotated ids in the layout
        // just set.
        ViewUtils.inject(this);
        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        // setSoftInput uses fb_contact_info, so it can only run after injection.
        setSoftInput();

        MobclickAgent.updateOnlineConfig(this);
        // With automatic activity timing off, page time comes from the onPageStart and onPageEnd
        // calls made with TAG in onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);
    }

    //ActivityStart activity
    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the day or night colours each time the screen comes back to the foreground.
        refreshBackground();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    //ActivityEnd activity
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStop() {
        // Hiding the keyboard here stops it from staying up once the screen is no longer visible,
        // whichever way the user left.
        super.onStop();
        //hide softInputMethod
        Utils.hideInputMethod(fb_contact_info);
    }

    /**
     * Back button. The keyboard is closed before finish() so it does not stay over the previous
     * screen.
     */
    @OnClick(R.id.fb_back)
    public void BackOnClick(View view) {
        //hide softInputMethod
        Utils.hideInputMethod(fb_contact_info);
        finish();
    }

    @OnClick(R.id.fb_submit)
    public void SubmitOnClick(View view) {
        // 提交期间禁用按钮，防止重复点击
        fb_submit.setEnabled(false);

        // The trimmed copy is used only for the blank check. getParams reads the field again and
        // sends its untrimmed text.
        String EditContent = fb_contact_info.getText().toString().trim();
        // Whitespace-only input such as "   " trims to "" and lands here, so the button is
        // re-enabled at once instead of waiting for a reply.
        if(EditContent == null || EditContent.equals("")) {
            Utils.showTextToast("请输入反馈信息~");
            fb_submit.setEnabled(true);
        } else {
            // From here the button stays disabled until one of SendFeedBackInfo's outcome paths
            // re-enables it.
            SendFeedBackInfo();
        }
    }

    /**
     * Builds the POST target by appending the current session id as a query parameter. The
     * feedback text goes in the form body, not the URL.
     */
    private String getUrl() {
        String SessionId = CSDNApp.getSessionId();
        String url = Constants.MS_HOST + "/api/feedback/add?"
                + "SessionId=" + SessionId;

        return url;
    }

    private void SendFeedBackInfo(){
        final String url = getUrl();
        try {
            // With no connection nothing is queued; the else branch shows the network error and
            // re-enables the button right away.
            Boolean connect = Utils.isConnect(this);
            if (connect) {
                //发起网络请求
                @SuppressWarnings("unchecked")
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String body) {
                        try {
                            // The reply is parsed as a ResponseResult with a JSONObject payload,
                            // and only its code field is read.
                            ResponseResult<JSONObject> responseResult = new Gson().fromJson(body, new TypeToken<ResponseResult<JSONObject>>() {}.getType());
                            // Only 2000 counts as success. Any other code skips this block without
                            // a message, and the lines below re-enable the button so the text can
                            // be sent again.
                            if(responseResult.code == 2000) {
                                //反馈成功
                                Utils.showTextToast("提交成功");
                                System.out.println("body==============" + body);
                                Utils.dismissDialog();

                                //hide softInputMethod
                                Utils.hideInputMethod(fb_contact_info);

                                // The lines after the try still run after finish(), on the
                                // finishing activity.
                                finish();
                            }
                        } catch (Exception e) {
                            // A body that cannot be parsed into ResponseResult ends here and is
                            // reported to the user as a failed submission.
                            e.printStackTrace();
                            Utils.showTextToast("提交失败");
                        }

                        // Runs for every reply, successful or not, so the button is always
                        // re-enabled once a response arrives.
                        Utils.dismissDialog();
                        fb_submit.setEnabled(true);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, such as a timeout or an error status, shows the same
                        // network error text used when the device is offline.
                        Utils.showTextToast(getResources().getString(R.string.network_error));
                        Utils.dismissDialog();
                        fb_submit.setEnabled(true);
                    }
                }) {
                    // Volley calls this to build the form body of the POST. The only field is
                    // content: a bracketed device summary followed directly by the user's text.
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();

                        StringBuffer info = new StringBuffer();
                        try {
                            // Stays 0 if the package lookup fails, so the summary then reads
                            // versionCode=0.
                            int versionCode = 0;
                            try {
                                PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                                versionCode = pi.versionCode;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            // Example: an SDK 23 device on release 6.0 with version code 5 gives
                            // Android;23;6.0;<model>;<manufacturer>;versionCode=5, with the fields
                            // separated by semicolons.
                            info.append("Android;")
                                    .append(Build.VERSION.SDK_INT)
                                    .append(";")
                                    .append(Build.VERSION.RELEASE)
                                    .append(";")
                                    .append(Build.MODEL)
                                    .append(";")
                                    .append(Build.MANUFACTURER)
                                    .append(";")
                                    .append("versionCode=")
                                    .append(versionCode);
                        } catch (Exception e) {
                            Utils.dismissDialog();
                            fb_submit.setEnabled(true);
                        }

                        // Worked result: [Android;23;6.0;<model>;<manufacturer>;versionCode=5]Nice
                        // app. There is no separator between the closing bracket and the message.
                        StringBuffer sb = new StringBuffer("[");
                        sb.append(info)
                                .append("]")
                                .append(fb_contact_info.getText().toString());
                        params.put("content", sb.toString());

                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Starts from the headers the base request already supplies and adds the
                        // form Content-Type that matches the body from getParams.
                        Map<String, String> params = new HashMap<String, String>(super.getHeaders());
                        params.put("Content-Type", "application/x-www-form-urlencoded");
                        return params;
                    }
                };
                // Queued on the application-wide queue. The listeners above run later, once a
                // reply or an error arrives.
                CSDNApp.mQueue.add(stringRequest);
            } else {
                Utils.showTextToast(getResources().getString(R.string.network_error));
                Utils.dismissDialog();
                fb_submit.setEnabled(true);
            }
        } catch (Exception ex) {
            // Any exception while building or queuing the request ends here, and the button is
            // re-enabled so the submit control still works.
            ex.printStackTrace();
            Utils.dismissDialog();
            fb_submit.setEnabled(true);
        }

    }

    /**
     * 动态加载显示模式:日间/夜间模式
     */
    private void refreshBackground() {
        Resources re = getResources();

        // Night mode sets more than day mode: it also recolours feedback_title and the input hint,
        // so in day mode those keep the colours given in the layout.
        if (CSDNApp.isDayFlag) {
            rl_fb_contact.setBackgroundColor(re.getColor(R.color.white));
            rl_fb_contact_info.setBackgroundColor(re.getColor(R.color.white));

            fb_submit.setBackgroundColor(re.getColor(R.color.white));
            fb_submit.setTextColor(re.getColor(R.color.black));
            fb_contact_info.setTextColor(re.getColor(R.color.title_color));

            // Day mode uses a shadow drawable for the title divider, and night mode uses a plain
            // divider colour.
            titleline.setBackgroundResource(R.drawable.topbar_shadow);
        } else {
            rl_fb_contact.setBackgroundColor(re.getColor(R.color.background_night));
            rl_fb_contact_info.setBackgroundColor(re.getColor(R.color.background_night));

            fb_submit.setBackgroundColor(re.getColor(R.color.background_night));
            fb_submit.setTextColor(re.getColor(R.color.text_night));
            fb_contact_info.setTextColor(re.getColor(R.color.text_night));
            feedback_title.setTextColor(re.getColor(R.color.text_night));
            fb_contact_info.setHintTextColor(re.getColor(R.color.text_night));

            titleline.setBackgroundColor(re.getColor(R.color.divider));
        }
    }

    /**
     * 输入框获取焦点并延时弹出软键盘
     */
    private void setSoftInput() {
        // Focus is requested first so that the delayed keyboard call targets this field.
        fb_contact_info.requestFocus();

        final Timer timer = new Timer();
        // One-shot: the task runs once after 100 ms and then cancels its own timer, which ends the
        // timer's thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This code runs on the Timer's thread, not on the main thread.
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(fb_contact_info, InputMethodManager.SHOW_FORCED);
                // toggleSoftInput with SHOW_FORCED is called as well as showSoftInput to force the
                // keyboard open.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                timer.cancel();
            }
        }, 100);
    }

}
