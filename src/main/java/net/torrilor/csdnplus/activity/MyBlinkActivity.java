/*
 * Shows one user's Blink posts in a single MyBlinkFragment. onCreate takes the username from the
 * "username" extra, or else from the session user. It sets the title by whether that name is the
 * current user, passes the name to the fragment and places the fragment in frame_layout. onResume
 * and onPause then switch the fragment's visible hint on and off, so it follows the activity's
 * foreground state.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.fragment.blin.MyBlinkFragment;

import unnamed.LoginInterceptor;
import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.Route;

/**
 * Blink 动态列表（自己或他人）
 */

@Route(path = "/me/blink", interceptors = {LoginInterceptor.class})
public class MyBlinkActivity extends BaseActivity {

    public RelativeLayout backButton;
    public TextView titleView;
    public String username;

    public MyBlinkFragment blinkFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_blin_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        current = new PageTrace("blink.mylist", "app.torrilor.net/blink/mylist");
        // Only a missing extra falls back to the session user; an extra that is present but null
        // leaves username null.
        if (getIntent() != null && getIntent().hasExtra("username")) {
            username = getIntent().getStringExtra("username");
        } else {
            username = UserSession.getCurrentUserName();
        }
        backButton = findViewById(R.id.rlslidBack);
        titleView = findViewById(R.id.tvtitle);
        // A null or empty name takes the "Ta" branch. A name that matches the current user is
        // swapped for the session's own value, so in that branch the fragment gets the session's
        // form of the name.
        if (StringUtils2.isNotEmpty(username) && UserSession.isCurrentUser(username)) {
            titleView.setText("我的动态");
            username = UserSession.getCurrentUserName();
        } else {
            titleView.setText("Ta的动态");
        }
        blinkFragment = new MyBlinkFragment();
        blinkFragment.setUser(username);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.frame_layout, blinkFragment);
        // This commit does not throw if state was already saved, and it is not run at once, so the
        // next line can reach the fragment before it is attached.
        transaction.commitAllowingStateLoss();
        // The hint is set straight away, so the fragment counts as shown from the start rather
        // than only after the first onResume.
        blinkFragment.setUserVisibleHint(true);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (blinkFragment != null)
            blinkFragment.setUserVisibleHint(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (blinkFragment != null)
            blinkFragment.setUserVisibleHint(false);
    }
}
