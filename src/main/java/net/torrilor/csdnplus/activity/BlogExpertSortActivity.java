/*
 * Lists the blog experts of one channel. getInfo reads the channel id and name from the intent
 * extras, and initData shows the name in the title. The list view is injected by xUtils, and each
 * onResume passes it the channel id before calling initIfNot. The back arrow and the hardware back
 * key both go through closeActivity. It checks the static whetherModifyFlag and the static
 * listener, which are shared by every instance and set from outside this class, and a registered
 * listener can keep the page open.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.BlogExpertSortListView;

/**
 * 博客分类专家
 */
public class BlogExpertSortActivity extends Activity {
    private String TAG = "BlogSpecialistSortActivity";
    /**
     * -1 means no id was read, and onResume then skips the list setup.
     */
    private int channelId = -1;
    private String name = "";
    @ViewInject(R.id.tv_blog)
    private TextView tv_blog;
    /** 有修改的标志位 */
    public static boolean whetherModifyFlag = false;
    /** 监听 */
    public static BlogExpertSortActivityListener mBlogExpertSortActivityListener = null;
    /**
     * 关闭页面时的回调
     */
    public interface BlogExpertSortActivityListener {
        /**
         * 有修改时关闭页面前调用，返回true才关闭
         */
        public boolean blogExpertSortActivityListener(String str);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CSDNApp.isDayFlag) {
            setContentView(R.layout.blog_allspecialist_sort);
        } else {
            setContentView(R.layout.blog_allspecialist_sort_night);
        }
        // Injection has to happen before initData and onResume, because both use fields that
        // ViewUtils fills here.
        ViewUtils.inject(this);
        getInfo();
        initData();

        MobclickAgent.updateOnlineConfig(BlogExpertSortActivity.this);
        MobclickAgent.openActivityDurationTrack(false);
    }

    private void getInfo() {
        // With no extras at all, the NullPointerException is caught and channelId stays -1. A
        // bundle that lacks the "id" key gives 0 instead, and that value still reaches the list.
        try {
            Bundle bundle = getIntent().getExtras();
            channelId = bundle.getInt("id");
            name = bundle.getString("name");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initData() {
        tv_blog.setText(name + "博客专家");
        CSDNApp.getInstance().addActivity(BlogExpertSortActivity.this);
        PushAgent.getInstance(BlogExpertSortActivity.this).onAppStart();
    }

    @Override
    public void onResume() {

        // This runs on every resume, before super.onResume, so the list gets the channel id again
        // each time the page comes back.
        if (channelId != -1) {
            mBlogExpertSortListView.setChannelId(channelId);
            mBlogExpertSortListView.initIfNot();
        }
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * 后退
     */
    @OnClick(R.id.iv_ask_back)
    public void BackOnclick(View view) {
        closeActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through closeActivity and is consumed; other keys get normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭本页面
     */
    private void closeActivity() {
        // 如果有变化
        if (whetherModifyFlag) {
            // 如果有接口
            if (mBlogExpertSortActivityListener != null) {
                // The listener gets "refresh". If it returns false, the flag stays set and the
                // page stays open, so the next back press asks it again.
                boolean b = mBlogExpertSortActivityListener.blogExpertSortActivityListener("refresh");
                if (b) {
                    // The flag is cleared before finishing. Because it is static, a later instance
                    // of this page will then close without calling the listener.
                    whetherModifyFlag = false;
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Filled by ViewUtils.inject in onCreate, so it is non-null by the time onResume uses it.
     */
    @ViewInject(R.id.lv)
    private BlogExpertSortListView mBlogExpertSortListView;
}
