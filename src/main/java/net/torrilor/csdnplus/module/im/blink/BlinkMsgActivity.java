/*
 * Shows blink notifications as two swipeable tabs, opened by the /blink/msg route behind a login
 * interceptor. onCreate binds the views, reads the starting tab from the intent, then builds a
 * title strip and a ViewPager holding two BlinkMsgFragment pages of types 0 and 2. Tapping a title
 * moves the pager, and swiping the pager moves the highlighted title, so the two stay in step.
 */
package net.torrilor.csdnplus.module.im.blink;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.dataviews.TitleClassifyView;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.listener.MyBlogBbsPageChangeListener;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.LoginInterceptor;
import unnamed.StringUtils2;
import unnamed.StatusBarUtils;
import unnamed.Route;

@Route(path = "/blink/msg", interceptors = LoginInterceptor.class)
public class BlinkMsgActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ContactViewPager viewPager;
    @BindView(R.id.title)
    TitleClassifyView titleView;
    @BindView(R.id.tv_fans_tend)
    ImageView tvFansTend;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindString(R.string.comment)
    String follow;
    @BindString(R.string.like)
    String fans;

    private List<Fragment> mFragmentList = new ArrayList<>();
    private int index;

    /**
     * The tab index arrives as a string extra named index. When the extras or that string are
     * missing or empty, index keeps its default 0, the first tab.
     */
    private void getInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (StringUtils2.isNotEmpty(bundle.getString("index"))) {
                index = Integer.parseInt(bundle.getString("index"));
            }
        }
    }

    private void init() {
        // The titles go in as follow then fans, and this order has to match the order the
        // fragments are added below, because a title position is passed straight to the pager as a
        // page position.
        titleView.setTitles(new TitleClassifyView.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                viewPager.setCurrentItem(position);
            }
        }, follow, fans);
        titleView.setCurrentItem(index);
        // The adapter is built around mFragmentList while it is still empty. The pages are filled
        // in afterwards and handed over through updateData.
        FeedFragmentPagerAdapter adapter = new FeedFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, null);
        viewPager.prepare();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new MyBlogBbsPageChangeListener(new MyBlogBbsPageChangeListener.Callback() {
            @Override
            public void callback(int position) {
                titleView.setCurrentItem(position);
            }
        }));

        mFragmentList.clear();
        BlinkMsgFragment commentFragment = new BlinkMsgFragment(0);
        mFragmentList.add(commentFragment);

        BlinkMsgFragment followFragment = new BlinkMsgFragment(2);
        mFragmentList.add(followFragment);

        adapter.updateData(mFragmentList, null);//传递数据,更新已存在的Fragment
        // The index is selected only after updateData, so the pager has pages to select from.
        viewPager.setCurrentItem(index);
    }


    @Override
    public int getLayoutId() {
        return R.layout.my_relationship_layout;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before init, which uses titleView, viewPager and the two bound
        // strings.
        ButterKnife.bind(this);
        isUploadPv = false;
        getInfo();
        init();

        tvFansTend.setVisibility(View.GONE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });


        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }

}
