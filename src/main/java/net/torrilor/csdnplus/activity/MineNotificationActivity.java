/*
 * Hosts a two-page ViewPager, with the notification list on page 0 and the chat list on page 1,
 * plus toolbar tabs that switch pages and a back button that closes the screen. The childFragments
 * array feeds the pager adapter, and the adapter writes back the fragment instance it actually
 * attaches, so later casts reach the live fragment. The static whichIndex mirrors the selected
 * page: the page listener sets it, changeToDay colors the tabs from it, and the right toolbar
 * button acts on it. Views must be injected before initData and refreshNightMode use them.
 */
package net.torrilor.csdnplus.activity;

import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.fragment.BaseSupportFragment;
import net.torrilor.csdnplus.fragment.MyChatFragment;
import net.torrilor.csdnplus.fragment.MyNotificationFragment;

/**
 * 消息中心
 */
public class MineNotificationActivity extends SwipeBackActivity {

    /**
     * Page name sent to the analytics page start and end calls in onResume and onPause.
     */
    private String TAG = "MineNotificationActivity";

    @ViewInject(R.id.rl_toolbar)
    private RelativeLayout rl_toolbar;

    @ViewInject(R.id.text_left)
    private TextView textViewLeft;
    @ViewInject(R.id.text_right)
    private TextView textViewRight;

    @ViewInject(R.id.nav_rightItem)
    public Button nav_btn_rightItem;

    @ViewInject(R.id.my_viewpager_notification)
    private ViewPager my_ViewPager;

    /**
     * Static, so it outlives the activity instance; onCreate resets it to 0 only on a fresh start,
     * so a recreated activity keeps the last selected page index.
     */
    public static int whichIndex = 0;

    /**
     * Order matters: rightItemOnClick casts index 0 to MyNotificationFragment and any other index
     * to MyChatFragment. The adapter stores back whichever instance it attaches at each index.
     */
    public BaseSupportFragment[] childFragments = new BaseSupportFragment[]{
            new MyNotificationFragment(),
            new MyChatFragment()
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_notification);
        // Binds the @ViewInject fields and @OnClick handlers; every later step reads those fields,
        // so this must follow setContentView.
        ViewUtils.inject(this);
        if (savedInstanceState == null) {
            whichIndex = 0;
        }

        // Sets the night toolbar color first; refreshNightMode below replaces it according to
        // CSDNApp.isDayFlag.
        rl_toolbar.setBackgroundColor(getResources().getColor(R.color.background_night));

        initData();

        refreshNightMode();

        MobclickAgent.updateOnlineConfig(this);
        // Automatic activity duration tracking is off, so the onPageStart and onPageEnd calls
        // keyed by TAG record this screen instead.
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * Returns the root view inflated by setContentView, which is the first child of the window's
     * content frame; refreshNightMode paints the page background on it.
     */
    public View getView() {
        return ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 统计方法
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

    private void initData() {
        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();

        my_ViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return childFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return childFragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation, FragmentPagerAdapter can hand back a fragment restored by the
                // FragmentManager instead of calling getItem. The array slot is replaced with the
                // attached instance so that whichIndex-based calls reach the fragment on screen.
                Object item = super.instantiateItem(container, position);
                childFragments[position] = (BaseSupportFragment) item;
                return item;
            }
        });
        my_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int index) {
                // whichIndex is updated before the fragment is told its position through
                // currentPosition, so the tab colors and the right button act on the newly
                // selected page.
                RefreshStatus(index);
                whichIndex = index;
                childFragments[index].currentPosition(index);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    private void RefreshStatus(int index) {

    }

    @OnClick(R.id.iv_back)
    public void BackOnclick(View view) {
        finish();
    }

    @OnClick(R.id.rl_homeleft)
    public void leftOnClick(View view) {
        MobclickAgent.onEvent(this, "notify_list");
        // Label for the notification page; with whichIndex 0, rightItemOnClick marks all
        // notifications read.
        nav_btn_rightItem.setText("全部已读");
        my_ViewPager.setCurrentItem(0);
        // Both branches recolor the tabs from whichIndex, which the page listener sets when the
        // selected page changes.
        if (CSDNApp.isDayFlag) {
            changeToDay();
        } else {
            changeToDay();
        }
    }

    @OnClick(R.id.rl_homeright)
    public void rightOnClick(View view) {
        MobclickAgent.onEvent(this, "message_list");
        nav_btn_rightItem.setText("编辑");
        // The adapter has two pages, and ViewPager clamps an index past the end to the last page,
        // so 2 selects index 1, the chat list.
        my_ViewPager.setCurrentItem(2);
        if (CSDNApp.isDayFlag) {
            changeToDay();
        } else {
            changeToDay();
        }
    }

    @OnClick(R.id.nav_rightItem)
    public void rightItemOnClick(View view) {
        // Index 0 marks every notification read. Any other index passes the right toolbar button
        // itself to the chat fragment's edit toggle.
        if (whichIndex == 0) {
            MyNotificationFragment myNotifyFg = (MyNotificationFragment) childFragments[whichIndex];
            myNotifyFg.markAllRead();
        } else {
            MyChatFragment myChatFg = (MyChatFragment) childFragments[whichIndex];
            myChatFg.ShowEditStatus(nav_btn_rightItem);
        }
    }


    private void changeToDay() {
        Resources res = getResources();
        // Highlights the left tab for page 0 and the right tab for page 1 by swapping text colors
        // and selected or unselected backgrounds; any other index leaves the tabs as they are.
        if (whichIndex == 0) {
            textViewLeft.setTextColor(res.getColor(R.color.white));
            textViewRight.setTextColor(res.getColor(R.color.black));
            textViewLeft.setBackgroundResource(R.drawable.select_yes_latest);
            textViewRight.setBackgroundResource(R.drawable.select_no_hottest);
        } else if (whichIndex == 1) {
            textViewLeft.setTextColor(res.getColor(R.color.black));
            textViewRight.setTextColor(res.getColor(R.color.white));
            textViewLeft.setBackgroundResource(R.drawable.select_no_latest);
            textViewRight.setBackgroundResource(R.drawable.select_yes_hottest);
        }

    }

    /**
     * 设置背景模式
     */
    private void refreshNightMode() {
        Resources res = getResources();
        // Day mode uses a white toolbar. Night mode uses the night colors for both the toolbar and
        // the page root returned by getView.
        if (CSDNApp.isDayFlag) {
            rl_toolbar.setBackgroundColor(res.getColor(R.color.white));
            getView().setBackgroundColor(res.getColor(R.color.backgroung_bay));
        } else {
            rl_toolbar.setBackgroundColor(res.getColor(R.color.background_night));
            getView().setBackgroundColor(res.getColor(R.color.background_night_big));
        }
    }
}
