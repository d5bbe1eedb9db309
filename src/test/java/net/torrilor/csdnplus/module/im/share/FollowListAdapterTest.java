/*
 * Binds one row holder of the follow list adapter in turn to a null entry, to bob, and back to the
 * null entry, clicking after each bind. Only the click made while the row is bound to bob reaches
 * the listener, with position 1. Rebinding to the null entry leaves the name empty.
 */
package net.torrilor.csdnplus.module.im.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.torrilor.csdnplus.module.relationship.RelationshipItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowListAdapterTest {

    @Test
    public void aTapOnAnEmptyRowReachesNoListenerAndATapOnAFollowGivesItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelationshipItemBean bob = new RelationshipItemBean();
        bob.setUsername("bob");
        bob.setNickname("Bob");
        bob.setAvatar("https://img.example/bob.png");
        // Position 0 is null, the empty entry; bob is at position 1.
        FollowListAdapter adapter = new FollowListAdapter(activity, new ArrayList<>(Arrays.asList(null, bob)));
        List<Integer> tapped = new ArrayList<>();
        adapter.setRecyclerViewOnItemClickListener((view, position) -> tapped.add(position));

        FollowListAdapter.ListHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();
        adapter.onBindViewHolder(row, 1);
        row.itemView.performClick();
        // the same row, recycled back to the empty entry
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();

        // Only the click bound to bob was recorded, so binding the null entry leaves no working
        // listener from the earlier bob binding.
        assertEquals(Arrays.asList(1), tapped);
        assertEquals("", row.tv_name.getText().toString());
    }
}
