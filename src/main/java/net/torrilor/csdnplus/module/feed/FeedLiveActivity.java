/*
 * Screen for the live feed: onCreate puts a FeedLiveFragment, given the intent's "categorize"
 * extra, into the layout_fragment container. It also sets up a publish button whose clicks go
 * through FeedLiveActivity$1 and its login check, and colours the status bar from the theme's
 * bgColor. Pause and resume pass the screen's visibility to the fragment.
 */
package net.torrilor.csdnplus.module.feed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.mixvideolist.FeedLiveFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.Route;
import unnamed.StatusBarUtils;

@Route(path = "/feed/live")
public class FeedLiveActivity extends BaseActivity {

    public FeedLiveFragment liveFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_live;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        findViewById(R.id.layout_back).setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        liveFragment = new FeedLiveFragment();
        // Read only here, so a category that arrives later through onNewIntent does not reach the
        // fragment; a missing extra gives null.
        liveFragment.setCategory(getIntent().getStringExtra("categorize"));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_fragment, liveFragment);
        transaction.commit();

        ImageView publishLive = findViewById(R.id.iv_live_publish);
        // The icon follows CSDNApp.isDayMode as read at creation time; a mode change while the
        // screen is open does not update it.
        publishLive.setImageResource(CSDNApp.isDayMode ? R.drawable.ic_home_show_n_w : R.drawable.ic_home_show_n_b);
        publishLive.setOnClickListener(new FeedLiveActivity$1(this));

        // The same day-mode flag is passed along with the colour taken from the theme attribute.
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getAttrColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (liveFragment != null) {
            liveFragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (liveFragment != null) {
            liveFragment.setUserVisibleHint(true);
        }
    }
}
