/*
 * Registers DBFlow table adapters for the AppDataBase database and describes it as an on-disk
 * database named "AppDataBase" at schema version 4, with backup and foreign keys off.
 */
package unnamed;

import com.raizlabs.android.dbflow.config.DatabaseHolder;

import net.torrilor.csdnplus.bean.db.AppDataBase;
import net.torrilor.csdnplus.bean.db.BrowseListModel_Table;
import net.torrilor.csdnplus.bean.db.ContinueReadingtModel_Table;

public final class AppDataBaseHolder extends BaseDatabaseDefinition {
    public AppDataBaseHolder(DatabaseHolder holder) {
        // Each adapter receives this definition and is registered in the shared holder, so both
        // tables belong to this database.
        this.addModelAdapter(new BrowseListModel_Table(this), holder);
        this.addModelAdapter(new ContinueReadingtModel_Table(this), holder);
    }

    @Override
    public final boolean isInMemory() {
        return false;
    }

    @Override
    public final boolean isBackupEnabled() {
        return false;
    }

    @Override
    public final boolean isForeignKeySupported() {
        return false;
    }

    @Override
    public final Class<?> getDatabaseClass() {
        return AppDataBase.class;
    }

    @Override
    public final String getDatabaseName() {
        return "AppDataBase";
    }

    @Override
    public final int getDatabaseVersion() {
        // DBFlow compares this number with the stored schema version when it opens the database.
        return 4;
    }

}
