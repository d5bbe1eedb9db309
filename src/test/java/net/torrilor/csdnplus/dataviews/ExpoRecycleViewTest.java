/*
 * Checks which row ExpoRecycleView reports as its centre item through
 * RecycleCustomListener.onCenterItem. Each test puts the 400 pixel list in a root view, fills it
 * with ten rows of 120 through showTenRows, then scrolls or calls checkExposure and advances the
 * main looper before comparing the reported index with the row on the list's middle line.
 */
package net.torrilor.csdnplus.dataviews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChangeCallbackAdapter;
import unnamed.RecycleCustomListener;

@RunWith(RobolectricTestRunner.class)
public class ExpoRecycleViewTest {

    @Test
    public void theCentreItemIsTheRowOnTheMiddleLineWhenTheFirstRowIsMostlyHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpoRecycleView list = new ExpoRecycleView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        int[] centre = showTenRows(activity, root, list);

        // rows are 120 high: row 0 is two thirds hidden, so the rows shown start at 1
        list.scrollBy(0, 80);
        // Advancing the looper clock by three seconds also runs callbacks posted with a delay
        // after the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // After the 80 pixel scroll, row 0 spans -80 to 40, row 1 40 to 160 and row 2 160 to 280,
        // so the middle line at 200 falls in row 2.
        View middle = list.findChildViewUnder(0, 200);
        assertEquals(list.getChildAdapterPosition(middle), centre[0]);
    }

    @Test
    public void theCentreItemIsTheRowOnTheListsMiddleLineWhenAToolbarSitsAboveTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(new TextView(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
        ExpoRecycleView list = new ExpoRecycleView(activity);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        int[] centre = showTenRows(activity, root, list);

        list.checkExposure();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // rows are 120 high: the list's middle line, 200, runs through row 1
        assertEquals(1, centre[0]);
    }

    /** Shows root with ten rows in list; the array takes the centre item the list reports. */
    private static int[] showTenRows(Activity activity, ViewGroup root, ExpoRecycleView list) {
        activity.setContentView(root);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(tenRows());
        // -1 stays when no centre item is ever reported, and no row index can match it.
        int[] centre = {-1};
        list.setOnExposureListener(new ChangeCallbackAdapter() { });
        list.setOnRecycleCustomListener(new RecycleCustomListener() {
            @Override
            public void onCenterItem(int index) {
                centre[0] = index;
            }
        });
        // Runs the pending layout so the rows exist before the caller acts.
        shadowOf(Looper.getMainLooper()).idle();
        return centre;
    }

    private static RecyclerView.Adapter<RecyclerView.ViewHolder> tenRows() {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Ten rows of 120 make 1200 pixels, more than the 400 pixel list, so it can
                // scroll.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        };
    }
}
