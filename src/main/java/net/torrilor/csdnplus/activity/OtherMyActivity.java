/*
 * Shows a profile page for the username passed in the intent extras, and tells the signed-in
 * user's own profile apart from someone else's. onCreate reads the extras, installs a four-entry
 * menu grid and calls refreshViews. refreshViews starts Volley requests for the score and rank
 * badges, for the follow relation (only when viewing another user) and for the avatar and
 * nickname. The callbacks store their results in rankScore, relation, relationStatus and
 * userDetails and update the views. The follow button acts on relationStatus as loadRelation last
 * set it, and a successful follow POST fetches the relation again.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.RankScoreChannel;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UserDetails;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.utils.ImageCacheHelper;
import net.torrilor.csdnplus.utils.NetUtils;

/**
 * Expects username, nickname and imageUrl extras; every request and every choice between own and
 * other profile is keyed on username.
 */
public class OtherMyActivity extends Activity {

    /**
     * Backed by MenuAdapter; a tap reaches onMenuItemClick with the adapter position.
     */
    @ViewInject(R.id.grid_sort)
    private GridView gridSort;

    /**
     * showRanks appends one square badge image per rank entry here.
     */
    @ViewInject(R.id.ll_rank)
    private LinearLayout rankLayout;

    /**
     * Hidden on the user's own profile and made visible for anyone else.
     */
    @ViewInject(R.id.privateinfo)
    private LinearLayout privateInfoLayout;

    /**
     * Only ever hidden here, for the own profile; for other users it keeps the visibility set in
     * the layout.
     */
    @ViewInject(R.id.flcbandsendinfo)
    private FrameLayout bandSendInfoLayout;

    @ViewInject(R.id.meImgage)
    private CircleImageView avatarView;

    @ViewInject(R.id.tv_nickname)
    private TextView nicknameView;

    @ViewInject(R.id.tv_discrip)
    private TextView descView;

    @ViewInject(R.id.llattention)
    private LinearLayout attentionLayout;

    @ViewInject(R.id.sendletter)
    private LinearLayout sendLetterLayout;

    /**
     * Shows rankScore.score as plain decimal text.
     */
    @ViewInject(R.id.tvcb)
    private TextView scoreView;


    /**
     * Stays null until a score response arrives with code 2000 and non-null data; refreshViews
     * treats null as "not loaded yet" and fetches.
     */
    private RankScoreChannel rankScore;


    /**
     * Page key for the analytics calls; onPageStart and onPageEnd must pass the same string.
     */
    private String pageName = "OtherMyActivity";


    public static String[] menuTitlesPadded = {
            "问答",
            "论坛",
            "关系",
            "资料",
            "",
            "",
    };

    /**
     * Its length (4) sets the grid count, and its order must match the position cases in getView
     * and onMenuItemClick.
     */
    public static String[] menuTitles = {
            "问答",
            "论坛",
            "关系",
            "资料",
    };

    // 图片资源
    public static int[] menuIcons = {

            R.drawable.myask_red,
            R.drawable.myfriend_red,
            R.drawable.mydata_red,
            R.drawable.my_more,

    };


    /**
     * Last relation returned with code 2000; it is null until then, or if the server sent no data.
     */
    private Relation relation = null;
    /**
     * Copied from relation by updateAttentionState; 0 and 2 mean "not followed" and 1 and 3 mean
     * "followed" for both the drawable and the click action, and it starts at 0, so an early tap
     * tries to follow.
     */
    private int relationStatus = 0;

    private String imageUrl = null;
    /**
     * Null when the extras lack it; isSelf is then false and "null" goes into the request URLs.
     */
    private String username = null;
    private String nickname = null;
    private UserDetails userDetails = null;

    /**
     * ViewUtils.inject must run before any annotated field is touched, and readIntentExtras must
     * run before refreshViews because isSelf and every URL read username.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_b);
        ViewUtils.inject(this);
		((RelativeLayout)findViewById(R.id.rl_other_go_main)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), MainSlidingActivity.class);
				startActivity(intent);
			}
		});
        // Keeps the soft keyboard closed when the page opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        readIntentExtras();
        setupGrid();
        refreshViews();

        MobclickAgent.updateOnlineConfig(this);
        // Turns off automatic activity tracking, so the manual page calls in onResume and onPause
        // are what gets counted.
        MobclickAgent.openActivityDurationTrack(false);
    }


    @Override
    public void onResume() {
        super.onResume();

        // 刷新昵称
        refreshNickname();

        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);

    }


    /**
     * A missing bundle or key leaves that field null; nothing is validated here.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            username = extras.getString("username");
            nickname = extras.getString("nickname");
            imageUrl=extras.getString("imageUrl");

        }
    }


    /**
     * Uses the nickname extra when it is non-empty, and otherwise asks CSDNApp for it by username
     * and writes it from the callback. Any exception is printed and swallowed, so the page stays
     * open with the old text.
     */
    private void refreshNickname() {

        try {
            if (nickname != null && !nickname.equals("")) {
                nicknameView.setText(nickname);
            } else {
                CSDNApp.fetchNickname(new CSDNApp.NicknameCallback() {
                    @Override
                    public void onNicknameLoaded(String nickname) {
                        NetUtils.setText(nicknameView, nickname);
                    }
                }, username);
            }
            NetUtils.refresh();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    private void setupGrid() {
        gridSort.setAdapter(new MenuAdapter());

    }

    /**
     * Null-safe: a null username counts as someone else's profile.
     */
    private boolean isSelf() {
        return username != null && username.equals(CSDNApp.getUsername());
    }

    /**
     * Form-encodes as UTF-8, e.g. "a b" becomes "a+b". Null passes through, and
     * StringBuffer.append then writes the four characters "null".
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException {
        return value == null ? null : URLEncoder.encode(value, "UTF-8");
    }

    /**
     * The score is fetched only while rankScore is null. In the other-user branch a cached score
     * redraws only the badges, not the score text.
     */
    private void refreshViews() {


        if (isSelf()) {
            privateInfoLayout.setVisibility(View.GONE);
            bandSendInfoLayout.setVisibility(View.GONE);
            if (rankScore == null) {
                loadScore();
            } else {
                scoreView.setText(Integer.toString(rankScore.score));
                showRanks();
            }
        } else {
            privateInfoLayout.setVisibility(View.VISIBLE);
            loadRelation();
            if (rankScore == null) {
                loadScore();
            } else {
                showRanks();
            }
        }


        // Fetch details once; when they are cached, redraw the avatar and nickname from them.
        if (userDetails == null) {
            loadUserDetails();
        } else {
            if (userDetails != null) {
                CSDNApp.imageLoader.displayImage(userDetails.avatar, avatarView, CSDNApp.displayOptions, CSDNApp.displayOptionsAlt);
                refreshNickname();
            }

        }

    }

    /**
     * The caller must ensure rankScore is non-null. A null or empty rank list adds nothing. Each
     * badge is screenWidth/32 pixels square with integer division, e.g. 1080 / 32 = 33.
     */
    private void showRanks() {
        if (rankScore.rank == null || rankScore.rank.size() <= 0) {
            return;
        } else {
            for (RankScoreChannel.Rank item : rankScore.rank) {
                NetworkImageView rankImageView = new NetworkImageView(this);
                rankImageView.setImageUrl(item.image_url, ImageCacheHelper.getInstance(this).getImageLoader());
                rankLayout.addView(rankImageView, CSDNApp.screenWidth / 32, CSDNApp.screenWidth / 32);
            }
        }
    }

    /**
     * A null result does not overwrite earlier details, so the avatar and nickname are redrawn
     * from whatever was last loaded. The two option sets go to the shared image loader.
     */
    public void loadUserDetails() {
        CSDNApp.fetchUserDetails(new CSDNApp.UserDetailsCallback() {
            @Override
            public void onUserDetailsLoaded(UserDetails userDetails) {
                if (userDetails != null) {
                    OtherMyActivity.this.userDetails = userDetails;
                }

                if (OtherMyActivity.this.userDetails != null) {
                    CSDNApp.imageLoader.displayImage(OtherMyActivity.this.userDetails.avatar, avatarView, CSDNApp.displayOptions, CSDNApp.displayOptionsAlt);
                    refreshNickname();
                }

            }
        }, username);
    }

    @OnClick(R.id.goback)
    public void SlidBackOnClick(View view) {
        finish();
    }

    /**
     * The viewed user is the recipient and the signed-in user the sender; imageUrl is forwarded
     * from this page's extras and may be null.
     */
    @OnClick(R.id.sendletter)
    public void SendLetterOnClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("to_username", username);
        bundle.putString("username", CSDNApp.getUsername());
        bundle.putString("imageUrl", imageUrl);
        Intent intent = new Intent(OtherMyActivity.this, ChatActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.llattention)
    public void AttentionOnClick(View view) {
        // The background changes at once, before any server reply. States 0 and 2 send a follow
        // request, states 1 and 3 only toast "already followed", and other values do nothing.
        switch (relationStatus) {
            case 0:
                attentionLayout.setBackgroundResource(R.drawable.my_send_attention);
                followUser();
                break;
            case 1:
                attentionLayout.setBackgroundResource(R.drawable.my_send_haveattention);
                NetUtils.showToast("已关注");
                break;
            case 2:
                attentionLayout.setBackgroundResource(R.drawable.my_send_attention);
                followUser();
                break;
            case 3:
                attentionLayout.setBackgroundResource(R.drawable.my_send_haveattention);
                NetUtils.showToast("已关注");
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.firstnicikname)
    public void EditNickNameOnClick(View view) {
        showEditNicknameDialog();
    }

    @OnItemClick(R.id.grid_sort)
    public void onMenuItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

        // Positions follow menuTitles: ask, forum, relations, profile data.
        switch (position) {

            case 0:// 问答
            {
                Bundle bundle = new Bundle();
                bundle.putString("username", username);
                Intent intent = new Intent(this, MyAskActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;

            case 1: // 论坛
            {
                Intent intent = new Intent(this, OurForumActivity.class);
                // The forum screen gets a different label for own and other profiles, and receives
                // the username only for other users.
                if (isSelf()) {
                    intent.putExtra("whoForm", "我的论坛");
                } else {
                    intent.putExtra("whoForm", "Ta的论坛");
                    intent.putExtra("userName", username);
                }

                startActivity(intent);
            }
            break;

            case 2: //关系
            {
                Bundle bundle = new Bundle();
                bundle.putString("username", username);
                Intent intent = new Intent(this, MyRelationshipActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;

            case 3: //他的资料
            {
                Bundle bundle = new Bundle();
                // The "his" marker is sent even when isSelf is true.
                bundle.putString("from", "his");
                bundle.putString("username", username);
                Intent intent = new Intent(this, HomePageActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;


            default:
                break;

        }
    }

    /**
     * The child views are looked up after show(), once the dialog has installed its content view.
     * Both buttons only dismiss the dialog.
     */
    private void showEditNicknameDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View gridView = LayoutInflater.from(this).inflate(R.layout.edit_nickname_dialog, null);
        dialog.setView(gridView, 0, 0, 0, 0);
        dialog.show();

        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        TextView confirmButton = (TextView) dialog.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }


    /**
     * Gives one cell per menuTitles entry, each with a title and an icon chosen by position.
     */
    public class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return menuTitles.length;
        }


        @Override
        public Object getItem(int position) {
            return menuTitles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a cell only when there is no recycled view, and keeps its child lookups in
            // the view tag so recycled cells skip findViewById.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(OtherMyActivity.this,
                        R.layout.fragment_layout_my_item, null);

                holder.titleView = (TextView) convertView.findViewById(R.id.tv_sort);
                holder.iconView = (ImageView) convertView
                        .findViewById(R.id.iv_head);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleView.setText(menuTitles[position]);
            // Resets visibility first, because a recycled cell may have been made invisible for
            // another position.
            holder.iconView.setVisibility(View.VISIBLE);

            if (position == 4 || position == 5) {
                holder.titleView.setVisibility(View.GONE);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(menuTitles[position]);

            }

            // Icons are picked by position, so reordering menuTitles needs matching changes here
            // and in onMenuItemClick.
            switch (position) {
                case 0:
                    holder.iconView.setImageResource(R.drawable.my_ask_btn_selector);
                    break;
                case 1:
                    holder.iconView.setImageResource(R.drawable.my_bbs_btn_selector);
                    break;
                case 2:
                    holder.iconView.setImageResource(R.drawable.my_friends_btn_selector);
                    break;
                case 3:
                    holder.iconView.setImageResource(R.drawable.my_data_btn_selector);
                    break;
                case 4:
                    holder.iconView.setImageResource(R.drawable.my_more);
                    break;
                case 5:
                    holder.iconView.setVisibility(View.INVISIBLE);
                    break;
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView titleView;
            private ImageView iconView;
        }
    }

    /**
     * Sends a GET to MS_HOST/uc with the session id and the encoded username as query parameters.
     * Offline, it shows the network-error toast and sends nothing. Build or parse failures are
     * printed and swallowed.
     */
    public void loadScore() {

        try {
            if (NetUtils.isNetworkAvailable(this)) {
                String url = new StringBuffer(net.torrilor.csdnplus.utils.Constants.MS_HOST).append("/uc").append("?SessionId=")
                        .append(CSDNApp.getSessionId()).append("&username=").append(encodeParam(username)).toString();

                // With the raw Listener type the response comes as Object and is cast back to
                // String.
                StringRequest jsObjRequest = new StringRequest(Request.Method.GET, url, new Response.Listener() {

                    @Override
                    public void onResponse(Object response) {

                        parseScore((String) response);
                    }

                    public void parseScore(String result) {

                        try {
                            Gson gson = new Gson();
                            ResponseResult<RankScoreChannel> responseResult = gson.fromJson(result, new TypeToken<ResponseResult<RankScoreChannel>>() {
                            }.getType());

                            // Only code 2000 with a data object is applied; any other reply leaves
                            // rankScore null, so the next refreshViews asks again.
                            if (responseResult.getCode() == 2000 && responseResult.data != null) {
                                OtherMyActivity.this.rankScore = responseResult.data;
                                scoreView.setText(Integer.toString(rankScore.score));
                                showRanks();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        // The error is only logged; the score view keeps its text.
                        Log.e("TAG", error.getMessage(), error);
                    }
                });
                CSDNApp.requestQueue.add(jsObjRequest);
            } else {


                NetUtils.showToast(getResources().getString(R.string.network_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * POSTs with the target in username and the current user in fans, both in the query string.
     */
    private void followUser() {

        try {
            if (NetUtils.isNetworkAvailable(this)) {
                StringBuffer url = new StringBuffer(net.torrilor.csdnplus.utils.Constants.MS_HOST);
                url.append("/api/user/doFollow").append("?username=").append(encodeParam(username)).append("&fans=").append(encodeParam(CSDNApp.getUsername()));


                StringRequest jsObjRequest = new StringRequest(Request.Method.POST, url.toString(), new Response.Listener() {

                    @Override
                    public void onResponse(Object response) {

                        parseFollow((String) response);
                    }

                    public void parseFollow(String result) {

                        try {
                            Gson gson = new Gson();
                            ResponseResult<Relation> responseResult = gson.fromJson(result, new TypeToken<ResponseResult<Relation>>() {
                            }.getType());

                            // On success the relation is re-fetched so the button shows the
                            // server's state. A reply without a data object throws at getMsg,
                            // inside the try, and is only printed.
                            if (responseResult.getCode() == 2000) {
                                Relation relation = responseResult.getData();

                                // 重新获取关系
                                loadRelation();

                                Toast.makeText(OtherMyActivity.this, relation.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                    }
                });
                CSDNApp.requestQueue.add(jsObjRequest);
            } else {


                NetUtils.showToast(getResources().getString(R.string.network_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Unlike loadScore, this request sends the session id as a SessionId header rather than in the
     * query string.
     */
    private void loadRelation() {

        try {
            if (NetUtils.isNetworkAvailable(this)) {
                StringBuffer url = new StringBuffer(net.torrilor.csdnplus.utils.Constants.MS_HOST);
                url.append("/api/user/relation").append("?username=").append(encodeParam(username));
                StringRequest jsObjRequest = new StringRequest(Request.Method.GET, url.toString(), new Response.Listener() {

                    @Override
                    public void onResponse(Object response) {

                        parseRelation((String) response);
                    }

                    public void parseRelation(String result) {

                        try {
                            Gson gson = new Gson();
                            ResponseResult<Relation> responseResult = gson.fromJson(result, new TypeToken<ResponseResult<Relation>>() {
                            }.getType());

                            if (responseResult.getCode() == 2000) {
                                // Stored even when data is null; updateAttentionState then changes
                                // nothing.
                                relation = responseResult.getData();
                                updateAttentionState();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("SessionId", CSDNApp.getSessionId());
                        return headers;
                    }

                };

                CSDNApp.requestQueue.add(jsObjRequest);
            } else {


                NetUtils.showToast(getResources().getString(R.string.network_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies only to other users' profiles and only when succ is 1; otherwise relationStatus and
     * the background keep their earlier values. The status-to-drawable mapping must stay the same
     * as in AttentionOnClick.
     */
    private void updateAttentionState() {
        if (!isSelf() && relation != null && relation.getSucc() == 1) {
            relationStatus = relation.getStatus();

            switch (relationStatus) {
                case 0:
                    attentionLayout.setBackgroundResource(R.drawable.my_send_attention);
                    break;
                case 1:
                    attentionLayout.setBackgroundResource(R.drawable.my_send_haveattention);
                    break;
                case 2:
                    attentionLayout.setBackgroundResource(R.drawable.my_send_attention);
                    break;
                case 3:
                    attentionLayout.setBackgroundResource(R.drawable.my_send_haveattention);
                    break;
                default:
                    break;
            }
        }
    }


}
