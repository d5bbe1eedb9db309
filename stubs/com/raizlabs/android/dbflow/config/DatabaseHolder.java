// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served): DatabaseHolder, which knows the database of each table.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

import unnamed.DatabaseContext;

public abstract class DatabaseHolder {

    public final Map<Class<?>, DatabaseContext> databaseDefinitionMap = new HashMap<>();

    public DatabaseContext getDatabaseForTable(Class<?> table) {
        return databaseDefinitionMap.get(table);
    }

    public void putDatabaseForTable(Class<?> table, DatabaseContext databaseDefinition) {
        databaseDefinitionMap.put(table, databaseDefinition);
    }
}
