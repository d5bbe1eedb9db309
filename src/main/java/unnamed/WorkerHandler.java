package unnamed;

import androidx.annotation.NonNull;

/**
 * The thread a database's batched saves would run on; nothing is queued on it.
 */
public class WorkerHandler extends Thread {

    public final DatabaseContext databaseDefinition;

    public WorkerHandler(@NonNull DatabaseContext databaseDefinition) {
        super("DBBatchSaveQueue");
        this.databaseDefinition = databaseDefinition;
    }
}
