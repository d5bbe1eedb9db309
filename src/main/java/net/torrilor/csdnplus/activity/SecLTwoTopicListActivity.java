/*
 * Shows the topics of one forum section in three lists (open questions, closed questions and
 * recommended posts), with one list visible at a time. It also lets the user mark or unmark the
 * section as a favourite, and opens the post editor. onCreate reads the section from the Intent
 * extras, then initView wires the tab buttons and starts each list with the same section and its
 * own status. Each list also gets a reference to this activity. The lists share state with the
 * activity through its public fields: isHasOpen, isHasClose, isHasEssence, isOver and mcTs.
 * ifNotHaveData and onResume read these fields to show the empty-state text and to drop a deleted
 * topic.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BbsSection;
import net.torrilor.csdnplus.bean.TopicSummary;
import net.torrilor.csdnplus.dataviews.SectionTwoList;
import net.torrilor.csdnplus.utils.BbsUtils;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  频道二级 话题列表
 */
public class SecLTwoTopicListActivity extends Activity {
    /**
     * Log tag used by changeInterest.
     */
    private final static String TAG = "SecLTwoTopicListActivity";
    private ImageView ivBack;
    private ImageView ivBg;
    private TextView tvSecName, tvTCOpen, tvTCClosed, tvTCEssence;
    private TextView tvSecOneNoData;
    private LinearLayout llInterest, llPost;
    private TextView tvInterest;
    /**
     * The section extras read in onCreate are all passed unchanged to CreateTopicActivity when the
     * user posts.
     */
    private String secName;
    private String secUrlName;
    private int secPid;
    private int secLevel;
    private boolean secisTech;
    /**
     * Topic that onResume removes from the visible list when BbsUtils.isTopicDelete is set; it is
     * public and is not assigned in this class.
     */
    public TopicSummary mcTs;
    @ViewInject(R.id.rlsectiontopictwo)
    private RelativeLayout rlsectiontopictwo;
    /**
     * This section's entry in BbsUtils' section list, matched by urlname. It stays null when there
     * is no match, and then addInterest does nothing.
     */
    private BbsSection mbs;
    /**
     * Created lazily by the first favourite toggle and stopped in onDestroy.
     */
    private RequestQueue mQueue;

    /** 帖子返回,有开放提问的帖子 **/
    public boolean isHasOpen = false;
    /** 帖子返回,有已关闭提问的帖子 **/
    public boolean isHasClose = false;
    /** 帖子返回,有圈内精华的帖子 **/
    public boolean isHasEssence = false;

    /** 当出现数据为空时，判断是是否请求完了数据 **/
    public int isOver = 0;

    /** 开放提问 ，已关闭提问 ，圈内精华状态值 **/
    public final String STATUS_OPEN = "open";
    public final String STATUS_CLOSED = "closed";
    /**
     * The recommended tab uses the value "recommend", so callers of ifNotHaveData must pass this
     * constant for that tab.
     */
    public final String STATUS_ESSENCE = "recommend";

    /**
     * Set in onCreate before initView runs, because setTVStatus reads night-mode colours from it
     * during initView.
     */
    private Resources re;
    /**
     * The three lists occupy the same area; changeStatus makes one visible and hides the others.
     */
    private SectionTwoList ptrLvOSTwo;// 开放提问
    private SectionTwoList ptrLvCSTwo;// 已关闭提问
    private SectionTwoList ptrLvESTwo;// 精华
    @ViewInject(R.id.v_int_post_l2)
    private View vIp;// 发帖，收藏
    @ViewInject(R.id.v_l2s_1)
    private View v_l2s_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A global day/night flag picks the layout. Both layouts must define every id that
        // initView and the ViewInject fields look up.
        if (CSDNApp.isDayFlag) {
            setContentView(R.layout.activity_section_topic_list_l_two);
        } else {
            setContentView(R.layout.activity_section_topic_list_l_two_night);
        }
        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        // Injection has to follow setContentView so that the annotated views exist.
        ViewUtils.inject(this);
        re = getResources();
        Intent it = getIntent();
        secName = it.getStringExtra("name");
        secUrlName = it.getStringExtra("urlname");
        // Missing integer extras default to 0 and the missing boolean to false.
        secPid = it.getIntExtra("parent_id", 0);
        secLevel = it.getIntExtra("seclevel", 0);
        secisTech = it.getBooleanExtra("secisTech", false);
        // Runs after the extras are read, since it uses secName and secUrlName.
        initView();
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_section_topic_back_l2);
        ivBg = (ImageView) findViewById(R.id.iv_bg_sec_two);
        tvSecOneNoData = (TextView) findViewById(R.id.tv_sec_two_no_data);
        tvSecName = (TextView) findViewById(R.id.tv_section_topic_sname_l2);
        tvTCOpen = (TextView) findViewById(R.id.tv_topic_category_open);
        tvTCClosed = (TextView) findViewById(R.id.tv_topic_category_close);
        tvTCEssence = (TextView) findViewById(R.id.tv_topic_category_essence);
        tvInterest = (TextView) findViewById(R.id.tv_set_interest_l2);
        llInterest = (LinearLayout) findViewById(R.id.ll_section_topic_interest_l2);
        llPost = (LinearLayout) findViewById(R.id.ll_section_topic_post_l2);
        ptrLvOSTwo = (SectionTwoList) findViewById(R.id.stl_open);
        ptrLvCSTwo = (SectionTwoList) findViewById(R.id.stl_closed);
        ptrLvESTwo = (SectionTwoList) findViewById(R.id.stl_essence);

        tvSecName.setText(secName);

        View.OnClickListener oCListener = initOnClickListener();

        ivBack.setOnClickListener(oCListener);
        llInterest.setOnClickListener(oCListener);
        llPost.setOnClickListener(oCListener);
        tvTCOpen.setOnClickListener(oCListener);
        tvTCClosed.setOnClickListener(oCListener);
        tvTCEssence.setOnClickListener(oCListener);

        // Shows the open list by default, which matches setTVStatus(0, 1, 1) below.
        changeStatus(View.VISIBLE, View.GONE, View.GONE);// 开放的普通列表 默认显示
        // Each list gets the same section url name but a different status string.
        ptrLvOSTwo.initSecTwo(secUrlName, STATUS_OPEN);
        ptrLvCSTwo.initSecTwo(secUrlName, STATUS_CLOSED);
        ptrLvESTwo.initSecTwo(secUrlName, STATUS_ESSENCE);
        // Gives each list access to this activity's public flags and methods such as
        // ifNotHaveData.
        ptrLvOSTwo.setSLttlAct(this);
        ptrLvCSTwo.setSLttlAct(this);
        ptrLvESTwo.setSLttlAct(this);

        setTVStatus(0, 1, 1);
        setInterest();
    }

    /**
     * 是否设置了常用
     */
    private void setInterest() {
        // Scans the shared section list; the first entry whose urlname equals this section wins.
        // An empty or null list leaves mbs null.
        if (null != BbsUtils.getInst().mAllSecList && BbsUtils.getInst().mAllSecList.size() > 0) {
            for (BbsSection bs : BbsUtils.getInst().mAllSecList) {
                if (secUrlName.equals(bs.urlname)) {
                    mbs = bs;
                    break;
                }
            }
            // Without a match the favourite label keeps its look from the layout.
            if (mbs != null) {
                changeInterest(mbs.is_fav);
            }
        }
    }

    /** 改变‘常用’字体颜色 **/
    private void changeInterest(boolean interest) {
        // Reads mbs directly, so this is only called once mbs is known to be non-null.
        Log.i(TAG, "mbs.is_fav = " + mbs.is_fav);
        int in = R.drawable.bbs_look_section_true;
        int unin = R.drawable.bbs_look_section_false;
        int inc = getResources().getColor(R.color.red_color);
        int uninc = getResources().getColor(R.color.second_title_color);
        // For example, interest true selects the bbs_look_section_true icon and red text, and
        // false selects the other icon with the second-title colour.
        int rid = interest ? in : unin;
        int textColor = interest ? inc : uninc;
        Drawable left = getResources().getDrawable(rid);
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable's intrinsic
        // minimum size is used.
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        tvInterest.setCompoundDrawables(left, null, null, null);
        tvInterest.setText("常用");
        tvInterest.setTextColor(textColor);
    }

    /** 设置主题类型按钮的选中状态 0为选中 **/
    protected void setTVStatus(int oC, int cC, int eC) {
        // A value of 0 marks a tab as selected. For example, setTVStatus(1, 0, 1) gives the closed
        // tab white text on select_yes_middle, and the other two get black text on their
        // unselected backgrounds.
        int otCol = oC == 0 ? Color.WHITE : Color.BLACK;
        int otBg = oC == 0 ? R.drawable.select_yes_latest : R.drawable.select_no_latest;
        int ctCol = cC == 0 ? Color.WHITE : Color.BLACK;
        int ctBg = cC == 0 ? R.drawable.select_yes_middle : R.drawable.select_no_middle;
        int etCol = eC == 0 ? Color.WHITE : Color.BLACK;
        int etBg = eC == 0 ? R.drawable.select_yes_hottest : R.drawable.select_no_hottest;
        // Night mode replaces only the text colours; the backgrounds are the same as in day mode.
        if (!CSDNApp.isDayFlag) {
            otCol = oC == 0 ? re.getColor(R.color.night_white) : re.getColor(R.color.black);
            ctCol = cC == 0 ? re.getColor(R.color.night_white) : re.getColor(R.color.black);
            etCol = eC == 0 ? re.getColor(R.color.night_white) : re.getColor(R.color.black);
        }
        tvTCOpen.setTextColor(otCol);
        tvTCOpen.setBackgroundResource(otBg);
        tvTCClosed.setTextColor(ctCol);
        tvTCClosed.setBackgroundResource(ctBg);
        tvTCEssence.setTextColor(etCol);
        tvTCEssence.setBackgroundResource(etBg);
    }

    /** 初始化标题事件 **/
    private View.OnClickListener initOnClickListener() {
        View.OnClickListener oCListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                // 返回按钮
                case R.id.iv_section_topic_back_l2:
                    finish();
                    break;
                // 开放提问
                case R.id.tv_topic_category_open:
                    setTVStatus(0, 1, 1);
                    changeStatus(View.VISIBLE, View.GONE, View.GONE);
                    // After switching lists, refreshes the no-data text for the newly shown tab.
                    ifNotHaveData(STATUS_OPEN);
                    break;
                // 已关闭提问
                case R.id.tv_topic_category_close:
                    setTVStatus(1, 0, 1);
                    changeStatus(View.GONE, View.VISIBLE, View.GONE);
                    ifNotHaveData(STATUS_CLOSED);
                    break;
                // 圈内精华
                case R.id.tv_topic_category_essence:
                    setTVStatus(1, 1, 0);
                    changeStatus(View.GONE, View.GONE, View.VISIBLE);
                    ifNotHaveData(STATUS_ESSENCE);
                    break;
                // 常用设置
                case R.id.ll_section_topic_interest_l2:
                    addInterest();
                    break;
                // 发帖
                case R.id.ll_section_topic_post_l2:
                    postTopic();
                    break;
                default:
                    break;
                }
            }
        };
        return oCListener;
    }

    /** 发帖 **/
    protected void postTopic() {
        // isCreateTopic is false until posting is allowed. A null message means the permission
        // answer is not yet known, so a waiting toast is shown instead.
        if (false == BbsUtils.getInst().isCreateTopic()) {
            if (BbsUtils.getInst().getIsCreateTopicMsg() == null) {
                Utils.showTextToast("请稍后，正在请求您的发帖权限!");
            } else {
                Utils.showTextToast(BbsUtils.getInst().getIsCreateTopicMsg());
            }
        } else {
            Intent it = new Intent(this, CreateTopicActivity.class);
            it.putExtra("name", secName);
            it.putExtra("urlname", secUrlName);
            it.putExtra("parent_id", secPid);
            it.putExtra("seclevel", secLevel);
            it.putExtra("secisTech", secisTech);
            startActivity(it);
        }
    }

    /** 添加 or 取消 常用 **/
    protected void addInterest() {
        // With no matching section there is no forum entry to toggle, so the tap is ignored.
        if (mbs == null) {
            return;
        }
        try {
            // Builds host + /api/v2/bbs/ + favorite or unfavorite, chosen by the current is_fav,
            // then adds SessionId, username and forum_id. For example, is_fav true calls
            // unfavorite.
            StringBuilder url = new StringBuilder(Constants.MS_HOST).
                    append("/api/v2/bbs/");
            if (mbs != null) {
                if (mbs.is_fav) {
                    url.append("unfavorite?SessionId=" + CSDNApp.getSessionId() + "&username=");
                } else {
                    url.append("favorite?SessionId=" + CSDNApp.getSessionId() + "&username=");
                }
                
            }
            url.append(CSDNApp.getUserName() + "&forum_id=" + secUrlName);
            Response.Listener<String> addInListener = initAddInListener();
            // Volley's URL-only StringRequest constructor sends a GET request.
            StringRequest strReq = new StringRequest(url.toString(), addInListener, null);
            // One queue is reused for all later toggles until onDestroy.
            if (mQueue == null) {
                mQueue = Volley.newRequestQueue(getApplicationContext());
            }
            mQueue.add(strReq);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** 添加 or 取消 常用返回 **/
    private Response.Listener<String> initAddInListener() {
        Response.Listener<String> addInListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // Only code 2000 counts as success. The local is_fav is then flipped and the
                    // label redrawn, with no reload of the section list.
                    if (2000 == new JSONObject(response).getInt("code")) {
                        // 设置成功
                        mbs.is_fav = !mbs.is_fav;
                        changeInterest(mbs.is_fav);
                    } else {
                        Utils.showTextToast(secName + " 设置失败");
                    }
                } catch (JSONException e) {
                    Log.i("SecLTwoTopicListActivity initAddInListener", "网络异常，请稍后重试" + e.toString());
                }
            }
        };
        return addInListener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SecLTwoTopicListActivity");
        MobclickAgent.onResume(this);
        // When the deletion flag is set, mcTs is removed from whichever list is visible at that
        // moment.
        if (BbsUtils.isTopicDelete) {
            if (mcTs != null) {
                if (ptrLvOSTwo.getVisibility() == View.VISIBLE) {// 开放提问
                    ptrLvOSTwo.removeTs(mcTs);
                } else if (ptrLvCSTwo.getVisibility() == View.VISIBLE) {// 已关闭提问
                    ptrLvCSTwo.removeTs(mcTs);
                } else if (ptrLvESTwo.getVisibility() == View.VISIBLE) {// 圈内精华
                    ptrLvESTwo.removeTs(mcTs);
                }
            }
            // Cleared even when mcTs is null, so a later resume does not repeat the removal.
            BbsUtils.isTopicDelete = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SecLTwoTopicListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so no favourite response reaches this destroyed activity's
        // views.
        if (mQueue != null) {
            mQueue.stop();
            mQueue = null;
        }
        super.onDestroy();
    }

    /**
     * 改变列表的显示状态
     */
    private void changeStatus(int ov, int cv, int ev) {
        // Callers pass VISIBLE for exactly one list and GONE for the other two.
        ptrLvOSTwo.setVisibility(ov);
        ptrLvCSTwo.setVisibility(cv);
        ptrLvESTwo.setVisibility(ev);
    }

    /**
     * 数据为0时，判断是否应该显示默认图
     */
    public void ifNotHaveData(String tr) {
        // Until isOver reaches 6, both the background image and the no-data text are left as they
        // are.
        if (isOver >= 6) {
            // Once the threshold is reached, the background image is hidden for every tab.
            ivBg.setVisibility(View.GONE);
            // Each status shows the no-data text only when its own has-data flag is false.
            if (STATUS_OPEN.equals(tr)) {
                if (isHasOpen) {
                    tvSecOneNoData.setVisibility(View.GONE);
                } else {
                    tvSecOneNoData.setVisibility(View.VISIBLE);
                }
            } else if (STATUS_CLOSED.equals(tr)) {
                if (isHasClose) {
                    tvSecOneNoData.setVisibility(View.GONE);
                } else {
                    tvSecOneNoData.setVisibility(View.VISIBLE);
                }
            } else if (STATUS_ESSENCE.equals(tr)) {
                if (isHasEssence) {
                    tvSecOneNoData.setVisibility(View.GONE);
                } else {
                    tvSecOneNoData.setVisibility(View.VISIBLE);
                }
            } else if (tr == null) {
                if (isHasOpen) {
                    tvSecOneNoData.setVisibility(View.GONE);
                } else {
                    tvSecOneNoData.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
