/*
 * Shows another user's profile: nickname, current job, industry, self-description, and lists of
 * work and education entries. onCreate injects the annotated views after the layout is set, reads
 * the username, nickname and image URL from the intent extras, then fills in the nickname and
 * requests the profile; this order matters because both later steps read userName. The profile
 * callback copies the work and education arrays into member lists and inflates one row per entry
 * into the matching container, with a divider between neighbouring rows. The save text finishes
 * the screen, and the private-info area opens the main screen.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ProfileInfo;
import net.torrilor.csdnplus.http.RequestData;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.Utils;

public class ShowHisCVActivity extends SwipeBackActivity {

    /**
     * Fields marked ViewInject stay null until ViewUtils.inject runs in onCreate.
     */
    @ViewInject(R.id.meImgage)
    private ImageView meImgage;
    @ViewInject(R.id.tvtitle)
    private TextView tvtitle;
    @ViewInject(R.id.description_example)
    private TextView description_example;
    @ViewInject(R.id.tvindustry)
    private TextView tvindustry;
    @ViewInject(R.id.curjob)
    private TextView curjob;
    @ViewInject(R.id.work_experience)
    private LinearLayout work_experience;
    @ViewInject(R.id.education_experience)
    private LinearLayout education_experience;
    @ViewInject(R.id.attention)
    private TextView attention;
    @ViewInject(R.id.privateinfo)
    private LinearLayout privateinfo;
    @ViewInject(R.id.llattention)
    private LinearLayout llattention;
    /**
     * Page name reported to analytics in onResume and onPause.
     */
    private String TAG = "ShowHisCVActivity";
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Selects which container addLine adds a divider to: 11 for work, 12 for education.
     */
    private final static int ADD_PROFESSION_LINE_CODE = 11;
    private final static int ADD_EDU_LINE_CODE = 12;

    /**
     * Created in initData and stopped in onDestroy only if it was set.
     */
    private RequestQueue mQueue = null;

    /**
     * Rebuilt from each profile reply before its rows are inflated.
     */
    private List<ProfileInfo.Work> worklist = new ArrayList<ProfileInfo.Work>();
    private List<ProfileInfo.Edu> edulist = new ArrayList<ProfileInfo.Edu>();

    private String userName = null;
    private String nickname = null;
    private static String imageUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CSDNApp.isDayFlag) {
            setContentView(R.layout.layout_my_b_cv);
        } else {
            setContentView(R.layout.layout_my_b_cv_night);
        }
        // Must follow setContentView, since injection looks the ids up in the inflated layout.
        ViewUtils.inject(this);
        initData();
        // The extras are read before setNickName and setView, which both use userName.
        getInfo();
        setNickName();
        setView();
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
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    private void initData() {
        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        activity = ShowHisCVActivity.this;
        mQueue = Volley.newRequestQueue(activity);
        inflater = this.getLayoutInflater();

    }

    private void getInfo() {
        Bundle bundle = this.getIntent().getExtras();
        // Without extras the fields stay null, and the nickname and profile requests go out with a
        // null username.
        if (bundle != null) {
            userName = bundle.getString("username");
            nickname = bundle.getString("nickname");
            imageUrl = bundle.getString("imageUrl");
        }
    }

    private void setNickName() {
        try {
            // An absent or empty nickname is fetched from the server and shown as HTML; a nickname
            // that was passed in is shown as plain text.
            if (nickname == null || nickname.equals("")) {
                RequestData2.requestNickName(this,
                        new RequestData2.NickNameCallback() {

                            @Override
                            public void nickname(String nickname) {
                                Utils.setHtmlToTextView(tvtitle, nickname);
                            }
                        }, userName);
            } else {
                tvtitle.setText(nickname);
            }
            // Closes the shared progress dialog right away, not when the nickname request returns.
            Utils.dismissDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.tvsave)
    public void BackOnClick(View view) {
        this.finish();
    }

    /**
     * Opens the main screen on top of this one, without finishing this screen.
     */
    @OnClick(R.id.privateinfo)
    public void OnGoHomeClick(View view) {
        this.startActivity(new Intent(getApplicationContext(), MainSlidingActivity.class));
    }

    private void setView() {
        // The callback fills the views only for a non-null profile, and exceptions inside it are
        // logged, so a failure partway leaves the remaining views unfilled.
        RequestData.getProfileInfoResponse(activity,
                new RequestData.ProfileInfoCallback() {

                    @Override
                    public void profileInfoCallback(ProfileInfo profileInfo) {
                        try {
                            if (profileInfo != null
                                    && !(profileInfo.equals(""))) {
                                ShowHisCVActivity.this.curjob.setText(profileInfo.getCurjob());
                                ShowHisCVActivity.this.tvindustry.setText(profileInfo.getIndustry());

                                //设置简介
                                ShowHisCVActivity.this.description_example.setText(profileInfo.getSelfdesc());
                                //设置职业经历
                                addWorkExperience(profileInfo);
                                //设置教育经历
                                addEduExperience(profileInfo);

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                }, userName);
    }

    //设置职业经历
    private void addWorkExperience(ProfileInfo profileInfo) {
        // Cleared first so that the list holds only this reply's entries; each entry is copied
        // field by field into a new Work, and rows are added only when at least one exists.
        worklist.clear();
        if (profileInfo.getWork() != null
                && profileInfo.getWork().length > 0) {
            ProfileInfo.Work[] workArr = profileInfo
                    .getWork();
            for (int i = 0; i < workArr.length; i++) {
                ProfileInfo.Work work = new ProfileInfo.Work();
                work.workid = workArr[i].workid;
                work.workbegindate = workArr[i].workbegindate;
                work.workenddate = workArr[i].workenddate;
                work.orgname = workArr[i].orgname;
                work.orgid = workArr[i].orgid;
                work.job = workArr[i].job;
                work.workdesc = workArr[i].workdesc;
                worklist.add(work);
            }
        }
        if (worklist.size() > 0) {
            addProfessionItem(worklist);
        }
    }

    //设置教育经历
    private void addEduExperience(ProfileInfo profileInfo) {
        // Cleared first so that the list holds only this reply's entries; each entry is copied
        // into a new Edu, and rows are added only when at least one exists.
        edulist.clear();
        if (profileInfo.getEdu() != null
                && profileInfo.getEdu().length > 0) {
            ProfileInfo.Edu[] eduArr = profileInfo.getEdu();
            for (int i = 0; i < eduArr.length; i++) {
                ProfileInfo.Edu edu = new ProfileInfo.Edu();
                edu.eduid = eduArr[i].eduid;
                edu.edustartdate = eduArr[i].edustartdate;
                edu.eduenddate = eduArr[i].eduenddate;
                edu.majorstr = eduArr[i].majorstr;
                edu.degree = eduArr[i].degree;
                edu.schoolname = eduArr[i].schoolname;
                edulist.add(edu);
            }
        }

        if (edulist.size() > 0) {
            addEduItem(edulist);
        }
    }



    /**
     * Inflates a divider that matches day or night mode and adds it to the container chosen by
     * type; an unknown type inflates the divider but adds nothing.
     */
    private void addLine(int type) {
        View view = new View(this);
        if (CSDNApp.isDayFlag) {
            view = inflater.inflate(R.layout.add_line, null);
        } else {
            view = inflater.inflate(R.layout.add_line_night, null);
        }
        switch (type) {
            case ADD_PROFESSION_LINE_CODE: {
                work_experience.addView(view);
                break;
            }
            case ADD_EDU_LINE_CODE: {
                education_experience.addView(view);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each entry becomes one row showing "begin-end", for example "2012-2015", and the job title.
     * A divider follows every row except the last, so three entries give three rows and two
     * dividers.
     */
    private void addProfessionItem(List<ProfileInfo.Work> worklist) {
        for (int j = 0; j < worklist.size(); j++) {
            View view = new View(this);
            if (CSDNApp.isDayFlag) {
                view = inflater.inflate(R.layout.add_profession_item, null);
            } else {
                view = inflater.inflate(R.layout.add_profession_item_night, null);
            }
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_school = (TextView) view.findViewById(R.id.tv_school);
            tv_time.setText(worklist.get(j).workbegindate.concat("-").concat(
                    worklist.get(j).workenddate));
            tv_school.setText(worklist.get(j).job);
            work_experience.addView(view);
            if (j < worklist.size() - 1) {
                addLine(ADD_PROFESSION_LINE_CODE);
            }
        }
    }

    /**
     * Reuses the work-row layout, showing "start-end" and the school name in the same two text
     * views, with dividers only between rows.
     */
    private void addEduItem(List<ProfileInfo.Edu> edulist) {
        for (int j = 0; j < edulist.size(); j++) {
            View view = new View(this);
            if (CSDNApp.isDayFlag) {
                view = inflater.inflate(R.layout.add_profession_item, null);
            } else {
                view = inflater.inflate(R.layout.add_profession_item_night, null);
            }
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_school = (TextView) view.findViewById(R.id.tv_school);
            tv_time.setText(edulist.get(j).edustartdate.concat("-").concat(
                    edulist.get(j).eduenddate));
            tv_school.setText(edulist.get(j).schoolname);
            education_experience.addView(view);
            if (j < edulist.size() - 1) {
                addLine(ADD_EDU_LINE_CODE);
            }
        }
    }

}
