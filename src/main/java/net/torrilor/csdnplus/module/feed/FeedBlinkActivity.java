/*
 * Screen that shows the hot blink feed: onCreate puts a new BlinkHotFragmentHome into the
 * layout_fragment container and wires the back button, and onPause and onResume pass the screen's
 * visibility on to that fragment through setUserVisibleHint.
 */
package net.torrilor.csdnplus.module.feed;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.fragment.blin.BlinkHotFragmentHome;

import unnamed.Route;

@Route(path = "/feed/blink")
public class FeedBlinkActivity extends BaseActivity {

    public BlinkHotFragmentHome blinkFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_blink;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        findViewById(R.id.layout_back).setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        blinkFragment = new BlinkHotFragmentHome();
        // replace rather than add, so a fragment already sitting in the container is swapped out
        // instead of being stacked under the new one.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_fragment, blinkFragment);
        transaction.commit();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the intent that
        // first started the activity.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (blinkFragment != null) {
            blinkFragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (blinkFragment != null) {
            blinkFragment.setUserVisibleHint(true);
        }
    }

}
