/*
 * Abstract base joining java.util.AbstractList with MutableList; subclasses, only within this
 * module, must supply size, positional add, removeAt and set.
 */
package unnamed

import java.util.AbstractList

@SinceKotlin("1.1")
abstract class AbstractMutableList<E> internal constructor() : AbstractList<E>(), MutableList<E> {
    abstract override val size: Int

    abstract override fun add(index: Int, element: E)

    abstract override fun removeAt(index: Int): E

    abstract override fun set(index: Int, element: E): E
}
