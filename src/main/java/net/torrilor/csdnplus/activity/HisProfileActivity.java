/*
 * Shows another member's profile screen, filling it first from the launching intent's username,
 * nickname and avatar extras and then from the server profile, which overwrites nickname and
 * avatar and redraws the header. onCreate runs the setup steps in a fixed order: view injection,
 * intent extras, scroll listener, header image, profile request and first page of recent activity,
 * so every later step can read the username the extras supply. Follow, fans and follow-toggle
 * clicks all go through dispatchEvent, which sends a logged-out user to login and otherwise routes
 * the event id to handleEvent. The relation field holds the last follow state returned by the
 * server; it is refreshed on every resume and read by handleAttention to choose between follow and
 * unfollow.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.bean.My;
import net.torrilor.csdnplus.bean.NewState;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.NewestListView;
import net.torrilor.csdnplus.dataviews.ObservableScrollView;

import org.apache.commons.lang3.StringUtils;

import unnamed.AnalyticsRouter;
import unnamed.CommonUtil;
import unnamed.DensityUtil;
import unnamed.DiskCachePolicy;
import unnamed.FollowStateUtil;
import unnamed.ImageDataSource;
import unnamed.ImageLoadException;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ImagePicker;
import unnamed.ImageRequests;
import unnamed.ImageTarget;
import unnamed.LevelIconUtil;
import unnamed.LoginEventHandler;
import unnamed.LoginNavigator;
import unnamed.MemberApi;
import unnamed.PlayerLog;
import unnamed.StatusBarHeightUtil;
import unnamed.ToastUtils;
import unnamed.UmengEvents;
import unnamed.UserSession;

@ContentView(R.layout.his_profile_layout)
@NBSInstrumented
public class HisProfileActivity extends BaseActivity implements LoginEventHandler {
    /**
     * Current page of recent activity requested by loadNewStates; reset to 1 on refresh and
     * advanced only while hasMore is true.
     */
    private static int pageIndex;
    public NBSTraceUnit traceUnit;
    @ViewInject(R.id.view_white)
    private View whiteView;
    @ViewInject(R.id.bt_follow2)
    private TextView followButton;
    @ResInject(id = R.string.count, type = ResType.String)
    private String countSuffix;
    @ResInject(id = R.string.tiao, type = ResType.String)
    private String tiaoSuffix;
    @ResInject(id = R.string.follow_ta, type = ResType.String)
    private String followTaText;
    @ResInject(id = R.string.have_follow, type = ResType.String)
    private String haveFollowText;
    @ResInject(id = R.string.his_main_no_desc, type = ResType.String)
    private String noDescText;

    /**
     * Last follow state from the server; stays null until a relation, follow or unfollow response
     * arrives, and while null handleAttention ignores clicks.
     */
    private Relation relation = null;
    /**
     * Set from the intent extras and used as the key for every server request and screen launched
     * from this page.
     */
    private String username;
    private String nickname;
    private String avatarUrl;
    private Activity activity = null;
    @ViewInject(R.id.attention)
    private TextView attentionButton;
    @ViewInject(R.id.myImgage)
    public CircleImageView avatarImage;
    @ViewInject(R.id.tv_name)
    public TextView nameText;
    @ViewInject(R.id.tvadd_yourself)
    public TextView selfDescText;
    @ViewInject(R.id.tv_follow_num)
    public TextView followNumText;
    @ViewInject(R.id.tv_fans_num)
    public TextView fansNumText;
    @ViewInject(R.id.tv_visitor_num)
    public TextView visitorNumText;
    @ViewInject(R.id.tv_ranking_num)
    public TextView rankingNumText;
    @ViewInject(R.id.tv_blog_count)
    public TextView blogCountText;
    @ViewInject(R.id.tv_bbs_count)
    public TextView bbsCountText;
    @ViewInject(R.id.listview)
    private NewestListView listView;
    @ViewInject(R.id.tv_blin_count)
    public TextView blinCountText;

    @ViewInject(R.id.fit_top)
    private ObservableScrollView scrollView;
    @ViewInject(R.id.my_relationship)
    private LinearLayout relationshipLayout;

    @ViewInject(R.id.lltitle2)
    private LinearLayout titleLayout;

    @ViewInject(R.id.civ_user)
    private CircleImageView userImage;

    @ViewInject(R.id.iv_background)
    private ImageView backgroundImage;

    @ViewInject(R.id.title)
    private TextView titleText;

    @ViewInject(R.id.ivbloglevel)
    private ImageView blogLevelImage;

    @ViewInject(R.id.ivbbslevel)
    private ImageView bbsLevelImage;

    /**
     * A page holding at least this many items is taken to mean another page exists.
     */
    private int pageSize = 10;
    private boolean hasMore = false;
    /**
     * Items accumulated across pages, kept free of duplicates by equality checks when later pages
     * arrive.
     */
    private List<NewState> newStates = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Views are injected before any setup below reads them, so ViewUtils.inject must stay
        // ahead of the layout adjustments.
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        // On newer systems the status bar becomes translucent and the content is drawn under it,
        // so the scroll view is pushed down by the bar height, the white strip is sized to cover
        // the bar, and the background image grows by the same amount to stay behind it.
        if (Build.VERSION.SDK_INT > 18) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop() + StatusBarHeightUtil.getStatusBarHeight(this),
                    scrollView.getPaddingRight(), scrollView.getPaddingBottom());
            ViewGroup.LayoutParams lp1 = whiteView.getLayoutParams();
            lp1.height = StatusBarHeightUtil.getStatusBarHeight(this);
            whiteView.setLayoutParams(lp1);

            ViewGroup.LayoutParams lp = backgroundImage.getLayoutParams();
            lp.height = lp.height + StatusBarHeightUtil.getStatusBarHeight(this);
            backgroundImage.setLayoutParams(lp);
        }

        initActivity();
        // Extras must be read before the loads below, since each of them uses username or
        // avatarUrl.
        readIntentExtras();
        initScrollListener();
        loadHeaderImage();
        loadUserProfile();
        loadNewStates(true);

        // The trace is named "me" only when a logged-in user is viewing their own profile, that is
        // when the session username equals the shown username; a null session username falls to
        // "other".
        if (UserSession.isLoggedIn() && UserSession.getUsername() != null && UserSession.getUsername().equals(username)) {
            current = new PageTrace("me");
        } else {
            current = new PageTrace("other");
        }

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The follow state is queried again on each resume, so the buttons reflect any change made
        // while another screen was in front, for example after logging in.
        refreshRelation();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void initActivity() {
        AnalyticsRouter.uploadEvent(this, "others");
        activity = HisProfileActivity.this;
    }

    private void readIntentExtras() {
        try {
            // A missing extras bundle throws here, the exception is logged, and username, nickname
            // and avatarUrl all stay null.
            Bundle bundle = activity.getIntent().getExtras();
            username = bundle.getString("username");
            nickname = bundle.getString("nickname");
            avatarUrl = bundle.getString("avatar");
        } catch (Exception e) {
            PlayerLog.error("getInfo", e.getMessage());
        }
    }

    private void initScrollListener() {
        scrollView.setScrollListener(new ObservableScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The compact title bar appears once the scroll offset reaches the top of the
                // relationship row plus 20dp; for example with the row at 600px and 20dp
                // converting to 60px, offsets of 660 and above show the title and smaller ones
                // hide it.
                int des = DensityUtil.dp2px(20.0F);
                int scrollDestance = relationshipLayout.getTop() + des;
                if (t > 0 && t >= scrollDestance) {
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadHeaderImage() {
        try {

            // Loads the avatar as a bitmap with a white placeholder; the listener only adds the
            // palette tint and returns false, leaving the loader's own handling of the result in
            // place.
            ImageRequests.with(this).applyOptions(new ImageOptions().diskCacheStrategy(DiskCachePolicy.DEFAULT).placeholder(new ColorDrawable(0xFFFFFFFF))).asBitmap().listener(new ImageLoadListener() {

                @Override
                public boolean onResourceReady(Object resource, Object model, ImageTarget target, ImageDataSource dataSource,
                        boolean isFirstResource) {
                    return onBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
                }

                @Override
                public boolean onLoadFailed(@Nullable ImageLoadException e, Object model, ImageTarget target, boolean isFirstResource) {
                    return false;
                }

                public boolean onBitmapReady(Bitmap resource, Object model, ImageTarget target, ImageDataSource dataSource,
                        boolean isFirstResource) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        // Tint the header background with a colour taken from the avatar
                        Palette.from(resource).generate(new Palette.PaletteAsyncListener() {

                            @Override
                            public void onGenerated(Palette palette) {
                                // Colours fall back in a chain: dark muted if the palette has one,
                                // else dominant, else light vibrant, else opaque black.
                                int vibrant = palette.getLightVibrantColor(0xFF000000);
                                int vibrantDark = palette.getDominantColor(vibrant);
                                vibrant = palette.getDarkMutedColor(vibrantDark);
                                backgroundImage.setBackgroundColor(vibrant);
                                System.out.printf("palette：%x %n", vibrant);
                            }
                        });
                    }

                    return false;
                }
            }).load(avatarUrl).into(avatarImage);
            // The same avatar is also drawn into the small image in the compact title bar.
            ImageLoader.getInstance().loadAvatar(this, userImage, avatarUrl);

            nameText.setText(nickname);
            titleText.setText(nickname);
            // Description starts as the no-description text; loadUserProfile replaces it when the
            // server supplies one.
            selfDescText.setText(noDescText);
        } catch (Exception e) {
            PlayerLog.error("setView", e.getMessage());
        }
    }

    @OnClick(R.id.myImgage)
    public void onAvatarClick(View view){
        // With no avatar URL the viewer is not opened.
        if(StringUtils.isEmpty(avatarUrl)) return;
        ArrayList<String> list = new ArrayList<String>();
        list.add(avatarUrl);
        ImagePicker.builder()
                .setPhotos(list)//传图片集合
                .setCurrentItem(0)//传默认显示第几个图片
                .setShowIndicator(false)//true显示指示器，fasle不显示
                .setLongPressSave(true)//true可以长按保存，false不可以长按保存
                .start(this);
    }


    @OnClick(R.id.title_back)
    public void BackOnClick(View view) {
        finish();
    }

    @OnClick(R.id.back)
    public void BackOnClick2(View view) {
        finish();
    }

    @OnClick({R.id.title})
    public void onTitleClick(View view) {
    }

    @OnClick(R.id.history_blog)
    public void HisBlogOnClick(View view) {
        try {
            MobclickAgent.onEvent(activity, UmengEvents.HIS_BLOG);

            Bundle bundle = new Bundle();
            bundle.putString("username", username);
            bundle.putString("nickname", nickname);

            Intent intent = new Intent(activity, MyBlogActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            PlayerLog.error("HisBlogOnClick", e.getMessage());
        }

    }

    @OnClick({R.id.history_BBS})
    public void OnHisBBSClick(View view) {
        try {
            MobclickAgent.onEvent(activity, UmengEvents.HIS_BBS);

            Bundle bundle = new Bundle();
            bundle.putString("username", username);
            bundle.putString("nickname", nickname);

            Intent intent = new Intent(activity, MyBbsActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            PlayerLog.error("OnMyBBSClick", e.getMessage());
        }

    }

    @OnClick({R.id.history_tiao})
    public void OnHisBlinClick(View view) {
        try {
            AnalyticsRouter.uploadEvent(activity, "others_blink");
            Intent intent = new Intent(activity, BlinListActivity.class);
            intent.putExtra("userName", this.username);
            startActivity(intent);
        } catch (Exception e) {
            PlayerLog.error("OnMyBBSClick", e.getMessage());
        }

    }


    @OnClick(R.id.attention)
    public void AttentionOnClick(View view) {
        // Event 9000 reaches handleAttention through handleEvent once a login is confirmed.
        dispatchEvent(9000);
    }

    @OnClick(R.id.bt_follow2)
    public void AttentionOnClick2(View view) {
        dispatchEvent(9000);
    }


    @OnClick(R.id.my_attention)
    public void OnFollowClick(View view) {
        MobclickAgent.onEvent(activity, UmengEvents.HIS_FOLLOW);
        // Event 9002 opens the relationship screen at index 0.
        dispatchEvent(9002);
    }

    @OnClick(R.id.my_fans)
    public void OnFansClick(View view) {
        MobclickAgent.onEvent(activity, UmengEvents.HIS_FANS);
        // Event 9004 opens the relationship screen at index 1.
        dispatchEvent(9004);
    }

    /**
     * Index selects which tab the relationship screen starts on: 0 from the follow count, 1 from
     * the fans count.
     */
    private void openRelationship(int index) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            bundle.putString("username", this.username);

            Intent mainIntent = new Intent(activity, MyRelationshipActivity.class);
            mainIntent.putExtras(bundle);
            startActivity(mainIntent);
        } catch (Exception e) {
            PlayerLog.error("OnMyHistoryClick", e.getMessage());
        }
    }

    private void followUser() {
        MemberApi.follow(activity, new MemberApi.FollowCallback() {
            @Override
            public void onResponse(Relation response) {
                // A null response means the follow request failed; a toast is shown and the
                // current relation and buttons are left unchanged.
                if (response == null) {
                    ToastUtils.show("关注失败");
                    return;
                }

                AnalyticsRouter.uploadEvent(HisProfileActivity.this, "click_add_follow_others");
                // The response replaces the stored relation, so the next tap on either follow
                // button reads the new status and unfollows instead.
                relation = response;
                FollowStateUtil.updateFollowView(relation.getStatus(), attentionButton, username,
                        followTaText, haveFollowText);
                updateFollowButton(true);
            }
        }, username, "hisPage");
    }

    /**
     * Keeps the second follow button in step with the first: selected with the have-followed text
     * when followed, otherwise the watchers text.
     */
    private void updateFollowButton(boolean followed) {
        followButton.setSelected(followed);
        followButton.setText(getString(followed ? R.string.have_follow : R.string.watchers));
    }

    private void unfollowUser() {
        MemberApi.unfollow(activity, new MemberApi.UnfollowCallback() {
            @Override
            public void onResponse(Relation response) {
                // A null unfollow response is ignored silently, leaving the old state on screen.
                if (response == null) return;

                AnalyticsRouter.uploadEvent(HisProfileActivity.this, "click_cancel_follow_others");
                relation = response;
                FollowStateUtil.updateFollowView(relation.getStatus(), attentionButton, username,
                        followTaText, haveFollowText);
                updateFollowButton(false);
            }
        }, username);
    }

    private void refreshRelation() {
        // Logged-out users get no relation request, so relation stays null and handleAttention
        // does nothing for them.
        if (!UserSession.isLoggedIn()) return;

        MemberApi.getRelation(activity, new MemberApi.RelationCallback() {
            @Override
            public void onRelation(int craftId, Relation response) {
                if (response == null) return;

                // A state id of -1 leaves everything untouched; ids 1 and 3 mark the button as
                // followed, all other ids as not followed.
                if (craftId != -1) {
                    relation = response;
                    FollowStateUtil.updateFollowView(craftId, attentionButton, username,
                            followTaText, haveFollowText);
                    updateFollowButton(craftId == 1 || craftId == 3);
                }
            }
        }, username);
    }

    private void loadUserProfile() {
        MemberApi.getUserInfo(this, new MemberApi.DataCallback<My>() {
            @Override
            public void onData(My my) {
                // Fields are only updated when a profile arrives; a null result keeps whatever the
                // intent supplied.
                if (my == null) return;

                nickname = my.getNickname();
                avatarUrl = my.getAvatar();
                // The header is redrawn because the server nickname and avatar may differ from the
                // values passed in the intent.
                loadHeaderImage();

                visitorNumText.setText(defaultZero(my.getViewCount()));
                fansNumText.setText(defaultZero(my.getFansNum()));
                followNumText.setText(defaultZero(my.getFollowNum()));

                // Forum count is topics plus replies with empty values read as 0; topics "12" and
                // replies "" give 12 + 0 = 12 followed by the count suffix, while a non-numeric
                // value would throw NumberFormatException from Integer.valueOf.
                int topicsCount = Integer.valueOf(defaultZero(my.getTopicsCount())).intValue();
                int replyCount = Integer.valueOf(defaultZero(my.getReplyCount())).intValue();
                bbsCountText.setText((topicsCount + replyCount) + countSuffix);

                blinCountText.setText(my.getBlinkCount() + tiaoSuffix);

                selfDescText.setText(
                        StringUtils.isEmpty(my.getSelfdesc()) ? noDescText : my.getSelfdesc());
                blogCountText.setText(defaultZero(my.getEnable()) + countSuffix);
                rankingNumText.setText(CommonUtil.formatRank(defaultZero(my.getRank())));

                // The level number is mapped to an icon resource; a result of -1 leaves the
                // layout's existing image in place.
                int blogIconId = LevelIconUtil.getBlogLevelIcon(Integer.valueOf(defaultZero(my.getBlogLevel())));
                if (blogIconId != -1) blogLevelImage.setImageResource(blogIconId);
                int bbsIconId = LevelIconUtil.getBbsLevelIcon(Integer.valueOf(defaultZero(my.getBbsLevel())));
                if (bbsIconId != -1) bbsLevelImage.setImageResource(bbsIconId);
            }
        }, username);
    }

    /**
     * Null or empty strings, both counted as empty by StringUtils.isEmpty, become "0" so the
     * counts and number parsing above always see a value.
     */
    private String defaultZero(String input) {
        return StringUtils.isEmpty(input) ? "0" : input;
    }

    private void loadNewStates(boolean isRefresh) {
        // With no network nothing is requested, and pageIndex and the list stay as they were.
        if (!CommonUtil.isNetworkAvailable(activity)){
            return;
        }
        // Paging rule: a refresh always requests page 1; otherwise the page advances only if the
        // last response was full. With pageSize 10, a 10-item page moves the next call to page 2,
        // while a 7-item page makes the next call request the same page again.
        pageIndex = isRefresh ? 1 : (hasMore ? pageIndex + 1 : pageIndex);
        MemberApi.getNewStates(new MemberApi.NewStatesCallback() {
            @Override
            public void onNewStates(List<NewState> recentNews) {
                if (recentNews != null) {
                    hasMore = recentNews.size() >= pageSize;
                    // Page 1 replaces the accumulated items; later pages add only items not
                    // already held, so a repeated page adds nothing.
                    if (pageIndex == 1) {
                        newStates.clear();
                        newStates.addAll(recentNews);
                    } else {
                        for (int i = 0; i < recentNews.size(); i++) {
                            if (!newStates.contains(recentNews.get(i)))
                                newStates.add(recentNews.get(i));
                        }
                    }
                } else if (pageIndex == 1) {
                    newStates.clear();
                }
                if (recentNews != null && recentNews.size() > 0) {
                    // The first page replaces the list view's data while later pages are appended;
                    // both rows open items through openRecentNews with the profile's username.
                    if (pageIndex < 2) {
                        listView.setData(recentNews, new ActionListener() {
                            @Override
                            public boolean onAction(Long id, Long blogId, String forum, String urlName) {
                                openRecentNews(username, id, blogId, forum, urlName);
                                return false;
                            }
                        });
                    } else {
                        if (newStates.contains(recentNews)) {
                            return;
                        }
                        listView.appendData(recentNews, new ActionListener() {
                            @Override
                            public boolean onAction(Long id, Long blogId, String forum, String urlName) {
                                openRecentNews(username, id, blogId, forum, urlName);
                                return false;
                            }
                        });
                    }
                } else if (pageIndex == 1) {
                    listView.showEmptyView();
                }
            }
        }, username);
    }

    private void openRecentNews(String username, Long id, Long blogId, String forum, String urlName) {
        // A positive blogId selects the blog screen and any other value the forum screen; for
        // example blogId 0 with id 123 opens the forum topic with topicid "123", forum and
        // urlname.
        String type = blogId > 0 ? "blog" : "bbs";
        Bundle args = new Bundle();
        Intent intent = null;
        switch (type) {
            case "bbs":
                AnalyticsRouter.uploadEvent(activity, "bbs_detail_from_others_recent_news");
                intent = new Intent(activity, BbsContentActivity.class);
                args.putString("topicid", "" + id);
                args.putString("forum", forum);
                args.putString("urlname", urlName);
                break;
            case "blog":
                AnalyticsRouter.uploadEvent(activity, "blog_detail_from_others_recent_news");
                intent = new Intent(activity, BlogDetailActivity.class);
                args.putString("username", username);
                args.putString("id", "" + blogId);
                break;
        }
        // Both switch branches create the intent, and type is always one of the two labels, so the
        // intent is set by this point.
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    public void requireLogin(int eventId) {
        try {
            if (!UserSession.isLoggedIn()) {
                LoginNavigator.openLoginPage(this);
            } else {
                handleEvent(eventId);
            }
        } catch (Exception e) {
            PlayerLog.error("needToLoginOrNot", e.getMessage());
        }
    }

    @Override
    public void handleEvent(int eventId) {
        try {
            switch (eventId) {
                case 9000:
                    handleAttention();
                    break;
                case 9002:
                    openRelationship(0);
                    break;
                case 9004:
                    openRelationship(1);
                    break;
            }
        } catch (Exception e) {
            PlayerLog.error("handleEvent", e.getMessage());
        }
    }

    @Override
    public void dispatchEvent(int eventId) {
        try {
            if (!UserSession.isLoggedIn()) {
                requireLogin(eventId);
            } else {
                handleEvent(eventId);
            }
        } catch (Exception e) {
            PlayerLog.error("handleEventLoginOrNot", e.getMessage());
        }
    }

    @Override
    public void handleAttention() {
        try {
            if (relation == null || relation.getSucc() != 1) {
                return;
            }
            if (relation.getStatus() == 0 || relation.getStatus() == 2) {
                followUser();
            } else if (relation.getStatus() == 1 || relation.getStatus() == 3) {
                unfollowUser();
            }
        } catch (Exception e) {
            PlayerLog.error("AttentionOnClick", e.getMessage());
        }
    }

    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }

    /**
     * Callback the recent-activity list uses to report a tapped item's ids, forum and url name;
     * every handler here returns false after opening the item.
     */
    public interface ActionListener {
        boolean onAction(Long id, Long blogId, String forum, String urlName);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Key presses are reported to the tracing hooks before normal handling, which still
        // decides the return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The tracing begin and end calls wrap the superclass call so the recorded span covers
        // exactly the framework work.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return CUSTOM;
    }
}
