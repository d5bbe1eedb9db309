// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served): FlowManager, the lookup of databases and model adapters by table
// (getDatabaseForTable, getWritableDatabaseForTable; getModelAdapter, getQueryModelAdapter and
// getInstanceAdapter all give the model adapter of a table).
package com.raizlabs.android.dbflow.config;

import android.app.ActivityThread;
import android.content.Context;

import unnamed.DatabaseContext;
import unnamed.ModelAdapter;
import unnamed.QueryCondition;

public class FlowManager {

    public static DatabaseHolder databaseHolder;

    /**
     * The app never calls DBFlow's init, so the running application is the context.
     */
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }

    public static synchronized DatabaseHolder getDatabaseHolder() {
        if (databaseHolder == null) {
            databaseHolder = new GeneratedDatabaseHolder();
        }
        return databaseHolder;
    }

    public static DatabaseContext getDatabaseForTable(Class<?> table) {
        DatabaseContext database = getDatabaseHolder().getDatabaseForTable(table);
        if (database == null) {
            throw new IllegalStateException("Model object: " + table.getName() + " is not registered with a Database.");
        }
        return database;
    }

    public static QueryCondition getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<?> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static <T> ModelAdapter<T> getQueryModelAdapter(Class<T> table) {
        return getModelAdapter(table);
    }

    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> table) {
        return getModelAdapter(table);
    }
}
