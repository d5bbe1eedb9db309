/*
 * Lets the user choose up to five tags for a forum topic and then posts it; the title, body,
 * reward points and forum id come from the launching intent. On start it sends the title and body
 * to the server for recommended tags and shows them in the lower grid. Tapping a recommended tag
 * copies it into the upper selected grid, typing a tag adds a custom one, and tapping a selected
 * tag shrinks it and removes it. Both grids show the lists myTagsList and hotTagsList, which the
 * code edits in place and then notifies the adapters about. Posting joins the selected tags into a
 * comma string and sends a signed form request; back and cancel finish with different result
 * codes, and success finishes with the same code as cancel.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.LoginPrefs;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.BbsTopicTagAdapter;
import net.torrilor.csdnplus.bean.ForumFaceDAO;
import net.torrilor.csdnplus.utils.Constants;
import com.torrilor.bbscomponent.utils.SecurityV2Util;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click and item-click listener for all its controls; onClick and onItemClick tell
 * views apart by id.
 */
public class SetTopicTagActivity extends Activity implements OnClickListener,
        OnItemClickListener {

    /**
     * Used as the log tag and as the analytics page name in onResume and onPause.
     */
    protected static final String TAG = "SetTopicTagActivity";
    private ImageView ivBack;
    private TextView tvCancel;
    private TextView tvSelectedTags;
    /**
     * Shown and hidden along with the selected-tags header and grid, and showHideTagsView also
     * keeps it gone while either tag list is empty.
     */
    private View vTts_3;
    /**
     * Shown and hidden along with the recommended-tags header and grid.
     */
    private View vTts_4;
    private TextView tvHotTags;
    private ImageView ivAddTag;
    private EditText etTag;
    private Button btnPost;
    private BbsTopicTagAdapter gvMyTAdapter;
    private BbsTopicTagAdapter gvHotTAdapter;
    private GridView gvMyTags;
    private GridView gvHotTags;

    private String tTitle;
    private String tContent;
    /**
     * Reward points for the topic; stays 0 when the intent has no "point" extra.
     */
    private int point = 0;
    private String forum_id;
    private RequestQueue mQueue;

    /**
     * Comma-joined selected tags, set by setMyTags just before postTopic, whose getParams reads
     * it.
     */
    private String myTags = "";

    /**
     * Holds the selected tags; onItemClick and addCustomTags keep it to at most five entries with
     * no duplicates.
     */
    private List<String> myTagsList = new ArrayList<String>();

    /**
     * Holds the recommended tags; it only grows, and tags already present are skipped.
     */
    private List<String> hotTagsList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout follows a global day/night flag, and initV looks up the same ids in either
        // one.
        if (CSDNApp.isDayFlag) {
            setContentView(R.layout.activity_topic_tags);
        } else {
            setContentView(R.layout.activity_topic_tags_night);
        }
        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        Intent git = this.getIntent();
        tTitle = git.getStringExtra("title");
        tContent = git.getStringExtra("content");
        point = git.getIntExtra("point", point);
        forum_id = git.getStringExtra("forum_id");
        // One queue per screen, stopped in onDestroy.
        mQueue = Volley.newRequestQueue(SetTopicTagActivity.this);
        // tTitle and tContent must already be read here, because initV starts the recommendation
        // request that sends them.
        initV();
    }

    private void initV() {
        ivBack = (ImageView) findViewById(R.id.iv_topic_tags_set_back);
        tvCancel = (TextView) findViewById(R.id.tv_topic_tags_section_cancle);
        tvSelectedTags = (TextView) findViewById(R.id.tv_my_topic_tags);
        vTts_3 = findViewById(R.id.v_tts_3);
        vTts_4 = findViewById(R.id.v_tts_4);
        tvHotTags = (TextView) findViewById(R.id.tv_hot_topic_tags);
        ivAddTag = (ImageView) findViewById(R.id.iv_add_custom_tags);
        etTag = (EditText) findViewById(R.id.et_custom_tags);
        btnPost = (Button) findViewById(R.id.btn_post_topic);
        gvMyTags = (GridView) findViewById(R.id.gv_my_topic_tags);
        gvHotTags = (GridView) findViewById(R.id.gv_topic_tags_recommend);

        ivBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivAddTag.setOnClickListener(this);
        btnPost.setOnClickListener(this);
        // The code edits these field lists in place and then calls the adapter's notify method, so
        // the grids pick up changes without new adapters.
        gvMyTAdapter = new BbsTopicTagAdapter(this, myTagsList);
        gvMyTags.setAdapter(gvMyTAdapter);
        gvMyTags.setOnItemClickListener(this);

        gvHotTAdapter = new BbsTopicTagAdapter(this, hotTagsList);
        gvHotTags.setAdapter(gvHotTAdapter);
        gvHotTags.setOnItemClickListener(this);
        getHotTags();


        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);
    }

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

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so no further queued requests are processed once the
        // screen is gone.
        mQueue.stop();
        super.onDestroy();
    }

    /**
     * Posts the title and body as a form to the recommend endpoint, with the session id in the
     * query string, and tagListener handles the reply. No error listener is passed, so after a
     * network failure the hot-tag section keeps the state the layout gave it.
     */
    private void getHotTags() {
        StringBuilder url = new StringBuilder(Constants.MS_HOST
                + "/api/tag/recommend?SessionId=");
        url.append(CSDNApp.getSessionId());
        Log.i("SetTopicTagActivity getHotTags", Constants.MS_HOST + "/api/tag/recommend");
        StringRequest strReq = new StringRequest(Method.POST, url.toString(),
                tagListener(), null) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> pMap = new HashMap<String, String>();
                pMap.put("title", tTitle);
                pMap.put("body", tContent);
                return pMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Copies the default headers and adds the form content type, so the parameters
                // from getParams go out URL-encoded.
                Map<String, String> params = new HashMap<String, String>(super.getHeaders());
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

        };
        mQueue.add(strReq);
    }

    private Response.Listener<String> tagListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("SetTopicTagActivity tagListener", response);
                try {
                    JSONObject js = new JSONObject(response);
                    // Only code 2000 counts as success; any other code shows the server's message
                    // as a toast.
                    if (2000 == js.getInt("code")) {
                        JSONArray jsdata = js.getJSONArray("data");
                        int dataLen = jsdata.length();
                        // Repeated tags in the reply, or tags already listed, are skipped, so a
                        // reply of ["a","a","b"] adds two entries.
                        for (int i1 = 0; i1 < dataLen; i1++) {
                            String tag = (String) jsdata.get(i1);
                            if (!hotTagsList.contains(tag)) {
                                hotTagsList.add(tag);
                            }
                        }
                        // Visibility 0 is View.VISIBLE and 8 is View.GONE; an empty list hides the
                        // hot-tag header, its view and its grid.
                        if (hotTagsList.size() > 0) {
                            showHideTagsView(tvHotTags, vTts_4, gvHotTags, 0);
                            gvHotTAdapter.notifyDataSetChanged();
                        } else {
                            showHideTagsView(tvHotTags, vTts_4, gvHotTags, 8);
                        }
                    } else {
                        Utils.showTextToast(js.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Shrinks the tapped cell to nothing around its centre over 200 ms, for taps in either
        // grid.
        ScaleAnimation anim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setDuration(200);
        view.startAnimation(anim);
        if (parent.getId() == R.id.gv_my_topic_tags) {
            // A selected tag is removed only when the shrink ends, so it disappears after the
            // animation rather than before. The tag is captured now, at tap time.
            anim.setAnimationListener(animListener(position));
        } else if (parent.getId() == R.id.gv_topic_tags_recommend) {
            // The five-tag limit is checked before duplicates, so a full list reports the limit
            // even for a tag that is already chosen.
            if (myTagsList.size() >= 5) {
                Utils.showTextToast("最多只能设置5个标签!");
            } else if (myTagsList.contains(hotTagsList.get(position))) {
                Utils.showTextToast("标签已存在!");
            } else {
                // p is the index the new tag will take, for example 2 when two tags are already
                // selected, and it is passed to the adapter's notify overload that takes a
                // position.
                int p = myTagsList.size();
                myTagsList.add(hotTagsList.get(position));
                gvMyTAdapter.notifyDataSetChanged(p);
                // Shows the selected section when a tag is added while it is hidden (8 is GONE).
                if (gvMyTags.getVisibility() == 8) {
                    showHideTagsView(tvSelectedTags, vTts_3, gvMyTags, 0);
                }
            }
        }
    }

    /**
     * Reads the tag at pos when the listener is built, at tap time, so the later removal goes by
     * value and not by index.
     */
    private AnimationListener animListener(final int pos) {
        final String tag = myTagsList.get(pos);
        return new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes the tag captured at tap time, whatever its current index.
                myTagsList.remove(tag);
                gvMyTAdapter.notifyDataSetChanged();
                // Hides the selected section once the last tag is removed; otherwise it stays
                // visible.
                if (myTagsList.isEmpty()) {
                    showHideTagsView(tvSelectedTags, vTts_3, gvMyTags, 8);
                } else {
                    showHideTagsView(tvSelectedTags, vTts_3, gvMyTags, 0);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // The back icon and the cancel text finish with different result codes, while the add icon
        // and the post button run the tag actions.
        switch (v.getId()) {
            case R.id.iv_topic_tags_set_back: {
                setResult(6937);
                finish();
                break;
            }
            case R.id.tv_topic_tags_section_cancle: {
                setResult(6938);
                finish();
                break;
            }
            case R.id.iv_add_custom_tags: {
                addCustomTags();
                break;
            }
            case R.id.btn_post_topic: {
                setMyTags();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Adds the text from the edit box as a tag after checking the limit, emptiness, length and
     * duplicates, in that order.
     */
    private void addCustomTags() {
        if (myTagsList.size() >= 5) {
            Utils.showTextToast("最多只能设置5个标签!");
        } else {
            // Removes ordinary and full-width spaces everywhere in the text, not just at the ends,
            // so "my tag" becomes "mytag" before the checks.
            String customTag = etTag.getText().toString().replace(" ", "")
                    .replace("　", "");

            // Length is counted in chars after stripping, so a blank entry is rejected as empty
            // and the cap is ten chars.
            if (customTag.length() < 1) {
                Utils.showTextToast("不能添加空标签!");
            } else if (customTag.length() > 10) {
                Utils.showTextToast("自定义标签应言简意赅，尽量不大于10个字符!");
            } else if (myTagsList.contains(customTag)) {
                Utils.showTextToast("标签已存在!");
                // Selects the duplicate text so that the next keystrokes replace it.
                etTag.selectAll();
            } else {
                int p = myTagsList.size();
                myTagsList.add(customTag);
                gvMyTAdapter.notifyDataSetChanged(p);
                etTag.setText("");
                if (myTagsList.isEmpty()) {
                    showHideTagsView(tvSelectedTags, vTts_3, gvMyTags, 8);
                } else {
                    showHideTagsView(tvSelectedTags, vTts_3, gvMyTags, 0);
                }
            }
        }
    }

    private void setMyTags() {
        // Needs at least one tag: ["java","android"] builds "java,android," and the trailing comma
        // is cut, giving "java,android".
        if (myTagsList.size() >= 1) {
            String tags = "";
            for (String str : myTagsList) {
                tags = tags + str + ",";
            }
            myTags = tags.substring(0, tags.length() - 1);
            postTopic();
        } else {
            Utils.showTextToast("请设置或选择帖子的标签!");
        }
    }

    private void postTopic() {
        // Hides the keyboard opened for the tag box before the progress dialog appears.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etTag.getWindowToken(), 0);

        StringBuilder url = new StringBuilder(Constants.MS_HOST
                + "/api/v3/bbs/create_topic?SessionId=");
        url.append(CSDNApp.getSessionId());
        // The log shows the fields as a query string, but the request sends them as form
        // parameters from getParams.
        Log.i("SetTopicTagActivity postTopic", Constants.MS_HOST
                + "/api/v3/bbs/create_topic?fid="
                + forum_id + "&t=" + tTitle + "&tag=" + myTags + "&p=" + point
                + "&bd=" + ForumFaceDAO.convertImgFace(tContent));
        // The progress dialog is closed on every path: the error listener, both response branches,
        // a JSON failure and an exception while building the request.
        Utils.showDialog(this, "帖子发布中……");
        try {
            StringRequest strReq = new StringRequest(Method.POST,
                    url.toString(), topicListener(), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.dismissDialog();
                    Utils.showTextToast("提交失败");
                }
            }) {
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    // The body goes through ForumFaceDAO.convertImgFace here as in the log, and
                    // point is sent as its decimal text.
                    Map<String, String> pMap = new HashMap<String, String>();
                    pMap.put("username", CSDNApp.getUserName());
                    pMap.put("title", tTitle);
                    pMap.put("body", ForumFaceDAO.convertImgFace(tContent));
                    pMap.put("point", point + "");
                    pMap.put("forum_id", forum_id);
                    pMap.put("tag", myTags);

                    // The sign is an MD5, via SecurityV2Util, of
                    // "title=<title>&forum_id=<id>&key=<stored key>" in exactly this order with
                    // raw values, so changing the order or the fields changes the digest.
                    StringBuffer unsign = new StringBuffer();
                    unsign.append("title=");
                    unsign.append(tTitle);
                    unsign.append("&forum_id=");
                    unsign.append(forum_id);
                    unsign.append("&key=");
                    unsign.append(LoginPrefs.getKey());
                    String sign = SecurityV2Util.getSignatureByMD5(unsign
                            .toString());

                    pMap.put("sign", sign);
                    return pMap;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>(super.getHeaders());
                    params.put("Content-Type",
                            "application/x-www-form-urlencoded");
                    return params;
                }

            };

            mQueue.add(strReq);
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.dismissDialog();
        }
    }

    private Response.Listener<String> topicListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("SetTopicTagActivity topicListener", response);
                try {
                    JSONObject js = new JSONObject(response);
                    // Success sets the same result code as cancel before finishing.
                    if (2000 == js.getInt("code")) {
                        Utils.showTextToast("发布成功!");
                        setResult(6938);
                        Utils.dismissDialog();
                        finish();
                    } else {
                        String msg = js.getString("message");
                        // A missing message and the literal text "null" both produce the generic
                        // failure toast.
                        if ("null".equals(msg) || null == msg) {
                            Utils.showTextToast("提交失败");
                        } else {
                            Utils.showTextToast(msg);
                        }
                        Utils.dismissDialog();
                    }
                } catch (JSONException e) {
                    Utils.dismissDialog();
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The system back key sets the same result code as the back icon, and the default handling
        // then finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(6937);
        }
        return super.onKeyDown(keyCode, event);
    }

    // 控制标签显示和隐藏view
    private void showHideTagsView(View tv, View lv, View gv, int Visbility) {
        // Applies one visibility to a section's header, second view and grid; for example
        // (tvHotTags, vTts_4, gvHotTags, 8) hides the hot section. vTts_3 is set afterwards: gone
        // when either list is empty, otherwise given the same value, which overrides lv when
        // vTts_3 was passed as lv.
        tv.setVisibility(Visbility);
        lv.setVisibility(Visbility);
        if (hotTagsList.isEmpty() || myTagsList.isEmpty()) {
            vTts_3.setVisibility(View.GONE);
        } else {
            vTts_3.setVisibility(Visbility);
        }
        gv.setVisibility(Visbility);
    }

}
