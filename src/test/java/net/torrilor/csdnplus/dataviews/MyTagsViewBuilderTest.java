package net.torrilor.csdnplus.dataviews;

import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import net.torrilor.csdnplus.activity.AddAskRssTagActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyTagsViewBuilderTest {

    @Test
    public void theLoadingDialogGoesWhenTheTagFetchFails() throws Exception {
        // no local server runs, so the fetch of the saved tags fails on the network
        // (its pages are not built: the tag layouts hold at lv_tags_ask the pager MyAskTagsViewPaper takes)
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new MyTagsViewBuilder(activity).onAddTagClick(null);

        // what the add-tag screen calls once the new tags are saved
        AddAskRssTagActivity.askTagRefreshListener.refreshTag("java,android");
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());

        assertFalse(loading.isShowing());
    }
}
