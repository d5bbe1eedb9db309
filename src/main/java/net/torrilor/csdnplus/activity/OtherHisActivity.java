/*
 * Shows another user's profile page, identified by the username, nickname and avatar URL extras of
 * the launching intent. After init binds the views and the skill grid, setView starts several
 * network requests side by side: user details, follow relation, rank badges, skill tags, counters
 * and the headline count. Each callback fills its own views and scrolls back to the top. Shared
 * fields such as HisUserDetails, relation, nickname and blogNums start empty and are filled
 * whenever their reply lands, in any order. Follow taps read and replace relation, and closing the
 * page may notify a static listener when whetherModifyFlag is set.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.HttpInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AskBbsCount;
import net.torrilor.csdnplus.bean.ProfileInfo;
import net.torrilor.csdnplus.bean.RankScoreChannel;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UserDetails;
import net.torrilor.csdnplus.bean.UserinfoCount;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.NoScrollGridView;
import net.torrilor.csdnplus.http.BlogRequestData;
import net.torrilor.csdnplus.http.ReadTopicRequestData;
import net.torrilor.csdnplus.http.RequestData;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Mark;
import net.torrilor.csdnplus.utils.Utils;
import net.torrilor.csdnplus.utils.VolleyTool;

/**
 * Extends SwipeBackActivity, so the page can also be dismissed by the swipe-back gesture, besides
 * the back arrow and the Back key handled below.
 */
public class OtherHisActivity extends SwipeBackActivity {
    /**
     * Also names this page in the MobclickAgent onPageStart and onPageEnd calls, so renaming it
     * changes the reported page name.
     */
    private String TAG = "OtherHisActivity";
    /**
     * Holds the latest relation from requestRelation or from a follow or unfollow reply. It stays
     * null until one of them succeeds, and while it is null a follow tap only records the tap
     * time.
     */
    private Relation relation = null;
    /**
     * Per page, so each profile keeps the avatar URL that SendLetterOnClick passes to the chat.
     */
    private String imageUrl = null;
    /**
     * Static, so it outlives this page. Any follow tap sets it, and closeActivity clears it only
     * when the listener answers true, so it can carry over to the next profile page that is
     * opened.
     */
    public static boolean whetherModifyFlag = false;
    /**
     * Static listener told "refresh" on close after a follow tap. This class only reads it, so
     * whoever assigns it decides when it goes away.
     */
    public static OtherHisActivityListener mOtherHisActivityListener = null;
    /**
     * Copied from relation in setRelation, which is also the only place that reads it.
     */
    private int status = 0;// 0 没有关系 1已经关注 2他是你的粉丝 3互相关注
    @ViewInject(R.id.meImgage)
    private CircleImageView meImgage;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    /**
     * Assigned only from a rank reply with code 2000 and non-null data, right before
     * setRankScoreChannel reads it without a null check.
     */
    private RankScoreChannel mRankScoreChannel;
    @ViewInject(R.id.ll_rank)
    private LinearLayout llrank;
    @ViewInject(R.id.hs_rank)
    private HorizontalScrollView hs_rank;
    @ViewInject(R.id.iv_attention)
    private ImageView iv_attention;
    @ViewInject(R.id.llhead)
    private LinearLayout llhead;
    @ViewInject(R.id.gv_edit_rss_tag)
    private NoScrollGridView gv_edit_rss_tag;
    @ViewInject(R.id.tv_visitor_num)
    private TextView tv_visitor_num;
    @ViewInject(R.id.tv_fans_num)
    private TextView tv_fans_num;
    @ViewInject(R.id.tv_follow_num)
    private TextView tv_follow_num;
    @ViewInject(R.id.tv_his_blog_count)
    private TextView tvBcount;
    @ViewInject(R.id.tv_his_headline_count)
    private TextView tv_his_headline_count;
    @ViewInject(R.id.attention)
    private TextView attention;
    @ViewInject(R.id.mine)
    private TextView mine;
    @ViewInject(R.id.privateinfo)
    private LinearLayout privateinfo;
    @ViewInject(R.id.rlslidBack)
    private RelativeLayout rlslidBack;
    @ViewInject(R.id.his_blog)
    private LinearLayout his_blog;
    @ViewInject(R.id.his_ask)
    private LinearLayout his_ask;
    @ViewInject(R.id.his_forum)
    private LinearLayout his_forum;
    @ViewInject(R.id.questionsanswers)
    private TextView questionsanswers;
    @ViewInject(R.id.questionsanswersCount)
    private TextView questionsanswersCount;
    @ViewInject(R.id.topicsreply)
    private TextView topicsreply;
    @ViewInject(R.id.topicsreplyCount)
    private TextView topicsreplyCount;
    @ViewInject(R.id.rlhome)
    private RelativeLayout rlhome;
    @ViewInject(R.id.sendletter)
    private LinearLayout sendletter;
    @ViewInject(R.id.tv_sentletter)
    private TextView tv_sentletter;
    @ViewInject(R.id.llattention)
    private LinearLayout llattention;

    // 博客专家信息
    @ViewInject(R.id.llexperts_descrip)
    private LinearLayout llexperts_descrip;
    @ViewInject(R.id.tvexperts_descrip)
    private TextView tvexperts_descrip;
    @ViewInject(R.id.experts_descrip)
    private TextView tvexperts_realname;

    /**
     * -1 means no blog count has arrived yet; OnBlogClick opens the blog list only once a count of
     * 0 or more is stored.
     */
    private int blogNums = -1;

    private Activity activity;
    private Resources re;
    private String userName = null;
    private String nickname = null;
    /**
     * Filled by requestHisUserDetails; a null reply keeps whatever an earlier reply stored.
     */
    private UserDetails HisUserDetails = null;
    /**
     * The adapter is handed this same list, so the profile callback changes the grid by editing
     * this list and then notifying the adapter.
     */
    private List<String> skillTags = new ArrayList<String>();
    public SkillTagAdapter skillTagAdapter;
    @ViewInject(R.id.sv_my_b)
    private ScrollView sv;
    /**
     * Time of the last follow tap that got through the throttle; null until then, so the first tap
     * is never refused.
     */
    private Date lastDate = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The day and night layouts are injected against the same ids, so both must define every
        // view used here.
        if (CSDNApp.isDayFlag)
            setContentView(R.layout.layout_my_b_new);
        else
            setContentView(R.layout.layout_my_b_new_night);
        ViewUtils.inject(this);
        init();
        getInfo();
        setView();
        // 友盟
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. If getInfo's nickname request has already landed, the cached name
        // is shown; otherwise setNickName makes a request of its own.
        setNickName();
        // 友盟
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    /**
     * Only setGridViewEmpty calls this, after a profile reply. Until then blogNums stays
     * -1 and the blog button only shows a toast.
     */
    private void getBlogCounts() {
        BlogRequestData.requestBlogCounts(this, userName, new BlogRequestData.BlogCountsCallback() {

            @Override
            public void blogCounts(int blogCoutns, int isExpert, String expertDecription, String realName) {
                // Stored before the expert views are touched, so the blog button works even if the
                // code below throws.
                blogNums = blogCoutns;
                tvBcount.setText(blogCoutns + "");
                try {
                    // equals is called on the reply's description, so a null description throws
                    // and is caught below, leaving the expert block as it was. If isExpert is
                    // neither 0 nor 1 and the description is non-empty, neither branch changes
                    // anything.
                    if (isExpert == 0 || expertDecription.equals("")) {
                        llexperts_descrip.setVisibility(View.GONE);
                    } else {
                        if (isExpert == 1) {
                            // 是专家
                            llexperts_descrip.setVisibility(View.VISIBLE);
                            // Example: a real name "X" gives the label "博客专家-X"; a null or empty
                            // name gives the plain label.
                            if (realName != null && !realName.isEmpty()) {
                                tvexperts_realname.setText("博客专家-" + realName);
                            } else
                                tvexperts_realname.setText("博客专家");
                            tvexperts_descrip.setText(expertDecription);
                            // Keeps the page at the top after the expert block becomes visible.
                            sv.fullScroll(ScrollView.FOCUS_UP);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.tv_follow_num)
    public void OnFollowClick(View view) {
        startMyRelationship(0);
    }

    @OnClick(R.id.tv_fans_num)
    public void OnFansClick(View view) {
        startMyRelationship(1);
    }

    @OnClick(R.id.tv_visitor_num)
    public void OnVisitorClick(View view) {
        startMyRelationship(2);
    }

    /**
     * Opens the relationship list for userName. position is 0 from the follow count, 1 from the
     * fans count and 2 from the visitor count, as passed by the three click handlers above.
     */
    private void startMyRelationship(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("username", userName);
        bundle.putInt("position", position);
        Intent intent = new Intent(activity, MyRelationshipActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 初始化一些东西
    private void init() {
        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();// 友盟
        // Kept so inner callbacks and the adapter can use this page as a Context.
        activity = this;
        re = getResources();
        // The adapter wraps skillTags itself, not a copy, so later edits to that list appear after
        // notifyDataSetChanged.
        if (CSDNApp.isDayFlag)
            skillTagAdapter = new SkillTagAdapter(skillTags, R.layout.gridview_item_mytag);
        else
            skillTagAdapter = new SkillTagAdapter(skillTags, R.layout.gridview_item_mytag_night);
        gv_edit_rss_tag.setAdapter(skillTagAdapter);
    }

    private void getInfo() {
        // Without extras, userName, nickname and imageUrl all stay null, and every request then
        // sends a null username.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            userName = bundle.getString("username");
            nickname = bundle.getString("nickname");
            imageUrl = bundle.getString("imageUrl");
        }

        // When no nickname was passed, one is fetched; an empty or null reply falls back to
        // userName. The callback only sets the field, so the name appears on a later setNickName
        // call, such as the next onResume or a user details reply.
        if (nickname == null || nickname.equals("")) {
                RequestData2.requestNickName(this, new RequestData2.NickNameCallback() {

                    @Override
                    public void nickname(String nickname) {
                        if (nickname != null && !nickname.isEmpty())
                            OtherHisActivity.this.nickname = nickname;
                        else
                            OtherHisActivity.this.nickname = userName;
                    }
                }, userName);

        }
    }

    /**
     * Shows the cached nickname in both name views, or fetches it. Unlike the fetch in getInfo,
     * this callback stores the reply even when it is empty and renders it as HTML.
     */
    private void setNickName() {
        try {
            if (nickname != null && !nickname.equals("")) {
                tv_name.setText(nickname);
                mine.setText(nickname);
            } else {
                    RequestData2.requestNickName(this, new RequestData2.NickNameCallback() {

                        @Override
                        public void nickname(String nickname) {
                            OtherHisActivity.this.nickname = nickname;
                            Utils.setHtmlToTextView(tv_name, nickname);
                            Utils.setHtmlToTextView(mine, nickname);
                            sv.fullScroll(ScrollView.FOCUS_UP);
                        }
                    }, userName);
            }
            // Dismisses a shared progress dialog; setGeekCount dismisses it as well, so whichever
            // of the two runs first closes it.
            Utils.dismissDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Starts every profile request at once. None waits for another, except that the profile reply
     * goes on to start the blog count through setGridViewEmpty.
     */
    private void setView() {
        setPersonInfo();
        requestRelation();
        setDetaiRankScoreChannel();
        setProfileInfo();
        setUserinfoCount();
        setQATRCount();
        setGeekCount();
    }

    // 设置个人信息
    private void setPersonInfo() {
        try {
            // Hides privateinfo when the profile belongs to the signed-in user. getUserName() is
            // dereferenced here, so a null current user throws and is caught below, leaving
            // privateinfo as laid out.
            if (CSDNApp.getUserName().equals(userName))
                privateinfo.setVisibility(View.GONE);
            else
                privateinfo.setVisibility(View.VISIBLE);

            // 设置头像
            if (HisUserDetails == null) {
                requestHisUserDetails();
            } else if (HisUserDetails != null) {
                CSDNApp.imageLoader.displayImage(HisUserDetails.avatar, meImgage, CSDNApp.options1,
                        CSDNApp.animateFirstListener);
                setNickName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * During setView, HisUserDetails is still null here, because setPersonInfo's request has not
     * answered yet. So a second detail request goes out, and each reply redraws the avatar and
     * name. The rank request is sent either way.
     */
    private void setDetaiRankScoreChannel() {
        if (HisUserDetails == null) {
            requestHisUserDetails();
        } else {
            setPersonInfo();
        }

        requestRankScoreChannel();
    }

    /**
     * Rebuilds the badge row with one NetworkImageView per rank entry. A null or empty list leaves
     * the old row in place, but the scroll to the top still happens.
     */
    private void setRankScoreChannel() {
        if (mRankScoreChannel.rank != null && mRankScoreChannel.rank.size() > 0) {
            llrank.removeAllViews();
            llrank.invalidate();
            for (RankScoreChannel.Rank rank : mRankScoreChannel.rank) {
                NetworkImageView image = new NetworkImageView(this);
                image.setImageUrl(rank.image_url, VolleyTool.getInstance(this).getmImageLoader());
                // Each badge is a square sized from the screen height, e.g. 1920 / 32 = 60 px per
                // side.
                llrank.addView(image, CSDNApp.screenHeight / 32, CSDNApp.screenHeight / 32);
            }
        }
        sv.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * On a reply, the avatar is loaded and the name refreshed. A null reply still redraws from
     * earlier details if any exist, and does nothing if none do.
     */
    public void requestHisUserDetails() {
            RequestData2.requestUserDetail(this, new RequestData2.UserDetailCallback() {

                @Override
                public void userdetail(UserDetails userDetails) {
                    if (userDetails != null)
                        HisUserDetails = userDetails;
                    if (HisUserDetails != null) {
                        CSDNApp.imageLoader.displayImage(HisUserDetails.avatar, meImgage, CSDNApp.options,
                                CSDNApp.animateFirstListener);
                        setNickName();
                    }
                }
            }, userName);
    }

    private void setProfileInfo() {
                // Splits the comma-separated skills into tags, dropping empty pieces, e.g.
                // "java,,android" gives [java, android]. A reply without skills keeps the old
                // tags. The adapter is notified and setGridViewEmpty runs on every reply,
                // including a null one.
                RequestData.getProfileInfoResponse(activity, new RequestData.ProfileInfoCallback() {

                    @Override
                    public void profileInfoCallback(ProfileInfo profileInfo) {
                        try {
                            if (profileInfo != null && !profileInfo.equals("") && profileInfo.getSkills() != null) {
                                skillTags.clear();
                                String[] skillArr = profileInfo.getSkills().split(",");
                                for (String skill : skillArr) {
                                    if (!skill.equals(""))
                                        skillTags.add(skill);
                                }
                            }
                            skillTagAdapter.notifyDataSetChanged();
                            setGridViewEmpty();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }, userName);
            }

    // 视图设为空
    private void setGridViewEmpty() {
        // Builds a "no skills" label and registers it as the grid's empty view. Each call adds
        // another label to the grid's parent.
        TextView emptyView = new TextView(activity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(lp);
        emptyView.setText("未填写技能");
        emptyView.setPadding(40, 40, 0, 0);
        emptyView.setGravity(Gravity.CENTER_VERTICAL);
        // The grid is set GONE here whatever the number of parsed tags.
        gv_edit_rss_tag.setVisibility(View.GONE);
        ((ViewGroup) gv_edit_rss_tag.getParent()).addView(emptyView);
        gv_edit_rss_tag.setEmptyView(emptyView);
        sv.fullScroll(ScrollView.FOCUS_UP);
        // The blog count is chained here, so it starts only after a profile reply. If that reply
        // never arrives, blogNums stays -1 and the blog button keeps showing its toast.
        getBlogCounts();
    }

    // 设置用户信息
    private void setUserinfoCount() {
                // Each count falls back to "0" when it is null or empty, e.g. a visitor_num of ""
                // shows 0. getData() is read without a null check, so a reply without data, or a
                // null reply, throws inside this callback before any view is set.
                RequestData.getUserinfoCountResponse(activity, userName,
                        new RequestData.UserinfoCountCallback() {

                            @Override
                            public void userinfoCount(UserinfoCount userinfoCount) {
                                Log.e("visitor_num===========================",
                                        String.valueOf(userinfoCount.getData().visitor_num));
                                Log.e("fans_num===========================", String.valueOf(userinfoCount.getData().fans_num));
                                Log.e("follow_num===========================", String.valueOf(userinfoCount.getData().follow_num));
                                String visitor_num = userinfoCount.getData().visitor_num != null
                                        && !userinfoCount.getData().visitor_num.isEmpty() ? userinfoCount.getData().visitor_num
                                        : "0";
                                tv_visitor_num.setText(visitor_num);
                                String fans_num = userinfoCount.getData().fans_num != null
                                        && !userinfoCount.getData().fans_num.isEmpty() ? userinfoCount.getData().fans_num
                                        : "0";
                                tv_fans_num.setText(fans_num);
                                String follow_num = userinfoCount.getData().follow_num != null
                                        && !userinfoCount.getData().follow_num.isEmpty() ? userinfoCount.getData().follow_num
                                        : "0";
                                tv_follow_num.setText(follow_num);
                                Log.e("visitor_num555555555555555555555", visitor_num);
                                Log.e("fans_num555555555555555555555", fans_num);
                                Log.e("follow_num555555555555555555555", follow_num);
                                sv.fullScroll(ScrollView.FOCUS_UP);
                            }

                        });
            }

    // 问答和讨论数量
    private void setQATRCount() {
                // A null reply shows 0 in all four views. Otherwise the question, answer, topic
                // and reply counts are written as decimal strings.
                RequestData.getAskBbsCountResponse(activity, userName,
                        new RequestData.AskBbsCountCallback() {

                            @Override
                            public void askBbsCount(AskBbsCount askBbsCount) {
                                if (askBbsCount != null) {
                                    questionsanswers.setText(Integer.toString(askBbsCount.getQuestionsShowableCount()));
                                    questionsanswersCount.setText(Integer.toString(askBbsCount.getAnswersShowableCount()));
                                    topicsreply.setText(Integer.toString(askBbsCount.getTopicsCount()));
                                    topicsreplyCount.setText(Integer.toString(askBbsCount.getReplyCount()));
                                } else {
                                    questionsanswers.setText("0");
                                    questionsanswersCount.setText("0");
                                    topicsreply.setText("0");
                                    topicsreplyCount.setText("0");
                                }
                                sv.fullScroll(ScrollView.FOCUS_UP);
                            }

                        });
            }

    // 资讯数量
    private void setGeekCount() {
                // Shows the reply string as it is, or "0" when it is null, then dismisses the
                // shared progress dialog whichever way the text was set.
                ReadTopicRequestData.getGeekCountByUsernameResponse(activity, userName,
                        new HttpInterface.GeekCountByUsernameCallback() {

                            @Override
                            public void geekCountByUsernameCallback(String geekCountByUsernameCallback) {
                                try {
                                    if (geekCountByUsernameCallback != null)
                                        tv_his_headline_count.setText(geekCountByUsernameCallback);
                                    else
                                        tv_his_headline_count.setText("0");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                Utils.dismissDialog();
                            }

                        });
            }

    /**
     * The back arrow and the Back key both go through closeActivity.
     */
    @OnClick(R.id.rlslidBack)
    public void SlidBackOnClick(View view) {
        closeActivity();
    }

    /**
     * Only Back closes the page, returning false to leave the event unconsumed. Other keys get
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When a follow tap happened and a listener is registered, the listener is told "refresh", and
     * only a true answer clears the flag. The page finishes in every case, whether or not the
     * listener answered true.
     */
    private void closeActivity() {
        if (whetherModifyFlag) {
            if (mOtherHisActivityListener != null) {
                boolean b = mOtherHisActivityListener.otherHisActivityListener("refresh");
                if (b) {
                    whetherModifyFlag = false;
                    finish();
                }
            }
        }
        finish();
    }

    /**
     * 详细个人资料按钮
     *
     * @param view
     */
    @OnClick(R.id.llhead)
    public void HeadOnClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("nickname", nickname);
        bundle.putString("username", userName);
        Intent intent = new Intent(this, ShowHisCVActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 回到首页按钮
     *
     * @param view
     */
    @OnClick(R.id.rlhome)
    public void OnGoHomeClick(View view) {
        // Opens the main screen with a plain intent carrying no extras or flags.
        startActivity(new Intent(getApplicationContext(), MainSlidingActivity.class));
    }

    /**
     * 问答按钮
     *
     * @param view
     */
    @OnClick(R.id.his_ask)
    public void OnAskClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("username", userName);
        bundle.putString("nickname", nickname);
        Intent intent = new Intent(this, MyAskActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 资讯按钮
     *
     * @param view
     */
    @OnClick(R.id.tv_his_headline_count)
    public void OnHeadlineClick(View view) {
        startMyHeadline();
    }

    /**
     *
     * 博客按钮
     *
     * @param view
     */
    @OnClick(R.id.his_blog)
    public void OnBlogClick(View view) {
        // The analytics event is logged before blogNums is checked, so taps made while the count
        // is still loading are counted too.
        MobclickAgent.onEvent(this, "blog_list_from_ta");
        if (blogNums > -1) {
            Intent intent = new Intent(this, BlogActivity.class);
            intent.putExtra("whoBlog", "Ta的博客");
            intent.putExtra("userName", userName);
            intent.putExtra("nickname", nickname);
            startActivity(intent);
        } else if (blogNums == -1) {
            Utils.showTextToast("正在获取博客数量");
        }
    }

    /**
     * 论坛按钮
     *
     * @param view
     */
    @OnClick(R.id.his_forum)
    public void OnForumClick(View view) {
        Intent intent = new Intent(this, OurForumActivity.class);

        // For the signed-in user's own forum, only the title is sent; for anyone else, userName
        // and nickname go along with it.
        if (Utils.isMyself(userName)) {
            intent.putExtra("whoForm", "我的论坛");
        } else {
            intent.putExtra("whoForm", "Ta的论坛");
            intent.putExtra("userName", userName);
            intent.putExtra("nickname", nickname);
        }
        startActivity(intent);
    }

    /**
     * 私信按钮
     *
     * @param view
     */
    @OnClick(R.id.sendletter)
    public void SendLetterOnClick(View view) {
        // The chat gets both ends: to_username is this profile and username is the current user.
        // imageUrl is the avatar passed in by the launching intent, not the one from
        // HisUserDetails.
        Bundle bundle = new Bundle();
        bundle.putString("to_username", userName);
        bundle.putString("username", CSDNApp.getUserName());
        bundle.putString("imageUrl", imageUrl);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     *
     * 关注或关注取消
     *
     * @param view
     */
    @OnClick(R.id.llattention)
    public void AttentionOnClick(View view) {
        // Set before the throttle check, so even a refused tap makes closeActivity notify the
        // listener.
        whetherModifyFlag = true;
        // A tap is refused with a toast whenever is1Minute reports false for the last accepted
        // time and now. The first tap always passes, because lastDate is still null.
        if (lastDate != null && !DateConverter.is1Minute(lastDate, new Date())) {
            Utils.showTextToast(activity.getResources().getString(R.string.click_more));
        } else {
            // The time is recorded before relation is checked, so a tap made while relation is
            // null still starts a new throttle window.
            lastDate = new Date();
            // Status 0 or 2 sends a follow, and 1 or 3 sends an unfollow. Without a successful
            // relation, or with any other status, no request is sent.
            if (relation != null && relation.getSucc() == 1) {
                if (relation.getStatus() == 0 || relation.getStatus() == 2) {
                    requestAttention();
                } else if (relation.getStatus() == 1 || relation.getStatus() == 3) {
                    requestUnAttention();
                }
            }
        }
    }

    /**
     * Opens the headline list for this user, always with position 0.
     */
    private void startMyHeadline() {
        Bundle bundle = new Bundle();
        bundle.putString("username", userName);
        bundle.putString("nickname", nickname);
        bundle.putInt("position", 0);
        Intent intent = new Intent(activity, MyHeadLineActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 请求用户启用的频道
     */
    public void requestRankScoreChannel() {
        // GETs the user's rank channel with SessionId and username in the query. A reply with code
        // 2000 and non-null data is stored and drawn. Other replies and parse errors change
        // nothing, and network errors are only logged.
        String url;
        try {
            if (Utils.isConnect(this)) {
                url = new StringBuilder(Constants.MS_HOST).append("/uc?")
                        .append("SessionId=").append(CSDNApp.getSessionId())
                        .append("&").append("username=").append(userName)
                        .toString();
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String t) {
                                try {
                                    Gson gson = new Gson();
                                    ResponseResult<RankScoreChannel> ret = gson.fromJson(t,
                                            new TypeToken<ResponseResult<RankScoreChannel>>() {
                                            }.getType());
                                    if (ret.getCode() == 2000 && ret.data != null) {
                                        mRankScoreChannel = ret.data;
                                        setRankScoreChannel();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                    }
                });
                CSDNApp.mQueue.add(stringRequest);
            } else {
                Utils.showTextToast(getResources().getString(R.string.network_error));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 关注
     */
    private void requestAttention() {
        String url;
        try {
            if (Utils.isConnect(this)) {
                // POSTs the follow with every parameter in the query string: the profile's
                // username, the session and the current user as fans.
                url = new StringBuffer(Constants.MS_HOST)
                        .append("/api/user/doFollow")
                        .append("?username=").append(userName).append("&SessionId=")
                        .append(CSDNApp.getSessionId()).append("&fans=").append(CSDNApp.getUserName()).toString();
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String t) {
                                try {
                                    Gson gson = new Gson();
                                    ResponseResult<Relation> ret = gson.fromJson(t,
                                            new TypeToken<ResponseResult<Relation>>() {
                                            }.getType());
                                    if (ret.getCode() == 2000) {
                                        Relation r = ret.getData();
                                        // Set on every code 2000 reply, before succ is checked, so
                                        // it is raised even when the follow did not succeed.
                                        Mark.FollowFansVisiterRefreshFlag = true;
                                        // The server's message is shown before succ is checked, so
                                        // a failed follow shows it next to the failure toast.
                                        Utils.showTextToast(r.getMsg());
                                        if (r.getSucc() == 1) {
                                            // The new status comes from the status before the tap,
                                            // not from the reply, which is overwritten: 0 or 1
                                            // becomes 1, and 2 or 3 becomes 3. For example,
                                            // following someone with status 2 ends at 3. Any other
                                            // old status keeps the reply's own value.
                                            switch (relation.getStatus()) {
                                                case 0:
                                                case 1:
                                                    r.setStatus(1);
                                                    break;
                                                case 2:
                                                case 3:
                                                    r.setStatus(3);
                                                    break;
                                            }
                                            // Replacing relation before setRelation makes the next
                                            // tap send the opposite request.
                                            relation = r;
                                            setRelation();
                                        } else
                                            Utils.showTextToast("关注失败");
                                    } else
                                        Utils.showTextToast("关注失败");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                    }
                });
                CSDNApp.mQueue.add(stringRequest);
            } else {
                Utils.showTextToast(getResources().getString(R.string.network_error));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 关注取消
     */
    private void requestUnAttention() {
        String url;
        try {
            if (Utils.isConnect(this)) {
                // Same request shape as requestAttention, sent to the unfollow endpoint.
                url = new StringBuffer(Constants.MS_HOST)
                        .append("/api/user/unFollow")
                        .append("?username=").append(userName).append("&SessionId=").append(CSDNApp.getSessionId())
                        .append("&fans=").append(CSDNApp.getUserName())
                        .toString();
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String t) {
                                try {
                                    Gson gson = new Gson();
                                    ResponseResult<Relation> ret = gson.fromJson(t,
                                            new TypeToken<ResponseResult<Relation>>() {
                                            }.getType());
                                    if (ret.getCode() == 2000) {
                                        Relation r = ret.getData();
                                        Mark.FollowFansVisiterRefreshFlag = true;
                                        Utils.showTextToast(r.getMsg());
                                        if (r.getSucc() == 1) {
                                            // Mirror of the follow mapping: 0 or 1 becomes 0, and
                                            // 2 or 3 becomes 2. For example, unfollowing with
                                            // status 3 leaves 2, so the next tap sends a follow
                                            // again.
                                            switch (relation.getStatus()) {
                                                case 0:
                                                case 1:
                                                    r.setStatus(0);
                                                    break;
                                                case 2:
                                                case 3:
                                                    r.setStatus(2);
                                                    break;
                                            }
                                            relation = r;
                                            setRelation();
                                        } else
                                            Utils.showTextToast("关注失败");
                                    } else
                                        Utils.showTextToast("取消关注失败");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                    }
                });
                CSDNApp.mQueue.add(stringRequest);
            } else {
                Utils.showTextToast(getResources().getString(R.string.network_error));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 请求关注关系
     */
    private void requestRelation() {
        String url;
        try {
            if (Utils.isConnect(this)) {
                // GETs the relation between the current session and this profile's username.
                url = new StringBuffer(Constants.MS_HOST).append("/api/user/relation")
                        .append("?username=").append(userName)
                        .append("&SessionId=").append(CSDNApp.getSessionId())
                        .toString();
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String t) {
                                try {
                                    Gson gson = new Gson();
                                    ResponseResult<Relation> ret = gson.fromJson(t,
                                            new TypeToken<ResponseResult<Relation>>() {
                                            }.getType());
                                    // Any reply with code 2000 replaces relation, even one with
                                    // null data or a failed succ. In that case setRelation leaves
                                    // the button as it was, and follow taps send nothing.
                                    if (ret.getCode() == 2000) {
                                        relation = ret.getData();
                                        setRelation();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                    }
                });
                CSDNApp.mQueue.add(stringRequest);
            } else {
                Utils.showTextToast(getResources().getString(R.string.network_error));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置关注关系
     */
    private void setRelation() {
        // The button changes only on someone else's profile with a successful relation: 0 and 2
        // show the add label and icon, 1 and 3 show the followed ones, and any other value changes
        // nothing. The scroll to the top runs in every case.
        if (!Utils.isMyself(userName) && relation != null && relation.getSucc() == 1) {
            status = relation.getStatus();
            switch (status) {
                case 0:
                case 2:
                    attention.setText("加关注");
                    iv_attention.setImageDrawable(re.getDrawable(R.drawable.add_attention));
                    break;
                case 1:
                case 3:
                    attention.setText("已关注");
                    iv_attention.setImageDrawable(re.getDrawable(R.drawable.have_attentioned));
                    break;
            }
        }
        sv.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Assigned from outside through the static field; a true answer to "refresh" is what lets
     * closeActivity clear whetherModifyFlag.
     */
    public interface OtherHisActivityListener {
        public boolean otherHisActivityListener(String str);
    }

    /**
     * Read-only adapter for the skill grid: each cell shows one tag, and its delete icon is always
     * hidden.
     */
    public class SkillTagAdapter extends BaseAdapter {
        /**
         * The constructor replaces this empty list with the caller's, so the adapter and skillTags
         * share one list object.
         */
        private List<String> mList = new ArrayList<String>();
        private int resource;

        public SkillTagAdapter(List<String> list, int resource) {
            this.mList = list;
            this.resource = resource;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid then shows no cells.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public String getItem(int position) {
            // Positions past the end return null instead of throwing; negative positions are
            // passed on to the list unchecked.
            return position >= mList.size() ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            String tag = getItem(position);
            // A new cell is inflated and injected once, and its Holder is kept in the view tag;
            // recycled cells take their Holder back from the tag instead of injecting again.
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(activity, resource, null);
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else
                holder = (Holder) convertView.getTag();

            holder.setItemText(tag);
            holder.setVisibleOrNot();

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * animPosition has no effect; this overload notifies exactly like the one above.
         */
        public void notifyDataSetChanged(int animPosition) {
            super.notifyDataSetChanged();
        }

        /**
         * Holds the injected views of one cell so recycled cells skip the view lookup.
         */
        private class Holder {

            @ViewInject(R.id.tv_tag)
            private TextView tv_tag;
            @ViewInject(R.id.iv_del)
            private ImageView iv_del;

            private void setItemText(String tag) {
                tv_tag.setText(tag);
            }

            private void setVisibleOrNot() {
                // The layout's delete icon is hidden on every bind, including for recycled cells.
                iv_del.setVisibility(View.GONE);
            }
        }
    }
}
