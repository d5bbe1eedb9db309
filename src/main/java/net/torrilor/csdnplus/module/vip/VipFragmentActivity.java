/*
 * Shows the VIP list screen by hosting one VipFragment, with its back button visible, in the
 * activity's frame layout. The fragment is created and committed with replace in onCreate; its
 * user-visible hint is switched off in onPause and on in onResume, where a VIP center page view is
 * also tracked.
 */
package net.torrilor.csdnplus.module.vip;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.fragment.main.VipFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.StatusBarUtils;
import unnamed.RoutePath;

@RoutePath(path = "/vip/viplist")
public class VipFragmentActivity extends BaseActivity {
    public FrameLayout frameLayout;
    public VipFragment vipFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_fragment_activity;
    }

    public final void initStatusBar() {
        StatusBarUtils.setStatusBarStyle(this,true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the base activity's page-view upload flag; this screen's page view is tracked
        // in onResume.
        isUploadPv = false;
        frameLayout = (FrameLayout)findViewById(R.id.framelayout);
        initStatusBar();
        vipFragment = new VipFragment();
        vipFragment.setBackVisible(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace puts the new fragment in place of whatever the frame layout holds, so after
        // recreation only the new instance is shown.
        fragmentTransaction.replace(R.id.framelayout,vipFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (vipFragment != null) {
            vipFragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalysisTrackingUtils.trackVipCenterPagePv();
        if (vipFragment != null) {
            vipFragment.setUserVisibleHint(true);
        }
    }
}
