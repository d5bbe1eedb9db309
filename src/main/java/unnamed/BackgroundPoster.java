/*
 * Wraps each result in a MessagePool, queues it and schedules this poster on the event bus
 * executor once per enqueue, so that each run posts one pending item on the bus.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public class BackgroundPoster implements Runnable, ResultStream {

    private final LinkedQueue queue;
    private final EventBus eventBus;

    public BackgroundPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new LinkedQueue();
    }

    @Override
    public void enqueue(MessageTarget msg, Object result) {
        MessagePool messagePool = MessagePool.obtain(msg, result);
        queue.enqueue(messagePool);
        eventBus.getExecutor().execute(this);
    }

    @Override
    public void run() {
        // Each enqueue schedules one run, so a run should always find an item waiting.
        MessagePool messagePool = queue.dequeue();
        if (messagePool == null) {
            throw new IllegalStateException("No pending post available");
        }
        eventBus.post(messagePool);
    }

}
