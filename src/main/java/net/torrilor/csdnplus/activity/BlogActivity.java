/*
 * Shows a user's blog list: onCreate picks the day or night layout from CSDNApp.isDayFlag,
 * registers the activity with the app and the push agent, and reads whoBlog, userName, nickname
 * and realName from the launching intent. initView then fills the header title and adds a
 * MyTaBlogListView built for userName into the list container. setView starts the first load. The
 * back arrow finishes the activity.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.MyTaBlogListView;
import net.torrilor.csdnplus.http.BlogRequestData;
import net.torrilor.csdnplus.utils.Utils;

/**
 * @ClassName: BlogActivity
 * @Description: 博客
 */
public class BlogActivity extends Activity implements View.OnClickListener {
    /** 日志输出标志 **/
    protected String TAG = "BlogActivity";
    /** 博客列表容器 **/
    private RelativeLayout rlBlog;
    /** 头部-后退 **/
    private ImageView ivBack;
    /** 头部-title **/
    private TextView tvBt;
    /** 博客主页-列表 **/
    private MyTaBlogListView rlvBlog;
    /** 是不是我的博客 **/
    private String whoBlog = "";
    private String userName = "";
    private String nickname = "";
    private String realName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CSDNApp.isDayFlag) {
            setContentView(R.layout.activity_blog);
        } else {
            setContentView(R.layout.activity_blog_night);
        }
        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        // 获取whoBlog等传入的值
        Intent it = getIntent();
        // getStringExtra returns null for an absent extra, which replaces the "" defaults, so
        // initView checks realName and nickname for null before reading them.
        whoBlog = it.getStringExtra("whoBlog");
        userName = it.getStringExtra("userName");
        nickname = it.getStringExtra("nickname");
        realName = it.getStringExtra("realName");
        // initView must run before setView, because setView uses rlvBlog, which initView creates.
        initView();
        setView();
        MobclickAgent.updateOnlineConfig(BlogActivity.this);
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * @Title: initView
     * @Description: 初始化控件
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_blog_back);
        ivBack.setOnClickListener(this);
        tvBt = (TextView) findViewById(R.id.tv_blog);
        // The title falls back in a fixed order: a non-empty realName wins even on the user's own
        // blog, then "我的博客" when Utils.isMyself(userName) holds, then a non-empty nickname.
        if (realName != null && !realName.isEmpty()) {
            tvBt.setText(realName + "的博客");
        } else if (Utils.isMyself(userName)) {
            tvBt.setText("我的博客");
        } else if (nickname != null && !nickname.isEmpty()) {
            tvBt.setText(nickname + "的博客");
        } else {
            // With no name to show, the title is left to BlogRequestData.setHisTitle, which
            // receives the TextView together with whoBlog and userName.
            BlogRequestData.setHisTitle(BlogActivity.this, tvBt, whoBlog, userName);
        }
        rlBlog = (RelativeLayout) findViewById(R.id.rl_blog_list);
        rlvBlog = new MyTaBlogListView(BlogActivity.this, userName);
        // The list's view is created in code and added into the rl_blog_list layout, not inflated
        // from XML.
        rlBlog.addView(rlvBlog.getView());
    }

    /**
     * @Title: setView
     * @Description: 刷新数据
     */
    private void setView() {
        rlvBlog.reFresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.iv_blog_back:
                finish();
                break;
        }
    }

}
