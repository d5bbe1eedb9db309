/*
 * Checks MixVideoAdapter's row count for an empty list and for two videos: a very wide one first,
 * then one 160 wide. It also checks that the wide video opens the first group.
 */
package net.torrilor.csdnplus.module.mixvideolist.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;

import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MixVideoAdapterTest {

    @Test
    public void noVideosGiveNoRowsAndAFullWidthFirstVideoHasNoBlankRowAboveIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, new MixVideoAdapter(activity, new ArrayList<>()).getItemCount());

        FeedVideoBean wide = new FeedVideoBean();
        wide.setItemWidth(10000);
        FeedVideoBean half = new FeedVideoBean();
        half.setItemWidth(160);
        MixVideoAdapter adapter = new MixVideoAdapter(activity, new ArrayList<>(Arrays.asList(wide, half)));
        // Two videos give exactly two rows, so no blank row is added above the full-width first
        // video. That video is item 0 of group 0.
        assertEquals(2, adapter.getItemCount());
        assertEquals(wide, adapter.getGroups().get(0).getItems().get(0));
    }
}
