/*
 * Exercises DBUtil's two local tables on a Robolectric application: feed items' read marks, which
 * are trimmed to the newest 300, and each article's reading position. Rows are read back with
 * SqlQueryFactory queries on the generated _Table columns.
 */
package net.torrilor.csdnplus.bean.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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

    // the feed's lookup of an item's read mark
    private static List<BrowseListModel> read(String blogId) {
        return SqlQueryFactory.instance().from(BrowseListModel.class)
                .where(BrowseListModel_Table.blogId.eq(blogId)).queryList();
    }

    @Test
    public void readArticlesAreMarkedAndOnlyTheNewest300Kept() throws Exception {
        // 305 inserts make b0 to b304; keeping the newest 300 drops the five oldest, b0 to b4, so
        // b4 is the newest that must go and b5 the oldest that must stay.
        for (int n = 0; n < 305; n++) {
            DBUtil.insertData("b" + n);
        }
        // the trimming delete runs on the database's queue
        for (int wait = 0; wait < 200 && !read("b4").isEmpty(); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(read("b4").isEmpty());
        assertEquals(1, read("b5").get(0).getIsRead());
        assertEquals(1, read("b304").get(0).getIsRead());
        assertEquals(300, SqlQueryFactory.select().from(BrowseListModel.class).queryList().size());
    }

    @Test
    public void readingPositionIsKeptPerArticle() {
        DBUtil.insertContinueReadingData("a1", 420);
        DBUtil.insertContinueReadingData("a2", 10);
        // the article screen updates the row of an article it has seen
        SqlQueryFactory.update(ContinueReadingtModel.class)
                .set(ContinueReadingtModel_Table.currentPostion.eq(900L))
                .where(ContinueReadingtModel_Table.blogId.eq("a1")).execute();
        // One row for a1 holding 900 shows the update replaced the stored 420 in place, and a2
        // still at 10 shows the where clause kept it to a1.
        List<ContinueReadingtModel> a1 = SqlQueryFactory.select().from(ContinueReadingtModel.class)
                .where(ContinueReadingtModel_Table.blogId.eq("a1")).queryList();
        assertEquals(1, a1.size());
        assertEquals(900L, a1.get(0).getCurrentPostion());
        assertEquals(10L, SqlQueryFactory.select().from(ContinueReadingtModel.class)
                .where(ContinueReadingtModel_Table.blogId.eq("a2")).queryList().get(0).getCurrentPostion());
    }
}
