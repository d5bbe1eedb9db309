/*
 * Reuses message objects through one static list shared by all threads and guarded by locking on
 * it. obtain takes the last pooled entry and fills it in, or creates a new one when the pool is
 * empty. recycle clears the fields and returns the object while the pool holds fewer than 10000
 * entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MessagePool {
  public static final List<MessagePool> POOL = new ArrayList<>();
  public Object          payload;
  public MessagePool     next;
  public MessageTarget   target;

  public MessagePool(Object payload, MessageTarget target) {
    this.payload = payload;
    this.target  = target;
  }

  public static MessagePool obtain(MessageTarget target, Object payload) {
    synchronized (POOL) {
      int size = POOL.size();

      if (size > 0) {
        MessagePool message = POOL.remove(size - 1);
        message.payload = payload;
        message.target  = target;
        // Cleared so a reused message carries no chain link from its earlier use.
        message.next    = null;
        return message;
      }
    }

    return new MessagePool(payload, target);
  }

  /**
   * Fields are cleared before the lock is taken, so the caller must stop using the message once it
   * is recycled. Beyond 10000 pooled entries the message is simply dropped.
   */
  public static void recycle(MessagePool message) {
    message.payload = null;
    message.target  = null;
    message.next    = null;

    synchronized (POOL) {
      if (POOL.size() < 10000) {
        POOL.add(message);
      }
    }
  }
}
