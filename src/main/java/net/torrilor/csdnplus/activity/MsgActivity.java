/*
 * Hosts the conversation list fragment in its own activity with an immersive status bar. onCreate
 * creates ConversationListFragment with the argument in_msg_activity set to true and swaps it into
 * the framelayout container. onPause and onResume then set the fragment's visibility hint to false
 * and true.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.im.conversationlist.ConversationListFragment;

import unnamed.StatusBarUtils;

public class MsgActivity extends BaseActivity {

    public ConversationListFragment msgFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        initStatusBar();
        msgFragment = new ConversationListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("in_msg_activity", true);
        // Arguments are attached before the transaction, so the fragment has them when it is
        // created.
        msgFragment.setArguments(bundle);
        //代码动态添加fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.framelayout, msgFragment);
        fragmentTransaction.commit();
    }

    public final void initStatusBar() {
        StatusBarUtils.setImmersive(this, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check skips the hint only if the fragment was never created.
        if (msgFragment != null) {
            msgFragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (msgFragment != null) {
            msgFragment.setUserVisibleHint(true);
        }
    }
}
