/*
 * Shows one blink feed list in a fragment container, chosen by the intent's "source" extra: "hot",
 * "fresh" and "vote" open a channel feed, and "my" opens the logged-in user's own list. Without a
 * source the activity finishes at once. The chosen fragment's user-visible hint follows the
 * activity's pause and resume.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.fragment.blin.BlinkFeedFragment;
import net.torrilor.csdnplus.fragment.blin.MyBlinkFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.Route;
import unnamed.StatusBarUtils;
import unnamed.UserSession;

@Route(path = "/blink/homeList")
public class BlinkHomeListActivity extends BaseActivity{

    /**
     * Null until onCreate picks a fragment, and it stays null for an unrecognised source.
     */
    public Fragment currentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_blink_home_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Repaints the status bar with the page background colour, overriding the title colour
        // BaseActivity already applied.
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getAttrColor(this, R.attr.bgColor), CSDNApp.isDayMode);

        TextView title = findViewById(R.id.tvtitle);
        title.setText("动态");

        // Fragment setup is skipped when the layout has no container, but the back button is still
        // wired below.
        if (findViewById(R.id.fragment_container) != null) {
            String source = getIntent().getStringExtra("source");
            // A missing or empty source ends the activity, and the return also skips wiring the
            // back button.
            if (TextUtils.isEmpty(source)) {
                finish();
                return;
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Each feed source gets its own channel label and blink-source tag, for example
            // "fresh" maps to 最新 (latest) and "blink_from_fresh".
            if (source.equals("hot") || source.equals("fresh") || source.equals("vote")){
                BlinkFeedFragment currentFragment = new BlinkFeedFragment();
                this.currentFragment = currentFragment;
                if (source.equals("hot")) {
                    currentFragment.setChannel("热门");
                    currentFragment.setBlinkSource("blink_from_hot");
                }else if (source.equals("fresh")) {
                    currentFragment.setChannel("最新");
                    currentFragment.setBlinkSource("blink_from_fresh");
                }else if (source.equals("vote")) {
                    currentFragment.setChannel("投票");
                    currentFragment.setBlinkSource("blink_from_vote");
                }
                transaction.replace(R.id.fragment_container, currentFragment);
            } else if (source.equals("my")) {
                MyBlinkFragment currentFragment = new MyBlinkFragment();
                this.currentFragment = currentFragment;
                currentFragment.setCurrent(current);
                currentFragment.setFromHomeList(true);
                currentFragment.setChannel("我的");
                currentFragment.setUser(UserSession.getUserName(),true);
                transaction.replace(R.id.fragment_container, currentFragment);
            }
            // An unrecognised source still reaches this commit with an empty transaction, so the
            // container stays blank; allowing state loss lets the commit go through even after
            // state has been saved.
            transaction.commitAllowingStateLoss();
        }

        findViewById(R.id.rlslidBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlinkHomeListActivity.this.finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }


    /**
     * Clears the visibility hint on pause and sets it again on resume, so the fragment can tell
     * whether it is on screen.
     */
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
