/*
 * Opens MyCollectFolderActivity directly and checks that its list shows the folders the server
 * returns, then that a pause and resume reload the list. The helpers build the canned
 * getCollectDirList answer and read the texts of a row.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;

import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class MyCollectFolderActivityTest {

    @Test
    public void theFoldersListIsLoadedAndReloadedWhenTheScreenComesBack() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            folders(folder("Reading list", 3));
            // the "my favourites" entry of the me tab opens this screen
            ActivityController<MyCollectFolderActivity> screen = Robolectric.buildActivity(MyCollectFolderActivity.class).setup();
            RecyclerView list = screen.get().findViewById(R.id.recycle_folder_list);
            waitForRows(list, 1);
            assertEquals(View.GONE, screen.get().findViewById(R.id.empty_view).getVisibility());
            assertEquals("Reading list", text(list, 0, R.id.tv_dir_title));
            // The count text comes from favoriteNum: folder("Reading list", 3) gives 3, and the
            // row reads "3 个内容".
            assertEquals("3 个内容", text(list, 0, R.id.tv_dir_file_num));

            // a folder kept on the server while the screen was covered shows once it is back in front
            screen.pause();
            // The answer is replaced while the screen is paused, so a second row can only come
            // from a reload on resume.
            folders(folder("Reading list", 3) + "," + folder("Kotlin", 0));
            screen.resume();
            waitForRows(list, 2);
            assertEquals("Kotlin", text(list, 1, R.id.tv_dir_title));
        } finally {
            server.stop();
        }
    }

    /**
     * Wraps the given rows in a JSON array and registers it as the answer for the folder-list
     * path.
     */
    private static void folders(String rows) throws Exception {
        put("/getService/getCollectDirList", "[" + rows + "]");
    }

    /**
     * The name goes in without escaping, so it must hold no quote or backslash; folder("Kotlin",
     * 0) gives {"name":"Kotlin","favoriteNum":0}.
     */
    private static String folder(String name, int count) {
        return "{\"name\":\"" + name + "\",\"favoriteNum\":" + count + "}";
    }

    /**
     * Waits for at least the given count, then asserts it exactly, so a list that grew past it
     * still fails.
     */
    private static void waitForRows(RecyclerView list, int rows) throws InterruptedException {
        waitUntil(() -> list.getChildCount() >= rows);
        assertEquals(rows, list.getChildCount());
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
