/*
 * Singly linked node with an immutable value, a static membership search by reference identity,
 * and a next link that setNext fills only while it is empty.
 */
package unnamed;

public final class LinkedNode<T> {

  public final T value;
  public LinkedNode<T> next;

  public LinkedNode(T value, LinkedNode<T> next) {
    this.value = value;
    this.next = next;
  }

  public static <ST> boolean contains(LinkedNode<ST> head, ST value) {
    for (LinkedNode<ST> current = head; current != null; current = current.next) {
      // Compares with ==, so an equal but distinct object is not found.
      if (current.value == value) {
        return true;
      }
    }
    return false;
  }

  public LinkedNode<T> getNext() {
    return next;
  }

  /**
   * Throws an IllegalStateException if the next node is already set.
   */
  public void setNext(LinkedNode<T> next) {
    if (this.next != null) {
      throw new IllegalStateException();
    }
    this.next = next;
  }

  public T getValue() {
    return value;
  }
}
