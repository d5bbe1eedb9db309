package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.torrilor.csdnplus.bean.blin.User;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinRankAdapter;

/**
 * The blink users' week rank (1029): no request; the rank screen hands the users of its blink to the
 * list's adapter (BlinFeedAdapter.setUserInfoList), which shows them ranked.
 */
public class BlinRankLoader extends BaseFeedPresenter<User, RecyclerView.ViewHolder> {
    /** The users the host handed over; null until it does. */
    public List<User> users;

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        super.initItemList(activity, listContext, recyclerView, new RankAdapter(activity));
    }

    @Override
    public void loadData(boolean refresh) {
        if (users != null) {
            onDataLoaded(true, new ArrayList<>(users), true);
        }
    }

    /** The rank adapter that takes its users from the host screen. */
    public class RankAdapter extends BlinRankAdapter implements BlinFeedAdapter {
        public RankAdapter(Context context) {
            super(context);
        }

        @Override
        public void setUserInfoList(User[] userInfoList) {
            users = Arrays.asList(userInfoList);
            loadData(true);
        }
    }
}
