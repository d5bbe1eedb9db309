/*
 * Hosts the personal center fragment in its own activity under the /mine route. onCreate makes the
 * status bar immersive and creates MyV2Fragment with the argument in_mine_activity set to true. It
 * then places the fragment into the framelayout container. The fragment's visibility hint then
 * follows the activity lifecycle: false on pause, true on resume.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.fragment.main.MyV2Fragment;

import unnamed.Route;
import unnamed.StatusBarUtils;

/**
 * 个人中心页
 */
@Route(path = "/mine")
public class MineActivity extends BaseActivity {

    public MyV2Fragment myFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.framelayout);
        initStatusBar();
        myFragment = new MyV2Fragment();
        Bundle bundle = new Bundle();
        // The fragment reads this flag from its arguments; it is set before setArguments and
        // before the transaction.
        bundle.putBoolean("in_mine_activity", true);
        myFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.framelayout, myFragment);
        transaction.commit();
    }

    public final void initStatusBar() {
        StatusBarUtils.setImmersive(this, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only this activity's own lifecycle calls drive the hint, since the fragment is never
        // replaced after onCreate.
        if (myFragment != null) {
            myFragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (myFragment != null) {
            myFragment.setUserVisibleHint(true);
        }
    }


}
