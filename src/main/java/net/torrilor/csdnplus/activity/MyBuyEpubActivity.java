/*
 * Shows the bought e-books by putting a FeedListFragment of type MY_EPUB_LIST into the
 * activity_msg frame.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.fragment.FeedListFragment;

/**
 * The e-books the user bought, in a FeedListFragment of type MY_EPUB_LIST.
 */
public class MyBuyEpubActivity extends BaseActivity {

    public FeedListFragment feedFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedFragment = new FeedListFragment();
        // No category is needed for this list, and no user name is given.
        feedFragment.setTypeAndCategory(FeedListFragment.MY_EPUB_LIST, null);
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, feedFragment).commit();
    }
}
