package net.torrilor.csdnplus.bean.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SqlQueryFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBUtilTest {

    @Test
    public void browsingHistoryKeepsTheNewest300Reads() throws Exception {
        for (int n = 0; n < 305; n++) {
            DBUtil.insertData("b" + n);
        }
        List<BrowseListModel> rows = rows();
        // the trimming delete runs on the database's queue
        for (int wait = 0; wait < 100 && rows.size() > 300; wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            rows = rows();
        }
        assertEquals(300, rows.size());
        List<String> ids = new ArrayList<>();
        for (BrowseListModel row : rows) {
            ids.add(row.getBlogId());
            assertEquals("blog", row.getType());
            assertEquals(DBUtil.isRead, row.getIsRead());
        }
        assertFalse(ids.contains("b4"));
        assertTrue(ids.contains("b5"));
        assertTrue(ids.contains("b304"));
    }

    private static List<BrowseListModel> rows() {
        return SqlQueryFactory.select().from(BrowseListModel.class).queryList();
    }
}
