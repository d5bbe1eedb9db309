// Stand-in for DBFlow's annotation-processor output (com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder): registers the app's database definition.
package com.raizlabs.android.dbflow.config;

import unnamed.AppDataBaseHolder;

public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        new AppDataBaseHolder(this);
    }
}
