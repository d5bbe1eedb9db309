/*
 * Keeps each function's popup switch both in function beans taken from a registry and in a SQLite
 * table named module, one row per function id. startSync runs on a background thread when the
 * stored data version is below its target. It copies stored switches into the beans, deletes every
 * row, reinserts one row per bean and then records the new version. The query methods read
 * popStatus for given function ids, and the setters update existing rows. The bean lists are built
 * lazily and cached, so the same bean objects are changed by refreshModBeansByPerId and startSync.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.torrilor.permission.bean.PermissionDataBean;
import net.torrilor.permission.bean.PermissionModBean;
import net.torrilor.permission.bean.PermissionRemindBean;

public class PermissionStore {
    public static final String TAG = "PermissionTAG";
    /**
     * The database handle is taken once in the constructor; methods that need it return false,
     * null or nothing when it is null.
     */
    public PermissionDbHelper dbHelper;
    public SQLiteDatabase database;

    /**
     * Both lists are filled from the registries on first use and never rebuilt, so registry
     * changes made later are not seen here.
     */
    public List<PermissionDataBean> dataBeans;
    public List<PermissionModBean> modBeans;

    /**
     * A lastTickTime of zero means logTiming has not run yet; the next call then resets both
     * timestamps.
     */
    public long startTime;
    public long lastTickTime;

    /**
     * The first call copies the registry's function beans into a new list; later calls return that
     * same list, so popStatus written into its beans persists between calls.
     */
    public final List<PermissionModBean> loadModBeans() {
        if (modBeans == null) {
            modBeans = new ArrayList<>(PermissionRegistry2.getFunctions().values());
        }
        return modBeans;
    }

    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    public static class StoreHolder {
        public static final PermissionStore instance = new PermissionStore();

        public static PermissionStore getInstance() {
            return instance;
        }
    }

    public static PermissionStore getInstance() {
        return StoreHolder.getInstance();
    }

    public PermissionStore() {
        dbHelper = PermissionDbHelper.getInstance();
        database = dbHelper.getDatabase();
    }

    // Stops at the first function whose stored popup status is disabled.
    public boolean isAllPopupEnabled(String[] data) {
        // Returns false when there is no database or data is null or empty. Ids without a row
        // leave the result unchanged, so if no row is found it stays true. For example, ["a","b"]
        // with a stored as 1 and b absent gives true, while a stored as 0 gives false before b is
        // read. An exception returns the value reached so far.
        if (database != null) {
            boolean allEnabled = true;
            if (data != null && data.length > 0) {
                Cursor cursor = null;
                try {

                    for (String s : data) {
                        // Closes the previous id's cursor before the variable is reused, so only
                        // one cursor is open at a time.
                        if (cursor != null) cursor.close();
                        cursor = database.rawQuery("select popStatus from module where functionId=?", new String[]{s});
                        if (cursor.moveToNext()) {
                            int popStatus = cursor.getInt(cursor.getColumnIndex("popStatus"));
                            allEnabled = popStatus == 1;

                            if (!allEnabled) {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) cursor.close();
                }
                return allEnabled;
            }
        }
        return false;
    }

    /**
     * data must be non-null, which getRemindBeans checks. Ids unknown to the registry are skipped,
     * and null is returned rather than an empty list when none match. perTitle stays unset when
     * the permission lookup misses.
     */
    public final List<PermissionRemindBean> buildRemindBeans(String[] data) {
        List<PermissionRemindBean> beans = null;
        for (String modId : data) {
            PermissionModBean modBean = PermissionRegistry2.getFunction(modId);
            if (modBean != null) {
                if (beans == null) {
                    beans = new ArrayList<>();
                }
                PermissionRemindBean bean = new PermissionRemindBean();
                bean.perId = modBean.perId;
                bean.functionTitle = modBean.functionTitle;
                bean.functionDesc = modBean.functionDesc;

                PermissionDataBean dataBean = PermissionRegistry.findPermission(bean.perId);
                if (dataBean != null) {
                    bean.perTitle = dataBean.getPerTitle();
                }
                beans.add(bean);
            }
        }
        return beans;
    }

    public List<PermissionRemindBean> getRemindBeans(String[] data) {
        // Needs a non-empty id array and an open database, though building the beans reads only
        // the registries.
        if (data != null && data.length != 0 && database != null) {
            return buildRemindBeans(data);
        }
        return null;
    }

    public final List<PermissionDataBean> loadDataBeans() {
        if (dataBeans == null) {
            dataBeans = new ArrayList<PermissionDataBean>(PermissionRegistry.getPermissions().values());
        }
        return dataBeans;
    }

    /**
     * Picks the cached beans whose perId equals pressId and overwrites each one's popStatus from
     * the table. A missing row or a failed query sets it to false. Because the beans are shared,
     * the cached list sees these values too. Returns null when nothing matches.
     */
    public final List<PermissionModBean> refreshModBeansByPerId(String pressId) {
        List<PermissionModBean> temp = loadModBeans();
        if (temp == null || temp.isEmpty()) return null;
        List<PermissionModBean> newMods = null;
        Cursor cursor = null;
        try {
            // The per-function reads run inside one transaction, which is ended in the finally
            // block.
            database.beginTransaction();
            for (PermissionModBean mods : temp) {
                if (pressId.equals(mods.perId)) {
                    if (newMods == null) {
                        newMods = new ArrayList<>();
                    }
                    boolean popStatus = false;

                    try {
                        if (cursor != null) cursor.close();
                        cursor = database.rawQuery("select popStatus from module where functionId=?", new String[]{mods.functionId});
                        if (cursor.moveToNext()) {
                            int dbPopStatus = cursor.getInt(cursor.getColumnIndex("popStatus"));
                            popStatus = (dbPopStatus == 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mods.popStatus = popStatus;
                    newMods.add(mods);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) database.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        return newMods;
    }

    /**
     * Resolves function id to function bean, then its perId to a permission bean; null when either
     * lookup misses.
     */
    public PermissionDataBean getDataBean(String functionId) {
        PermissionModBean mods = PermissionRegistry2.getFunction(functionId);
        if (mods != null) {
            PermissionDataBean bean = PermissionRegistry.findPermission(mods.perId);
            if (bean != null) {
                return bean;
            }
        }
        return null;
    }

    public List<PermissionDataBean> getDataBeans() {
        return loadDataBeans();
    }

    /**
     * Each call queries the table again instead of returning an earlier result.
     */
    public List<PermissionModBean> getModBeansByPerId(String pressId) {
        return refreshModBeansByPerId(pressId);
    }

    /**
     * The first call sets both timestamps to now, so it logs 0 for the step and the total. Later
     * calls log milliseconds since the previous call and since the first. Calls at 1000, 1250 and
     * 1600 log 0/0, 250/250 and 350/600.
     */
    public final void logTiming(String msg) {
        long currentTime = SystemClock.elapsedRealtime();
        if (lastTickTime == 0) {
            lastTickTime = currentTime;
            startTime = currentTime;
        }
        Logger5.log(TAG, msg + "  执行时间:" + currentTime +
                "  耗时:" + (currentTime - lastTickTime) +
                "ms  总耗时:" + (currentTime - startTime) +
                "ms");
        lastTickTime = currentTime;
    }

    /**
     * 开始同步
     */
    public void startSync() {
        if (database == null) return;

        // Each call starts its own thread; the work below runs off the caller's thread.
        new Thread() {
            @Override
            public void run() {
                Cursor cursor = null;
                logTiming("开始同步 :" + Thread.currentThread().getName());
                List<PermissionModBean> list = loadModBeans();
                if (list == null || list.isEmpty()) {
                    logTiming("完成初始化");
                    return;
                }
                // The sync runs only while the stored version is below this target. The target is
                // stored after a commit, so later starts skip the rebuild.
                int setVersion = 4;
                int localVersion = PermissionStore2.getDataVersion();
                logTiming("版本检查 localVersion" + localVersion + "  setVersion:" + setVersion);

                if (setVersion > localVersion) {
                    logTiming("开始更新");
                    try {
                        logTiming("开启事务");
                        database.beginTransaction();
                        logTiming("将数据库中的状态同步到内存中");
                        // The first pass copies each stored switch into its bean, so choices saved
                        // earlier survive the delete below. Beans without a row keep their current
                        // popStatus.
                        for (PermissionModBean mods : list) {
                            if (mods != null) {
                                if (cursor != null) cursor.close();
                                cursor = database.rawQuery("select popStatus from module where functionId=?", new String[]{mods.functionId});
                                if (cursor.moveToNext()) {
                                    logTiming("==同步 " + mods.toString());
                                    int dbPopStatus = cursor.getInt(cursor.getColumnIndex("popStatus"));
                                    mods.popStatus = dbPopStatus == 1;
                                }
                            }
                        }
                        logTiming("同步完成 开始数据清除");
                        // The table is rebuilt from the bean list. Functions no longer in the
                        // registry lose their rows, and new ones get a row with their bean's
                        // popStatus.
                        database.execSQL("delete from module");
                        logTiming("清除完成 开始插入数据");
                        // One ContentValues is reused and cleared after each insert, so no column
                        // carries over to the next row.
                        ContentValues values = new ContentValues();
                        for (PermissionModBean mods : list) {
                            if (mods != null) {
                                values.put("perId", mods.perId);
                                values.put("modId", mods.modId);
                                values.put("modTitle", mods.modTitle);
                                values.put("functionId", mods.functionId);
                                values.put("functionTitle", mods.functionTitle);
                                values.put("functionDesc", mods.functionDesc);
                                values.put("popStatus", mods.popStatus);
                                database.insert("module", null, values);
                                values.clear();
                            }
                        }
                        logTiming("操作完成 提交事务");
                        database.setTransactionSuccessful();
                        logTiming("修改版本号");
                        // The version is written only after the transaction is marked successful.
                        // If an exception skips this line, endTransaction rolls back and the next
                        // startSync tries again.
                        PermissionStore2.setDataVersion(setVersion);
                    } catch (Exception e) {
                        logTiming("操作异常 e:" + e.getMessage());
                        e.printStackTrace();
                    } finally {
                        logTiming("关闭以及释放资源");
                        // endTransaction commits when setTransactionSuccessful ran and rolls back
                        // otherwise.
                        database.endTransaction();
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    logTiming("完成初始化");
                } else {
                    logTiming("完成初始化");
                }
            }
        }.start();
    }

    /**
     * Uses the same function-to-permission lookup as getDataBean and returns that permission
     * bean's permission array, or null.
     */
    public String[] getPermissionsByFunctionId(String functionId) {
        PermissionModBean mods = PermissionRegistry2.getFunction(functionId);
        if (mods != null) {
            PermissionDataBean bean = PermissionRegistry.findPermission(mods.perId);
            if (bean != null) {
                return bean.getPermission();
            }
        }
        return null;
    }

    /**
     * With one id, that function's array is returned directly and may be null. With several, the
     * arrays are joined in order, unresolved ids are skipped and duplicates are kept. For example,
     * a→[P1,P2] and b unresolved give [P1,P2]. When none resolve, the result is an empty array,
     * not null.
     */
    public String[] getPermissionsByFunctionIds(String[] functionIds) {
        if (functionIds != null && functionIds.length > 0) {
            List<String> permissionList = new ArrayList<>();
            for (String functionId : functionIds) {
                String[] permissions = getPermissionsByFunctionId(functionId);
                if (functionIds.length == 1) {
                    return permissions;
                }
                if (permissions != null) permissionList.addAll(Arrays.asList(permissions));
            }
            return permissionList.toArray(new String[]{});
        }
        return null;
    }

    /**
     * False when there is no database, no row for the id, or the query throws.
     */
    public boolean isPopupEnabled(String functionId) {
        if (database == null) return false;
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select popStatus from module where functionId=?", new String[]{functionId});
            if (cursor.moveToNext()) {
                int popStatus = cursor.getInt(cursor.getColumnIndex("popStatus"));
                result = popStatus == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * Runs one update per id with no transaction, so an exception stops the remaining ids while
     * earlier updates stay. Ids without a row change nothing, because rows are updated, never
     * inserted.
     */
    public void setPopStatuses(boolean popStatus, String[] functionIds) {
        if (database == null || functionIds == null || functionIds.length <= 0) return;
        try {
            for (String functionId : functionIds) {
                database.execSQL("update module set popStatus=?  where functionId=?", new Object[]{popStatus, functionId});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPopStatus(boolean popStatus, String functionId) {
        if (database == null) return;
        try {
            database.execSQL("update module set popStatus=?  where functionId=?", new Object[]{popStatus, functionId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
