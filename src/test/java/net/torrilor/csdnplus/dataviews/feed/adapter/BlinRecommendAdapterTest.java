/*
 * Checks that BlinRecommendAdapter keeps a tapped follow with the recommended user rather than the
 * recycled row view, by binding one holder to ann, bob and ann again.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.blin.BlinRecommend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlinRecommendAdapterTest {

    @Test
    public void aFollowTappedOnARecommendedUserStillShowsWhenTheRowIsBoundAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlinRecommendAdapter adapter = new BlinRecommendAdapter(activity, new ArrayList<>(List.of(user("ann"), user("bob"))));
        BlinRecommendAdapter.Holder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        View follow = row.itemView.findViewById(R.id.follow);

        follow.performClick();
        // scrolled away (the row shows bob) and back to ann
        adapter.onBindViewHolder(row, 1);
        // bob was not tapped, so rebinding the same view must clear the selected state set for
        // ann.
        assertFalse(follow.isSelected());
        adapter.onBindViewHolder(row, 0);

        // Selected again only if the follow was stored with ann's item.
        assertTrue(follow.isSelected());
    }

    /**
     * Builds a recommended user whose username and nickname are both the given name.
     */
    private static BlinRecommend user(String name) {
        BlinRecommend user = new BlinRecommend();
        user.username = name;
        user.nickname = name;
        return user;
    }
}
