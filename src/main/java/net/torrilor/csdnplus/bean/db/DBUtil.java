/*
 * Each method saves a fresh row, even for a `blogId` already stored, then loads the whole table to
 * count it. When the count passes the cap (300 for browse rows, 500 for positions) it deletes the
 * lowest id range asynchronously. Exceptions are caught and only logged, so callers never see a
 * failure.
 */
package net.torrilor.csdnplus.bean.db;

import java.util.List;

import unnamed.Logger;
import unnamed.SqlQueryFactory;

// 保存浏览记录与阅读位置，超出上限时删除最早的记录
public class DBUtil {

    private static final String type = "blog" ;
    public static final int isRead = 1 ;

    /**
     * Cap for the browse table only; the reading-position method uses its own literal 500.
     */
    private static final int maxDBCount = 300 ;


    public static void insertData(String id){
        try {
            BrowseListModel browseListModel = new BrowseListModel() ;
            browseListModel.setBlogId(id);
            browseListModel.setType(type);
            browseListModel.setIsRead(isRead);
            browseListModel.save() ;

            // The select has no ORDER BY, so `list.get(0)` is whatever row comes first.
            List<BrowseListModel> list = SqlQueryFactory.select().from(BrowseListModel.class).queryList();
            if (list.size() > maxDBCount) {
                int nextId = list.get(0).getId();
                // Deletes ids up to first id + size − cap − 1. With 305 rows starting at id 10 the
                // bound is 14, removing ids 10–14 and leaving 300 if ids are contiguous. The
                // delete runs asynchronously, so a count taken right after may still be above the
                // cap.
                SqlQueryFactory.delete(BrowseListModel.class).where(BrowseListModel_Table.id.lessThanOrEq(nextId + list.size() - maxDBCount - 1)).async().execute();

            }
        }catch (Exception e){
            // Only the exception message is logged, and the saved row stays even if trimming
            // failed.
            Logger.log("insertData" , e.getMessage()) ;
        }
    }

    public static void insertContinueReadingData(String id , long currentPostion){
        try {
            ContinueReadingtModel continueReadingData = new ContinueReadingtModel() ;
            continueReadingData.setBlogId(id);
            continueReadingData.setCurrentPostion(currentPostion);
            continueReadingData.save() ;

            List<ContinueReadingtModel> list = SqlQueryFactory.select().from(ContinueReadingtModel.class).queryList();
            // Same trimming as the browse table with a cap of 500. For example, 502 rows starting
            // at id 1 give a bound of 2, removing two rows.
            if (list.size() > 500) {
                int nextId = list.get(0).getId();
                SqlQueryFactory.delete(ContinueReadingtModel.class).where(ContinueReadingtModel_Table.id.lessThanOrEq(nextId + list.size() - 500 - 1)).async().execute();

            }
        }catch (Exception e){
            Logger.log("insertContinueReadingData" , e.getMessage()) ;
        }
    }


}
