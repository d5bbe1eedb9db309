/*
 * Hosts the hot-list screen. onCreate colors the status bar, wires the back and share buttons, and
 * picks the list fragment that fills R.id.framelayout from the experiment group. When the chosen
 * fragment is a HotRankFragment, it receives the "hot_rank_index" extra before it is added.
 * currentFragment is kept so that onPause and onResume can pass visibility on to it.
 */
package net.torrilor.csdnplus.module.hotlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.fragment.home.HotRankV2Fragment;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ABTestingUtils;
import unnamed.Route;
import unnamed.ShareBuilder;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;

@Route(path = "/blog/hotlist")
public class HotRankActivity extends BaseActivity {

    public Fragment currentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotlist_fragment_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(HotRankActivity.this, CSDNUtils.getAttrColor(this, R.attr.bgColor), CSDNApp.isDayMode);
        isUploadPv = false;
        findViewById(R.id.rl_back).setOnClickListener(view -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        // @SingleClick is placed on onClick here, and an annotation cannot be put on a lambda's
        // method, so this listener is a full anonymous class rather than a lambda like the back
        // button's.
        findViewById(R.id.rl_more).setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View view) {
                ShareBuilder.create(1, HotRankActivity.this)
                        .setTitle("Sample 排行榜")
                        .setShareIndex(5)
                        .setSummary("https://blog.sample.example/rank/list")
                        .setExtraTag("Sample-专业IT技术社区")
                        .show();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        // A non-empty group containing "exp" selects the new fragment. For example, "exp_a" picks
        // HotRankV2Fragment, while "control", an empty string or null falls to HotRankFragment.
        if (StringUtils2.isNotEmpty(ABTestingUtils.experimentGroup) && ABTestingUtils.experimentGroup.contains("exp")) {
            //新实验
            currentFragment = new HotRankV2Fragment();
        } else {
            currentFragment = new HotRankFragment();
        }
        // Only a HotRankFragment gets the index. A missing extra gives 0, and setupTabs later
        // resets an index outside the tab range to 0.
        if (currentFragment instanceof HotRankFragment) {
            HotRankFragment hotRankFragment = (HotRankFragment) currentFragment;
            int index = getIntent().getIntExtra("hot_rank_index", 0);
            Bundle bundle = new Bundle();
            bundle.putInt("hot_rank_index", index);
            hotRankFragment.setArguments(bundle);
            hotRankFragment.setSelectedIndex(index);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout, currentFragment);
        transaction.commit();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent() calls return it. onCreate has already read
        // the index and does not run again here.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(true);
        }
    }
}
