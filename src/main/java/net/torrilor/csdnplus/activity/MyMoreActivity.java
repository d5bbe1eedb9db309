/*
 * Shows the "更多服务" entries. onCreate sets the content, page trace, status-bar colour and title,
 * and wires the back button. It then reads a MyModuleConfigBean from the launching intent and
 * gives its items to a MyMoreAdapter in a vertical RecyclerView. initData must run before
 * setupRecyclerView, because the adapter is filled from moduleConfig.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MyModuleConfigBean;
import net.torrilor.csdnplus.dataviews.feed.adapter.MyMoreAdapter;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.StatusBarUtils;

/*
我的模块 --> 更多服务 界面
 */
public class MyMoreActivity extends BaseActivity {

    public static final String TAG = "MyMoreActivity";

    public RecyclerView recyclerView;
    public MyMoreAdapter moreAdapter;

    public MyModuleConfigBean moduleConfig;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_more;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_more);
        // Assigns this screen's page-trace key through the inherited current field.
        current = new PageTrace("me.more");

        StatusBarUtils.setStatusBarColor(this,
                CSDNUtils.getThemeColor(this, R.attr.bgColor),
                CSDNApp.isDayMode);

        ((TextView) findViewById(R.id.tvtitle)).setText("更多服务");

        findViewById(R.id.rlslidBack).setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        recyclerView = findViewById(R.id.rv_more_items);

        initData();

        setupRecyclerView();
    }

    public final void initData(){
        // Null when the launching intent carries no "extra_module_config" extra.
        moduleConfig = (MyModuleConfigBean) getIntent().getSerializableExtra("extra_module_config");
    }

    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        moreAdapter = new MyMoreAdapter(this);
        recyclerView.setAdapter(moreAdapter);
        // A missing config or item list leaves the adapter without data, so the list renders empty
        // instead of failing.
        if (moduleConfig != null && moduleConfig.getItem() != null) {
            moreAdapter.setDatas(moduleConfig.getItem());
        }

    }
}
