/*
 * Screen for the recommended feed, routed at "/feed/recomment": onCreate configures a new
 * FeedListFragment, adds it to the layout_fragment container and colours the status bar from the
 * theme. The lifecycle callbacks mirror the screen's visibility onto the fragment.
 */
package net.torrilor.csdnplus.module.feed;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.Route;
import unnamed.StatusBarUtils;

@Route(path = "/feed/recomment")
public class FeedRecommendActivity extends BaseActivity {

    public FeedListFragment recommendFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_recomment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        findViewById(R.id.layout_back).setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        recommendFragment = new FeedListFragment();
        // Type, category, refresh and load-more are all set before the transaction commits, so the
        // fragment holds them before it is attached.
        recommendFragment.setTypeAndCategory(1046, "home");
        recommendFragment.setCanRefresh(true);
        recommendFragment.setLoadMoreAllowed(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_fragment, recommendFragment);
        transaction.commit();

        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getAttrColor(this, R.attr.bgColor), CSDNApp.isDayMode);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent reflects the newest launch of this screen.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recommendFragment != null) {
            recommendFragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded against a null field in case onCreate did not get as far as assigning the
        // fragment.
        if (recommendFragment != null) {
            recommendFragment.setUserVisibleHint(true);
        }
    }
}
