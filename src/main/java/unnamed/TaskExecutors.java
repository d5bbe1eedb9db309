package unnamed;

import java.util.concurrent.Executor;

/**
 * Executors of the task callbacks.
 */
public class TaskExecutors {

    /**
     * Runs each command at once on the calling thread.
     */
    public static Executor immediate() {
        return Runnable::run;
    }
}
