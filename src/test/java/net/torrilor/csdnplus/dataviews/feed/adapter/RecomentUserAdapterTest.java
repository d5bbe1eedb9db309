/*
 * Checks that RecomentUserAdapter shows the follow label on a row bound to a recommended user
 * whose focus is false.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.bean.RecommendBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecomentUserAdapterTest {

    @Test
    public void aRecommendedUserNotYetFollowedOffersFollow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecommendBean ann = new RecommendBean();
        ann.setUser_name("ann");
        ann.setNick_name("Ann");
        ann.setFocus(false);
        RecomentUserAdapter adapter = new RecomentUserAdapter(activity, new ArrayList<>(List.of(ann)), "feed");

        // One holder is created and bound at position 0, the only user in the list, and the label
        // is read from its tvAttention field.
        RecomentUserAdapter.RecomentUserHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);

        assertEquals("关注", row.tvAttention.getText().toString());
    }
}
