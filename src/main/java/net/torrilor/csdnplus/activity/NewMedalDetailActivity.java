/*
 * Shows one medal in a swipeable carousel of medal images, with a dot indicator and a share
 * button; the medals come from the medal API for a username and medal id taken from the intent.
 * onCreate starts the request and looks up the views. When the response arrives, showMedals fills
 * the carousel and opens it at the requested medal. Each page change updates the title,
 * description, highlighted dot and share button from the shared medals list. The button opens
 * MedalShareActivity with the shown medal's image URL and name, and is clickable only on the
 * signed-in user's medals whose whetherHave flag is set.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.NewMedalItem;
import net.torrilor.csdnplus.bean.ResponseResult;

import org.apache.commons.lang3.StringUtils;

import unnamed.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import com.shizhefei.view.indicator.IndicatorViewPager;
import retrofit2.Response;
import unnamed.ScreenUtils;
import unnamed.StatisticsUtils;
import unnamed.StatusBarUtils;
import unnamed.AccountUtils;

@NBSInstrumented
public class NewMedalDetailActivity extends BaseActivity {

    @ViewInject(R.id.medal_detail_title)
    private FrameLayout titleLayout;
    @ViewInject(R.id.back)
    private ImageView backButton;
    private TextView titleView;
    private TextView describeView;
    @ViewInject(R.id.img_medal_share)
    private TextView shareButton;
    /**
     * Index of the medal whose iSelected flag is set, so the next page change can clear it before
     * marking the new one.
     */
    private int previousIndex = 0;
    /**
     * Shared by the carousel adapter, the page listener and the share click. loadMedals refills
     * this list in place, so the adapter keeps reading the same list object.
     */
    private List<NewMedalItem> medals = new ArrayList<>();
    private List<ImageView> dotViews = new ArrayList<>();
    private ScrollIndicatorView indicator;
    private ViewPager headViewPager;
    /**
     * Index of the medal being shown; the share click reads the medal at this index.
     */
    private int selectedIndex = 0;
    private String username;
    /**
     * -1 when the intent has no medalId extra.
     */
    private int medalId;
    private boolean isSelf;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        initStatusBar();
        initArguments();
        // enqueue returns at once, and Retrofit on Android delivers the callback later on the main
        // thread. The findViewById calls below therefore finish before showMedals uses indicator
        // and headViewPager.
        loadMedals();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });
        indicator = findViewById(R.id.indicator);
        titleView = findViewById(R.id.medal_title);
        describeView = findViewById(R.id.medal_describe);
        headViewPager = findViewById(R.id.vp_head);
        // Leaves 10 pixels between neighbouring medal pages.
        headViewPager.setPageMargin(10);
        headViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // With a single medal nothing changes here, because showMedals has already set the
                // only state there is. getCount returns medals.size(), so the position stays below
                // the size and the modulo returns it unchanged: position 2 of 3 medals gives index
                // 2.
                if (medals != null && medals.size() > 1) {
                    selectedIndex = position % medals.size();
                    NewMedalItem medal = medals.get(selectedIndex);
                    //设置按钮的状态
                    if (isSelf && medal.whetherHave) {
                        shareButton.setClickable(true);
                        shareButton.setBackgroundResource(R.drawable.background_medal_share);
                        shareButton.setText("去分享");
                    } else {
                        shareButton.setClickable(false);
                        shareButton.setBackgroundResource(0);
                        shareButton.setText("未获得");
                    }

                    // Moving the flag and notifying the adapter redraws the dots, because
                    // getViewForTab picks each dot's drawable from iSelected.
                    medals.get(previousIndex).iSelected = false;
                    medals.get(selectedIndex).iSelected = true;
                    carouselAdapter.notifyDataSetChanged();

                    // 更改字体内容
                    if (StringUtils.isNotEmpty(medal.name))
                        titleView.setText(medal.name);
                    if (StringUtils.isNotEmpty(medal.description))
                        describeView.setText(medal.description);

                    previousIndex = selectedIndex;
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is attached here, before any showMedals call. View.setOnClickListener turns
        // clickable on, so attaching it after setClickable(false) would make an unearned medal
        // tappable again.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatisticsUtils.trackMedalShare("单个");
                //分享图片以及信息
                NewMedalItem currentMedal = medals.get(selectedIndex);
                String medalName = currentMedal.name;
                String imageUrl = currentMedal.imageUrl;
                Intent intent = new Intent(NewMedalDetailActivity.this, MedalShareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imageUrl", imageUrl);
                bundle.putString("name", medalName);
                intent.putExtras(bundle);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void loadMedals() {
        ApiClient.getMedalApi().getMedalDetail(username, medalId).enqueue(new Callback<ResponseResult<List<NewMedalItem>>>() {
            @Override
            public void onResponse(Call<ResponseResult<List<NewMedalItem>>> call, Response<ResponseResult<List<NewMedalItem>>> response) {
                // A null response, body or data, or an empty list, leaves medals and the screen
                // unchanged, as does a failed call. A non-empty list replaces the contents in
                // place and is then rendered.
                if (response != null && response.body() != null && response.body().data != null) {
                    List<NewMedalItem> mCarousels = response.body().data;
                    if (mCarousels != null && mCarousels.size() > 0) {
                        medals.clear();
                        medals.addAll(mCarousels);
                        showMedals(medals);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<List<NewMedalItem>>> call, Throwable t) {

            }
        });
    }

    private void initArguments() {
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, and that null is what gets
            // passed to AccountUtils and to the request.
            username = getIntent().getStringExtra("username");
            isSelf = AccountUtils.isCurrentUser(username);
            medalId = getIntent().getIntExtra("medalId", -1);
        }
    }

    private void initStatusBar() {
        // 设置状态栏高度
        StatusBarUtils.setImmersive(this, true);
        // Same adjustment as on the medal wall: the title bar is pushed down by the status bar
        // height, and its parent must be a LinearLayout for the cast.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        titleLayout.setLayoutParams(layoutParams);
    }

    public void showMedals(List<NewMedalItem> mCarousels) {
        // 如果只有一个信息时，指示器不显示；否则显示
        int selectedIndex = 0;
        // This local index hides the field of the same name. With more than one medal, the first
        // medal whose medalId equals the requested id sets the start page: id 42 among medals with
        // ids 7, 42 and 9 gives index 1, and no match keeps 0. A single medal hides the indicator
        // and starts at 0.
        if (mCarousels.size() != 1) {
            indicator.setVisibility(View.VISIBLE);
            //找到用户选中的index
            for (NewMedalItem carousel : mCarousels) {
                if (carousel.medalId == medalId) {
                    selectedIndex = mCarousels.indexOf(carousel);
                    break;
                }
            }
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }
        // Links the dot indicator to headViewPager and installs carouselAdapter for both the pages
        // and the dots.
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicator, headViewPager);
        indicatorViewPager.setAdapter(carouselAdapter);
        indicatorViewPager.setPageOffscreenLimit(5, false);
        headViewPager.setCurrentItem(selectedIndex);
        NewMedalItem currentItem = mCarousels.get(this.selectedIndex);
        currentItem.iSelected = true;
        // 更改字体内容
        if (StringUtils.isNotEmpty(currentItem.name))
            titleView.setText(currentItem.name);

        if (StringUtils.isNotEmpty(currentItem.description))
            describeView.setText(currentItem.description);

        //设置按钮的显示与不可点击
        if (isSelf) {
            shareButton.setVisibility(View.VISIBLE);
        }
        // The button is clickable and styled only for the user's own medal with whetherHave set.
        // Otherwise it shows the other text, loses its background (resource 0 means none) and
        // ignores taps.
        if (isSelf && mCarousels.get(selectedIndex).whetherHave) {
            shareButton.setClickable(true);
            shareButton.setText("去分享");
            shareButton.setBackgroundResource(R.drawable.background_medal_share);
        } else {
            shareButton.setClickable(false);
            shareButton.setBackgroundResource(0);
            shareButton.setText("未获得");
        }
    }

    /**
     * Builds one page and one dot per entry in medals, reusing convertView when one is passed in.
     */
    public IndicatorViewPager.IndicatorPagerAdapter carouselAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public int getCount() {
            return medals.size();
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(NewMedalDetailActivity.this).inflate(R.layout.item_new_medal_detail, container, false);
            }
            ImageView imageView = convertView.findViewById(R.id.medal_icon);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // The icon is a square whose side is the screen width minus dp2px(70). For example, a
            // 1080-pixel-wide screen where dp2px returns 210 gives an 870-pixel square.
            layoutParams.height = ScreenUtils.getScreenWidth(NewMedalDetailActivity.this) - DensityUtils.dp2px(NewMedalDetailActivity.this, 70);
            layoutParams.width = ScreenUtils.getScreenWidth(NewMedalDetailActivity.this) - DensityUtils.dp2px(NewMedalDetailActivity.this, 70);
            imageView.setLayoutParams(layoutParams);
            NewMedalItem medalItem = medals.get(position);
            ImageLoader.getInstance().loadImage(NewMedalDetailActivity.this,medals.get(position).imageUrl,imageView);
            if (medalItem != null) {
                String medalIconUrl = medalItem.imageUrl;

                if (StringUtils.isNotEmpty(medalIconUrl)) {
                    Glide.with(NewMedalDetailActivity.this).load(medalIconUrl).into(imageView);
                }

            }
            convertView.setTag(position);
            return convertView;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(NewMedalDetailActivity.this).inflate(R.layout.tv_new_vp_medal_dot, container, false);
            }
            // The cast requires the dot layout's root to be a TextView. The dot of the medal
            // flagged iSelected gets the selected drawable, and every other dot the unselected
            // one.
            TextView textView = (TextView) convertView;
            if (medals.get(position).iSelected) {
                textView.setBackground(getResources().getDrawable(R.drawable.dot_gray_circle_selected));
            } else {
                textView.setBackground(getResources().getDrawable(R.drawable.dot_white_circle_unselect));
            }
            return convertView;
        }

        @Override
        public int getItemPosition(Object object) {
            return -1;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_medal_detail;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override only wraps its super call in NBS instrumentation hooks.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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

}
