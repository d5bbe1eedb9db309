/*
 * Checks that BlinListAdapter in the follow feed drops its hot-topic row, and tells only of that
 * one removal, when given an empty hot-topic list.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.bean.TopicBean;
import net.torrilor.csdnplus.bean.blin.Blin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlinListAdapterTest {

    @Test
    public void noHotTopicsTakeTheHotTopicRowOutOfTheFollowFeed() {
        BlinListAdapter feed = new BlinListAdapter(RuntimeEnvironment.getApplication(), "follow");
        feed.setItems(new ArrayList<>(List.of(new Blin(), new Blin())));
        feed.setHotTopics(new ArrayList<>(List.of(new TopicBean())));
        // Two posts plus one hot-topic row make three rows.
        assertEquals(3, feed.getItemCount());
        List<String> told = new ArrayList<>();
        feed.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                told.add("removed " + start + "+" + count);
            }
        });

        feed.updateHotTopics(new ArrayList<>());

        assertEquals(2, feed.getItemCount());
        // The single removal at 0 shows the hot-topic row sits first, before the posts, and no
        // changed notice follows for the rows that move up.
        assertEquals(List.of("removed 0+1"), told);
    }
}
