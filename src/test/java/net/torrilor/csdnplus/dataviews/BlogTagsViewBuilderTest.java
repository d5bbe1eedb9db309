package net.torrilor.csdnplus.dataviews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import net.torrilor.csdnplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlogTagsViewBuilderTest {

    @Test
    public void aRetryTapOfflineShowsTheNetworkErrorWithoutTheSpinner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        BlogTagsViewBuilder builder = new BlogTagsViewBuilder(activity);
        View tags = builder.build();
        activity.setContentView(tags);
        builder.initIfNot();

        tags.findViewById(R.id.ll_frg_blog_tag_list_wait).performClick();

        assertEquals(View.GONE, tags.findViewById(R.id.pbar_frg_blog_tag_list_wait).getVisibility());
        assertEquals(activity.getString(R.string.network_error),
                ((TextView) tags.findViewById(R.id.tv_frg_blog_tag_list_wait)).getText().toString());
    }
}
