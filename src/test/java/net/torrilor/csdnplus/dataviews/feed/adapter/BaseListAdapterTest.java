/*
 * Checks the change notices FileListAdapter sends when files are added one at a time and as a
 * batch after the rows already held.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class BaseListAdapterTest {

    @Test
    public void filesFoundOneByOneAndAPageAreAddedAsNewRowsAfterTheShownOnes() {
        // Starts with one file, at position 0.
        FileListAdapter files = new FileListAdapter(Robolectric.buildActivity(Activity.class).setup().get(), new ArrayList<>(List.of(new File("notes.pdf"))));
        List<String> told = new ArrayList<>();
        files.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                told.add("inserted " + start + "+" + count);
            }
        });

        files.addItem(new File("slides.pdf"));
        files.addItems(List.of(new File("a.doc"), new File("b.doc")));

        assertEquals(4, files.getItemCount());
        // addItem puts slides.pdf at 1, one row; addItems puts the two documents at 2 and 3, two
        // rows; no changed notice is recorded, so the shown rows are not redrawn.
        assertEquals(List.of("inserted 1+1", "inserted 2+2"), told);
    }
}
