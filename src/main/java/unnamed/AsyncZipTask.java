/*
 * Runs a zip4j operation either on the calling thread or on a supplied executor, with both paths
 * sharing one ProgressMonitor. execute calls startProgress, which sets the monitor to BUSY and
 * hands it the createTask value, then either calls runTask directly or first passes
 * calculateWorkload's result to the monitor and queues runTask on the executor. runTask wraps
 * doWork, calling the monitor's a() on success and b() on failure.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

public abstract class AsyncZipTask<T> {

    public final ProgressMonitor progressMonitor;
    public final boolean runInBackground;
    public final ExecutorService executor;

    public AsyncZipTask(AsyncZipTask.TaskParams params) {
        this.progressMonitor = AsyncZipTask.TaskParams.getProgressMonitor(params);
        this.runInBackground = AsyncZipTask.TaskParams.isRunInBackground(params);
        this.executor = AsyncZipTask.TaskParams.getExecutor(params);
    }

    public void execute(T param) throws ZipException {
        // The BUSY check applies only in background mode, so a foreground run never fails here,
        // while a monitor still BUSY from an earlier background run rejects the call.
        if (runInBackground && ProgressMonitor.State.BUSY.equals(this.progressMonitor.i())) {
            throw new ZipException("invalid operation - Zip4j is in busy state");
        } else {
            this.startProgress();
            if (runInBackground) {
                // The workload is computed on the caller's thread before the handoff, so a
                // ZipException from calculateWorkload reaches the caller of execute.
                long workload = this.calculateWorkload(param);
                this.progressMonitor.v(workload);
                this.executor.execute(() -> AsyncZipTask.this.runTaskAsync(param));
            } else {
                this.runTask(param, this.progressMonitor);
            }
        }

    }

    /**
     * Failures are dropped here after runTask has reported them through b(); the executor is shut
     * down when the task ends either way, so it accepts no further tasks.
     */
    private void runTaskAsync(T param) {
        try {
            runTask(param, this.progressMonitor);
        } catch (ZipException ignore) {
        } finally {
            executor.shutdown();
        }
    }

    public final void startProgress() {
        this.progressMonitor.c();
        this.progressMonitor.u(ProgressMonitor.State.BUSY);
        this.progressMonitor.p(this.createTask());
    }

    public final void runTask(T param, ProgressMonitor monitor) throws ZipException {
        try {
            this.doWork(param, monitor);
            monitor.a();
        } catch (ZipException e) {
            monitor.b(e);
            throw e;
        } catch (Exception e) {
            monitor.b(e);
            throw new ZipException(e);
        }
    }

    /**
     * When l() is true, records a CANCELLED result, returns the monitor to READY and throws a
     * ZipException of type TASK_CANCELLED_EXCEPTION.
     */
    public void checkCancelled() throws ZipException {
        if (this.progressMonitor.l()) {
            this.progressMonitor.setResult(ProgressMonitor.Result.CANCELLED);
            this.progressMonitor.u(ProgressMonitor.State.READY);
            throw new ZipException("Task cancelled", ZipException.Type.TASK_CANCELLED_EXCEPTION);
        }
    }

    public abstract ProgressMonitor.Task createTask();

    public abstract long calculateWorkload(T param) throws ZipException;

    public abstract void doWork(T param, ProgressMonitor monitor) throws IOException;

    public static class TaskParams {
        public final ProgressMonitor progressMonitor;
        public final boolean runInBackground;
        public final ExecutorService executor;

        public TaskParams(ExecutorService executor, boolean runInBackground, ProgressMonitor progressMonitor) {
            this.executor = executor;
            this.runInBackground = runInBackground;
            this.progressMonitor = progressMonitor;
        }

        public static ProgressMonitor getProgressMonitor(AsyncZipTask.TaskParams taskParams) {
            return taskParams.progressMonitor;
        }

        public static boolean isRunInBackground(AsyncZipTask.TaskParams taskParams) {
            return taskParams.runInBackground;
        }


        public static ExecutorService getExecutor(AsyncZipTask.TaskParams taskParams) {
            return taskParams.executor;
        }
    }
}
