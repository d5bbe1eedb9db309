/*
 * Checks that UploadListAdapter clears the price label when one holder, bound first to a paid
 * file, is bound again to a file of another publish type.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.UploadFileBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadListAdapterTest {

    @Test
    public void aRowRecycledForAFileOfAnotherPublishTypeDropsThePreviousPrice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        UploadFileBean paid = gson.fromJson("{\"id\":\"7\",\"title\":\"Kotlin notes.pdf\",\"pubType\":4,\"price\":1990,\"status\":2}", UploadFileBean.class);
        UploadFileBean other = gson.fromJson("{\"id\":\"8\",\"title\":\"Gradle tips.pdf\",\"pubType\":1,\"status\":2}", UploadFileBean.class);
        UploadListAdapter adapter = new UploadListAdapter(activity, new ArrayList<>(List.of(paid, other)), "all");
        UploadListViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        TextView price = row.itemView.findViewById(R.id.tv_upload_price);

        adapter.onBindViewHolder(row, 0);
        // A price of 1990 shows as 19.9, the value divided by 100 with the trailing zero dropped.
        assertEquals("所需金额：¥19.9", price.getText().toString());
        adapter.onBindViewHolder(row, 1);

        // The second file has pubType 1 and no price; an empty label shows the earlier amount was
        // not left on the recycled row.
        assertEquals("", price.getText().toString());
    }
}
