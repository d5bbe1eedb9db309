/*
 * Holds one database's table adapters and opens its SQLite file lazily. The first
 * getWritableDatabase call builds an open helper whose create and upgrade steps both run every
 * adapter's creation query, then keeps the wrapped writable handle for later calls.
 * runInTransaction and E() use that same handle. getTransactionQueue lazily starts one worker
 * thread named after the database. Subclasses supply the name, version, in-memory flag and
 * foreign-key switch that the helper reads.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One database: its tables' adapters, the SQLite file (tables made from the adapters' creation
 * queries) and the queue its asynchronous transactions run on.
 */
public abstract class DatabaseContext {

    /**
     * Keyed by model class; LinkedHashMap keeps insertion order, so createTables issues the
     * creation queries in the order the adapters were put in.
     */
    public final Map<Class<?>, ModelAdapter> modelAdapters = new LinkedHashMap<>();
    /**
     * Null until the first getWritableDatabase call, then reused by every later caller.
     */
    public QueryCondition database;
    public WorkerThread transactionQueue;

    public abstract boolean isInMemory();

    public abstract boolean isBackupEnabled();

    public abstract boolean isForeignKeySupported();

    public abstract Class<?> getDatabaseClass();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public ModelAdapter getModelAdapterForTable(Class<?> table) {
        return modelAdapters.get(table);
    }

    @NonNull
    public synchronized QueryCondition getWritableDatabase() {
        // The method is synchronized, so concurrent first callers open the file only once.
        if (database == null) {
            // An in-memory database passes a null file name; otherwise the file is the database
            // name plus ".db", so "app" gives "app.db".
            SQLiteOpenHelper openHelper = new SQLiteOpenHelper(FlowManager.getContext(),
                    isInMemory() ? null : getDatabaseName() + ".db", null, getDatabaseVersion()) {
                @Override
                public void onConfigure(SQLiteDatabase db) {
                    // onConfigure runs before onCreate and onUpgrade, so foreign keys are already
                    // enforced while the tables are created.
                    if (isForeignKeySupported()) {
                        db.setForeignKeyConstraintsEnabled(true);
                    }
                }

                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                /**
                 * The creation queries only add missing tables, so existing rows stay.
                 */
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    createTables(db);
                }
            };
            database = SqliteDatabaseWrapper.wrap(openHelper.getWritableDatabase());
        }
        return database;
    }

    public void createTables(SQLiteDatabase db) {
        for (ModelAdapter adapter : modelAdapters.values()) {
            db.execSQL(adapter.getCreationQuery());
        }
    }

    public QueryCondition E() {
        return getWritableDatabase();
    }

    public void runInTransaction(@NonNull ResultSink transaction) {
        QueryCondition database = getWritableDatabase();
        // Only a transaction whose accept returns normally is marked successful. endTransaction in
        // finally then commits it; otherwise it rolls back and the exception still propagates.
        database.beginTransaction();
        try {
            transaction.accept(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @NonNull
    public synchronized WorkerThread getTransactionQueue() {
        // Created and started on the first request; later calls return the same running thread.
        if (transactionQueue == null) {
            transactionQueue = new WorkerThread(getDatabaseName());
            transactionQueue.ensureStarted();
        }
        return transactionQueue;
    }
}
