/*
 * Shows a vertical drawer that holds a TagorColumnFragment, so the user can pick article tags when
 * type is 2 or a column when type is 3, and posts the choice as a SelectionEvent on EventBus.
 * onCreate reads the type from the intent and sets up the fragment. The fragment is attached only
 * when the drawer reports it is open, and the activity finishes shortly after the drawer reports
 * it is closed. The list contents arrive through the sticky EventSelectBeans subscriber. Page-view
 * time is measured between onResume and onPause and reported only when the privacy agreement is
 * accepted.
 */
package net.torrilor.csdnplus.module.editor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.VerticalDLayout;
import net.torrilor.csdnplus.module.editor.bean.EventSelectBeans;
import net.torrilor.csdnplus.module.userlead.interest.model.InterestTagEntity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppPreferences;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyboardUtils;
import unnamed.LogReportUtils;
import unnamed.SelectionEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

/**
 * Bottom drawer for picking article tags (type 2) or a column (type 3). The choice is posted as a
 * SelectionEvent on EventBus.
 */
@SuppressLint("NonConstantResourceId")
public class RecommendedTagOrColumnActivity extends AppCompatActivity {

    public final TagorColumnFragment tagOrColumnFragment = new TagorColumnFragment();

    @BindView(R.id.tv_interest_lead_title)
    TextView titleText;

    @BindView(R.id.view_interest_lead_drawer)
    VerticalDLayout viewDrawer;

    @BindView(R.id.iv_interest_lead_close)
    ImageView closeButton;

    @BindView(R.id.tv_interest_lead_save)
    TextView saveButton;

    public int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.pageTrace = new PageTrace("blog.settingtag");
        overridePendingTransition(R.anim.activity_alpha_in, 0);
        setTheme(CSDNApp.isDayMode ? R.style.ScreenTrans : R.style.ScreenTrans_Night);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_interest_lead);
        ButterKnife.bind(this);
        // Because getdata is a sticky main-thread subscriber, registering on the main thread can
        // deliver an already posted EventSelectBeans right here, before the intent's type is read
        // on the next line.
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            titleText.setText("添加文章标签");
        } else if (type == 3) {
            titleText.setText("选择专栏");
        }
        tagOrColumnFragment.setMode(100);
        tagOrColumnFragment.setPageType(type);
        tagOrColumnFragment.setHideNextButtons();
        // The drawer asks this check whether a drag may move it; see isScrollBelowThreshold.
        viewDrawer.setOnCheckScrollListener(this::isScrollBelowThreshold);
        viewDrawer.setOnStatusChangeListener(new VerticalDLayout.StatusChangeListener() {

            @Override
            public void onOpen() {
                final FragmentTransaction interestLeadTransaction =
                        getSupportFragmentManager().beginTransaction();
                // The fragment is first added here, on open. commitAllowingStateLoss does not
                // throw if the activity state has already been saved.
                interestLeadTransaction.replace(R.id.layout_interest_lead_frame, tagOrColumnFragment);
                interestLeadTransaction.commitAllowingStateLoss();
            }

            @Override
            public void onClose() {
                // The activity is finished 200 ms after the drawer reports it is closed, not at
                // once.
                viewDrawer.postDelayed(this::finishActivity, 200L);
            }

            private void finishActivity() {
                RecommendedTagOrColumnActivity.this.finish();
            }
        });

        viewDrawer.showWithDelay();
        // The close button only closes the drawer; the activity finishes later through onClose.
        closeButton.setOnClickListener(v -> {
            viewDrawer.close();
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
        saveButton.setOnClickListener(v -> {
            this.submitSelection();
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
        // The referer comes from the intent's serializable "referer" extra when it is present and
        // non-null, otherwise from the current global trace, and it is then published as the
        // global referer.
        if(getIntent().hasExtra("referer") && getIntent().getSerializableExtra("referer") != null){
            this.refererTrace = (PageTrace) getIntent().getSerializableExtra("referer");
        } else {
            this.refererTrace = AnalysisConstants.getCurrent();
        }
        AnalysisConstants.setReferer(this.refererTrace);
    }

public PageTrace pageTrace ;
public PageTrace refererTrace;



    /**
     * For a column (type 3), an empty or null selection still posts an event with an empty list
     * and closes the screen, so no column can be chosen. For tags, at least one entry is required:
     * with zero tags the keyboard is hidden, a toast is shown and the screen stays open.
     */
    public final void submitSelection() {
        if (type == 3 && (tagOrColumnFragment.getSelectedTags() == null || tagOrColumnFragment.getSelectedTags().size() == 0)) {
            EventBus.getDefault().post(new SelectionEvent(type, new ArrayList<>()));
            finish();
            return;
        }
        final List<InterestTagEntity> selectedColumnList = tagOrColumnFragment.getSelectedTags();
        if (selectedColumnList != null && selectedColumnList.size() > 0) {
            EventBus.getDefault().post(new SelectionEvent(type, selectedColumnList));
            finish();
        } else {
            KeyboardUtils.hideKeyboard();
            ToastUtils.show("未选择标签无法保存");
        }
    }

    /**
     * These static accessors are what the Runnable in getdata uses to reach the fragment and the
     * current type.
     */
    public static TagorColumnFragment getTagOrColumnFragment(RecommendedTagOrColumnActivity recommendedTagOrColumnActivity) {
        return recommendedTagOrColumnActivity.tagOrColumnFragment;
    }

    public static int getType(RecommendedTagOrColumnActivity recommendedTagOrColumnActivity) {
        return recommendedTagOrColumnActivity.type;
    }

    /**
     * This returns true when scrollY is above the status bar plus 44 dp, or when the fragment list
     * is at its top. For example, with a 72 px status bar and 44 dp = 132 px, any scrollY under
     * 204 passes.
     */
    private boolean isScrollBelowThreshold(float scrollY) {
        return scrollY < DisplayUtils.getStatusBarHeight(this) + DisplayUtils.dp2px(this, 44.0F) || tagOrColumnFragment.isScrolledToTop();
    }

    /**
     * The type carried by the event replaces the current type. Type 2 loads full tag entities, and
     * type 3 loads only category names. Any other type skips both setters, but initData still
     * runs.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void getdata(EventSelectBeans data) {
        this.type = data.getType();
        final ArrayList<InterestTagEntity> selectList = data.getSelectList();
        final ArrayList<String> categorys = data.getCategorys();
        final ArrayList<InterestTagEntity> tagsList = data.getTagsList();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getType(RecommendedTagOrColumnActivity.this) == 2) {
                    getTagOrColumnFragment(RecommendedTagOrColumnActivity.this).setTags(tagsList);
                    getTagOrColumnFragment(RecommendedTagOrColumnActivity.this).setSelectedTags(selectList);
                } else if (getType(RecommendedTagOrColumnActivity.this) == 3) {
                    getTagOrColumnFragment(RecommendedTagOrColumnActivity.this).setTagNames(categorys);
                    getTagOrColumnFragment(RecommendedTagOrColumnActivity.this).setSelectedTags(selectList);
                }
                getTagOrColumnFragment(RecommendedTagOrColumnActivity.this).initData();
            }
        });
    }

    /**
     * Back closes the drawer rather than finishing directly, so the close animation and the
     * delayed finish still run.
     */
    @Override
    public void onBackPressed() {
        viewDrawer.close();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * A value of -1 means no timed visit is in progress; onResume sets it only when the privacy
     * agreement is accepted.
     */
    public long resumeTime = -1L ;
    
  
    public Map<String,Object> eventParams = new HashMap<>();
    @Override
    public void onPause() {
        overridePendingTransition(0, R.anim.activity_alpha_out);
        super.onPause();
        MobclickAgent.onPause(this);

        // Duration is in whole seconds, with integer division truncating, so 4999 ms gives 4.
        // resumeTime is reset only when pageTrace exists.
        if(resumeTime != -1){
            long time = (SystemClock.elapsedRealtime() - resumeTime) / 1000;
            if(pageTrace != null){
                if (eventParams != null) {
                    eventParams.put("totalTime",time);
                }
                if(AppPreferences.isAgreePrivate()){
                    LogReportUtils.uploadEventWithDuration("page_view_time",eventParams,pageTrace,refererTrace,time);
                }
                resumeTime = -1 ;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(AppPreferences.isAgreePrivate()){
            resumeTime = SystemClock.elapsedRealtime();
            MobclickAgent.onResume(this);
            if(pageTrace != null){
                LogReportUtils.uploadPageView(null, pageTrace, refererTrace);
            }
        }
    }

}
