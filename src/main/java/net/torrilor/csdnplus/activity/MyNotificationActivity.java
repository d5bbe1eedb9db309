/*
 * Displays one grouped notification as a list by splitting the MyNotificationModel passed in the
 * intent extra "notifyModel" into one model per body entry and handing them to the list view. At
 * creation, CSDNApp.isDayFlag selects day or night colours for the toolbar and the root content
 * view. Umeng page timing runs from onResume to onPause.
 */
package net.torrilor.csdnplus.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
import net.torrilor.csdnplus.bean.MyNotificationModel;
import net.torrilor.csdnplus.dataviews.MyNotificationListView;

public class MyNotificationActivity extends SwipeBackActivity {
    private String TAG = "MyNotificationActivity";
    @ViewInject(R.id.notificationListView)
    private MyNotificationListView notificationListView;
    @ViewInject(R.id.rl_toolbar)
    private RelativeLayout rl_toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notification);
        ViewUtils.inject(this);
        initData();
        refreshNightMode();
        //友盟更新
        MobclickAgent.updateOnlineConfig(this);
        //设置页面时长统计：默认对所有activity自动生成pageview
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * Returns the root of the layout set by setContentView, the first child of the content frame,
     * so it works only after that call.
     */
    public View getView(){
        ViewGroup view = (ViewGroup)getWindow().getDecorView();
        ViewGroup content = (ViewGroup) view.findViewById(android.R.id.content);

        return content.getChildAt(0);
    }

    @Override
    public void onResume(){
        super.onResume();
        //友盟页面统计：页面开始
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
    /**
     * Requires the extra to be present and containIds to be at least as long as body, because
     * containIds[i] becomes the id of body[i]. For example, a parent with three bodies and
     * containIds {7, 8, 9} yields three models with notifyId 7, 8 and 9. Every copy takes the
     * parent's shared flags, type and link, and gets an empty containIds array.
     */
    private void initData() {
        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        MyNotificationModel notifyModel = (MyNotificationModel) getIntent().getSerializableExtra("notifyModel");
        List<MyNotificationModel> notifyList = new ArrayList<MyNotificationModel>();
        for (int i = 0; i < notifyModel.body.length; i++) {
            MyNotificationModel.Body body = notifyModel.body[i];
            MyNotificationModel model = new MyNotificationModel();
            model.time = body.time;
            // The same body text fills both title and longTitle.
            model.title = body.body;
            model.isslide = notifyModel.isslide;
            model.create_at = body.createTime;
            model.longTitle = body.body;
            model.type = notifyModel.type;
            model.isReaded = notifyModel.isReaded;
            model.isaction = notifyModel.isaction;
            model.notifyId = notifyModel.containIds[i];
            model.containIds = new int[0];
            model.sourceLink = notifyModel.sourceLink;
            notifyList.add(model);
        }
        notificationListView.initIfNot(notifyList,true);
    }

    @OnClick(2131165447)
    public void BackOnclick(View v) {
        finish();
    }

    /**
     * Runs only from onCreate, so a theme change takes effect only when the screen is recreated.
     */
    private void refreshNightMode() {
        Resources re = getResources();
        if (CSDNApp.isDayFlag) {
            rl_toolbar.setBackgroundColor(re.getColor(R.color.white));
            getView().setBackgroundColor(re.getColor(R.color.backgroung_bay));
        } else {
            rl_toolbar.setBackgroundColor(re.getColor(R.color.background_night));
            getView().setBackgroundColor(re.getColor(R.color.background_night_big));
        }
    }

}
