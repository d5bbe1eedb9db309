/*
 * Hosts a FeedListFragment that lists videos for one username. The name comes from the "userName"
 * extra when present, else from the current session. The fragment is configured before being
 * placed into frame_layout with a single replace-and-commit transaction.
 */
package net.torrilor.csdnplus.module.hisvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import unnamed.Route;
import unnamed.UserSession;

@Route(path = "/other/videoList")
public class HisVideoActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new PageTrace("other.videoList");
        FeedListFragment fragment = new FeedListFragment();
        String username;
        if (getIntent().hasExtra("userName")) {
            username = getIntent().getStringExtra("userName");
        } else {
            username = UserSession.getUserName();
        }
        // Category is "user:" followed by the name, so each user gets their own feed category.
        fragment.setTypeAndCategory(1056, "user:" + username);
        fragment.setUserName(username);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, fragment);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_his_video;
    }



    /**
     * The extra is always written, even for a null username, so onCreate then sees the key and
     * skips the session fallback.
     */
    public static void startActivity(String username, Activity activity) {
        Intent intent = new Intent(activity,HisVideoActivity.class);
        intent.putExtra("userName",username);
        activity.startActivity(intent);
    }
}
