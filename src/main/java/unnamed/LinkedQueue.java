/*
 * Synchronized FIFO of MessagePool nodes chained through their next field; enqueue wakes waiting
 * threads, and pollWithTimeout waits up to timeout milliseconds for an item before dequeuing.
 */
package unnamed;

public final class LinkedQueue {
        public MessagePool head;
        public MessagePool tail;

        public synchronized void enqueue(MessagePool action) {
            if (action == null) {
                throw new NullPointerException("null cannot be enqueued");
            }
            // Appending at tail keeps enqueue constant-time; head and tail are both null only when
            // the queue is empty.
            if (tail != null) {
                tail.next = action;
                tail = action;
            } else if (head == null) {
                tail = head = action;
            } else {
                throw new IllegalStateException("Head present, but no tail");
            }
            notifyAll();
        }

        public synchronized MessagePool dequeue() {
            MessagePool result = head;
            if (head != null) {
                head = head.next;
                if (head == null) {
                    tail = null;
                }
            }
            return result;
        }

        public synchronized MessagePool pollWithTimeout(int timeout) throws InterruptedException {
            if (head == null) {
                // Waits once, not in a loop: a timeout, an early wakeup or another consumer taking
                // the item all make the dequeue below return null. A timeout of 0 waits until
                // notified.
                wait(timeout);
            }
            return dequeue();
        }
    }
