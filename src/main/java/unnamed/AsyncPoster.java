/*
 * Queues events for asynchronous delivery and runs itself on EventBus's executor, so that at most
 * one run drains the queue while the queued flag is set. post adds an event under the object lock
 * and submits this runnable only when no run is active. run delivers events one by one and waits
 * up to 1000 ms for more. When that wait gives nothing, it checks the queue again under the lock
 * before it clears the flag, so an event posted in between still gets delivered. The finally block
 * also clears the flag when the loop ends through an interrupt or a subscriber exception.
 */
package unnamed;

import java.util.logging.Level;
import org.greenrobot.eventbus.EventBus;

public final class AsyncPoster implements ResultStream, Runnable {
    public final LinkedQueue queue;

    public final EventBus eventBus;

    public volatile boolean queued;

    public AsyncPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new LinkedQueue();
    }

    @Override
    public void post(MessageTarget subscription, Object event) {
        MessagePool pendingPost = MessagePool.obtain(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            // Because the check and the set share the lock with run's final recheck, a post never
            // finds the flag true after run has decided to stop.
            if (!queued) {
                queued = true;
                eventBus.getExecutorService().execute(this);
            }
        }
    }

    @Override
    public void run() {
        boolean cleared = false;
        try {
            try {
                while (true) {
                    MessagePool pendingPost = queue.pollWithTimeout(1000);
                    if (pendingPost == null) {
                        synchronized (this) {
                            // Check again, this time in synchronized
                            pendingPost = queue.dequeue();
                            if (pendingPost == null) {
                                queued = false;
                                cleared = true;
                                return;
                            }
                        }
                    }
                    eventBus.invokeSubscriber(pendingPost);
                }
            } catch (InterruptedException e) {
                eventBus.getLogger().log(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
            }
        } finally {
            // cleared is set only on the normal empty-queue exit, which has already reset the flag
            // under the lock. Every other exit resets it here, and events still in the queue wait
            // for the next post to start a new run.
            if (!cleared) {
                synchronized (this) {
                    queued = false;
                }
            }
        }
    }

}
