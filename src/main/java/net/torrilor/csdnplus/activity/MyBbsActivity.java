/*
 * Opens one user's forum post list by placing a FeedListFragment, set to MY_BBS_POST_LIST, into
 * the frame of the activity_msg layout.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.fragment.FeedListFragment;

/**
 * The forum posts of one user ("username" extra) in a FeedListFragment of type MY_BBS_POST_LIST.
 */
public class MyBbsActivity extends BaseActivity {

    public FeedListFragment feedFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedFragment = new FeedListFragment();
        // Passes the "username" extra through unchanged, so a missing extra reaches the fragment
        // as null.
        feedFragment.setUserName(getIntent().getStringExtra("username"));
        feedFragment.setTypeAndCategory(FeedListFragment.MY_BBS_POST_LIST, null);
        // Using replace rather than add keeps the frame to a single list fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, feedFragment).commit();
    }
}
