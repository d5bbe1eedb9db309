/*
 * Runs database transactions one at a time, in order, on a daemon thread at background priority.
 * add or enqueue puts a transaction in the queue, and run takes each one and executes it.
 * ensureStarted starts the thread the first time only, and quit interrupts it, which ends the wait
 * in take.
 */
package unnamed;

import android.os.Process;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A background thread running queued transactions one at a time, in order.
 */
public class WorkerThread extends Thread {

    public final LinkedBlockingQueue<DbTransaction> queue = new LinkedBlockingQueue<>();

    public WorkerThread(@NonNull String name) {
        super(name);
        setDaemon(true);
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            DbTransaction transaction;
            try {
                transaction = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            transaction.executeTransaction();
        }
    }

    public void add(@NonNull DbTransaction transaction) {
        // A transaction that is already waiting, judged by equals, is not queued a second time.
        if (!queue.contains(transaction)) {
            queue.add(transaction);
        }
    }

    public void remove(@NonNull DbTransaction transaction) {
        queue.remove(transaction);
    }

    public synchronized void ensureStarted() {
        // A Thread can be started only once, so checking for NEW lets callers call ensureStarted
        // repeatedly.
        if (getState() == State.NEW) {
            start();
        }
    }

    public void quit() {
        interrupt();
    }

    public void enqueue(@NonNull DbTransaction transaction) {
        add(transaction);
    }

    /**
     * Runs the transaction now, on the calling thread.
     */
    public void execute(@NonNull DbTransaction transaction) {
        transaction.executeTransaction();
    }
}
