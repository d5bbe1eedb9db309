/*
 * Screen that shows the followed feed: onCreate places a new FocusFragment in the layout_fragment
 * container and wires the back button, and onPause and onResume report the screen's visibility to
 * that fragment through setUserVisibleHint.
 */
package net.torrilor.csdnplus.module.feed;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.fragment.home.FocusFragment;

import unnamed.Route;

@Route(path = "/feed/follow")
public class FeedFollowActivity extends BaseActivity {

    public FocusFragment followFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_follow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        // The back button closes the screen first and then reports the click, with the clicked
        // view, to the ASMProbeHelp tracker.
        findViewById(R.id.layout_back).setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        followFragment = new FocusFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_fragment, followFragment);
        transaction.commit();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest delivered intent.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The check skips the call when onCreate never reached the assignment of the fragment.
        if (followFragment != null) {
            followFragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (followFragment != null) {
            followFragment.setUserVisibleHint(true);
        }
    }
}
