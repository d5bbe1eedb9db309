/*
 * Edits one user profile text field, chosen by the title, content and type intent extras read in
 * getInfo, and submits the change. SaveNickNameOnClick validates the trimmed text and picks a
 * route by title. The nickname title posts to the nickname endpoint through a shared Volley queue,
 * and getMsg parses the reply. Every other title goes through RequestData.getEditUserInfoResponse
 * with the type extra. After a reply, either route passes the field text to the static
 * userInfoListener, whose boolean result decides whether the screen closes; getInfo must run
 * before init, which fills the field from the extras.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.net.URLDecoder;
import java.net.URLEncoder;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.EditNickNameResult;
import net.torrilor.csdnplus.bean.EditUserInfo;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.exception.CSDNException;
import net.torrilor.csdnplus.http.RequestData;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.apache.commons.lang3.StringUtils;

/**
 * 修改昵称和姓名
 */
public class ModifiedTextContentActivity extends Activity {

    private String TAG = "EditNickNameActivity";

    @ViewInject(R.id.rl_edit_nickname)
    private RelativeLayout rl_edit_nickname;

    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    private String title;

    /**
     * The only flag value used; it selects the nickname URL in getUrl and the nickname reply
     * parsing in getMsg and onResponse.
     */
    private final int Edit_Nick_Flag = 0x00;
    @ViewInject(R.id.editnickname)
    private EditTextWithCustom editnickname;
    @ViewInject(R.id.save)
    private Button BtSave;
    private InputMethodManager imm;
    /**
     * Trimmed nickname captured at save time; getMsg later writes this value into the login
     * preferences.
     */
    private String nickname;
    /**
     * Original field value from the intent extras; saving is refused when the trimmed input equals
     * this value trimmed.
     */
    private String content;
    private Activity activity;
    private static RequestQueue nickRequestQueue;

    @ViewInject(R.id.rltitle)
    private RelativeLayout rltitle;//标头标题的根View
    @ViewInject(R.id.titleline)
    private TextView titleline;//标题下面的线
    @ViewInject(R.id.line3)
    private TextView line3;
    /**
     * Static callback set by the opener. It receives the field text after a reply and returns
     * whether this activity should finish; when it is null, the reply handlers do not close the
     * screen.
     */
    public static UserInfoListener userInfoListener = null;

    /**
     * Field identifier that RequestData sends for edits other than the nickname.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The day or night layout is chosen once here from CSDNApp.isDayFlag.
        if (CSDNApp.isDayFlag) {
            setContentView(R.layout.edit_nickname);
        } else {
            setContentView(R.layout.edit_nickname_night);
        }
        ViewUtils.inject(this);

        getInfo();

        init();

        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);

    }

    /**
     * 初始化数据
     */
    private void init() {
        try {
            CSDNApp.getInstance().addActivity(this);
            PushAgent.getInstance(this).onAppStart();
            activity = this;
            tv_title.setText(title);
            editnickname.setText(content);
            editnickname.setHint(title);
            // Puts the cursor at the end of the prefilled text; an EditText normally holds
            // Editable text, which is Spannable.
            CharSequence text = editnickname.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交修改后的用户信息
     */
    private void getEditUserInfo(String edittextcontent){
        // The type extra tells the server which field to change; the callback receives the parsed
        // reply.
        RequestData.getEditUserInfoResponse(activity,type,edittextcontent,new RequestData.EditUserInfoCallback() {
            @Override
            public void editUserInfoCallback(EditUserInfo editUserInfo) {
                try {
                    // Success needs a non-null reply whose msg is "ok". Any other reply shows
                    // nothing and leaves the screen open.
                    if(editUserInfo != null && !editUserInfo.equals("") && editUserInfo.getMsg().equals("ok")) {
                        Utils.showTextToast(activity.getResources().getString(R.string.modified_data_succes));
                        if (userInfoListener != null) {
                            // Reads the field again at reply time, so the listener sees any edits
                            // made while the request was pending.
                            boolean b = userInfoListener.userinfoListener(editnickname.getText().toString().trim());
                            if(b) {
                                finish();
                            }
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void getInfo() {
        try {
            // getExtras returns null when the intent carries no extras; the exception is caught,
            // and title, content and type stay null.
            Bundle bundle = getIntent().getExtras();
            title = bundle.getString("title");
            content = bundle.getString("content");
            type = bundle.getString("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计函数
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void BackOnClick(View view) {
        finish();
    }

    @OnClick(R.id.save)
    public void SaveNickNameOnClick(View view) {

        try {
            String edittextcontent = editnickname.getText().toString().trim();
            // The unchanged check runs first. For example, an original content of "  " trims to
            // "", so clearing the field reports "no change" rather than an empty-field warning.
            if(edittextcontent.equals(content.trim())){
                Utils.showTextToast("您还没有任何修改，暂不能提交哦~~");
                return;
            }else if(edittextcontent.equals("")){
                // An empty entry under any title other than the three known ones is rejected
                // without a message.
                if(title.equals("修改昵称")) {
                    Utils.showTextToast("昵称不能为空~");
                }else if(title.equals("修改姓名")){
                    Utils.showTextToast("姓名不能为空~");
                }else if(title.equals("修改职位")){
                    Utils.showTextToast("职位不能为空~");
                }
                return;
            }

            // Every title except the nickname one is submitted through RequestData after its
            // length check; only the nickname route continues below.
            if(!title.equals("修改昵称")){

                int contentLength = Utils.getCharacterLength(edittextcontent);

                if(title.equals("修改姓名")) {

                    // Counts come from Utils.getCharacterLength: a name must be 2 to 15 and a
                    // position 2 to 20, both inclusive. Other titles are submitted with no length
                    // check.
                    if(contentLength <2 || contentLength > 15){
                        Utils.showTextToast(getResources().getString(R.string.name_2_15));
                        return;
                    }

                }else if(title.equals("修改职位")){

                    if(contentLength <2 || contentLength>20){
                        Utils.showTextToast(getResources().getString(R.string.profession_2_20));
                        return;
                    }

                }
                getEditUserInfo(edittextcontent);
                return;
            }

            // Connectivity is checked up front only on the nickname route.
            if (Utils.isConnect(getApplicationContext())) {
                nickname = editnickname.getText().toString().trim();
                // Counts UTF-16 chars of the trimmed text, so surrounding spaces do not count.
                int strLength = StringUtils.length(nickname); // 获取输入框的字符长度
                // Bounds are inclusive over UTF-16 chars: "ab" (2) passes, a 21-char name fails.
                if (strLength >= 2 && strLength <= 20) {
                    if (strLength > 0) {// 判断用户名是否为空
                        try {
                            // Encoded as UTF-8 before it goes into the query string; if encoding
                            // throws, the raw text is sent instead.
                            String nicknames = URLEncoder.encode(nickname, "utf-8");
                            String[] content = new String[]{"username", nicknames};
                            EditNickName(content, Edit_Nick_Flag, editnickname);
                        } catch (Exception e) {
                            String[] content = new String[]{"username", nickname};
                            EditNickName(content, Edit_Nick_Flag, editnickname);
                            e.printStackTrace();
                        }
                        // The screen finishes as soon as the request is queued, without waiting
                        // for the reply; the reply listener later shows the server message.
                        finish();
                    } else { // 不正确的话给出提示
                        Utils.showTextToast(activity.getResources().getString(R.string.nickname_empty));
                    }
                } else {
                    Utils.showTextToast("请输入2～20个字符");
                }
            } else {
                Utils.showTextToast(getResources().getString(R.string.network_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 返回修改的url
     */
    private String getUrl(int flag, String nickname) {
        // Builds MS_HOST plus /api/user/saveNickname, with the session id and the already encoded
        // nickname as query parameters. Any flag other than Edit_Nick_Flag, or an exception,
        // yields an empty string.
        try {
            String SessionId = CSDNApp.getSessionId();
            switch (flag) {
                case Edit_Nick_Flag:
                    return new StringBuffer(Constants.MS_HOST)
                            .append("/api/user/saveNickname?")
                            .append("SessionId=").append(SessionId)
                            .append("&").append("nickname=").append(nickname).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 修改昵称
     */
    protected String EditNickName(String[] content, final int flag, final EditText editnicknamefinal) throws CSDNException {

        if (Utils.isConnect(this)) {

            try {
                String url = getUrl(flag, content[1]);
                // One request queue is shared by all saves.
                if (nickRequestQueue == null) {
                    nickRequestQueue = Volley.newRequestQueue(activity.getApplicationContext());
                }
                RequestQueue requestQueue = nickRequestQueue;
                // POST with every parameter carried in the URL and no body.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            String edit_nick_flag = null;
                            switch (flag) {
                                case Edit_Nick_Flag:
                                    edit_nick_flag = getMsg(response, Edit_Nick_Flag);
                                    Utils.showTextToast(edit_nick_flag);
                                    break;
                            }
                            // Runs after the toast whatever code the server returned; the
                            // listener's result decides whether to finish.
                            if (userInfoListener != null) {
                                boolean b = userInfoListener.userinfoListener(editnickname.getText().toString().trim());
                                if(b) {
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network error only a toast is shown; userInfoListener is not
                        // called.
                        Log.e("TAG", volleyError.getMessage(), volleyError);
                        Utils.showTextToast(getResources().getString(R.string.network_error));
                    }
                });
                requestQueue.add(stringRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            Utils.showTextToast(getResources().getString(R.string.network_error));
        }
        // The keyboard is hidden on every call, including when there is no connection.
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);// 隐藏输入法
        imm.hideSoftInputFromWindow(editnicknamefinal.getWindowToken(), 0);
        // Always returns null; SaveNickNameOnClick ignores the result.
        return null;
    }

    private String getMsg(String response, int flag) {
        switch (flag) {
            case Edit_Nick_Flag:
                try {
                    // An anonymous TypeToken subclass keeps the generic type
                    // ResponseResult<EditNickNameResult>, so Gson can fill the nested data object.
                    com.google.gson.reflect.TypeToken<ResponseResult<EditNickNameResult>> modifyResultType = new com.google.gson.reflect.TypeToken<ResponseResult<EditNickNameResult>>() {
                    };
                    ResponseResult<EditNickNameResult> editNickNameResult = new Gson().fromJson(response, modifyResultType.getType());
                    // Code 2000 counts as success: the nickname is stored and the URL-decoded
                    // serrorInfo becomes the toast text. Any other code returns the server's
                    // message.
                    if (editNickNameResult.getCode() == 2000) {
                        // Stores the nickname field, the trimmed text read at save time, not a
                        // value from the reply.
                        CSDNApp.loginPref.edit().putString("nickname", nickname).commit();
                        EditNickNameResult editnicknameresult = editNickNameResult.getData();
                        // With code 2000 but no data object, control falls through to the
                        // empty-string return.
                        if (editnicknameresult != null) {
                            try {
                                return URLDecoder.decode(editnicknameresult.serrorInfo, "utf-8");
                            } catch (Exception e) {
                                return editnicknameresult.serrorInfo;
                            }
                        }
                    } else {
                        return editNickNameResult.message;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
        // Also returned after a parse failure, so onResponse passes an empty string to the toast.
        return "";

    }

    /**
     * Callback from this screen to its opener; the boolean result lets the receiver decide whether
     * the editor closes.
     */
    public interface UserInfoListener {

       public boolean userinfoListener(String value);

    }

}
