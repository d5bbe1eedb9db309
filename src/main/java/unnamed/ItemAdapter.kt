package unnamed

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/**
 * A generic list adapter.
 *
 * Allows you do define your own adapterViews,
 * and let's you bind your data to your views by overriding [bindView] function.
 * Inflated views will get recycled automatically by the list view.
 *
 * When you want to swap the Adapted data, should call [clear]
 * and [addAll] to set the new data; while [notifyOnChange] is set, the
 * list view is told that the data has changed.
 *
 * ### Usage:
 *
 * First, implement [ItemAdapter] in your class, and handle your data.
 *
 * After that, just create an object: `val adapter = object: ItemAdapter<T>(..args)` where `T`
 * is the data passed to the adapter.
 * Make sure to implement [bindView] and [newView].
 *
 * Finally, just set your adapter in your Activity/Fragment as you normally would.
 */
abstract class ItemAdapter<T>(protected val context: Context, protected val objects: MutableList<T>) :
    BaseAdapter() {

    /**
     * Guards mutations of objects; getCount, first, last, get and indexOf read without it.
     */
    private val lock = Any()
    protected val inflater = LayoutInflater.from(context)
    protected val resources: Resources = context.resources
    /**
     * When false, mutators skip notifyDataSetChanged and the caller has to send it after batching
     * changes.
     */
    var notifyOnChange = true

    protected abstract fun newView(position: Int, parent: ViewGroup) : View
    protected abstract fun bindView(position: Int, view: View)

    /** Construct an empty [ItemAdapter]. */
    constructor(context: Context) : this(context, ArrayList<T>())

    /**
     * Construct a [ItemAdapter] with all items added in an array.
     *
     * @param items The items to add to the [ItemAdapter].
     */
    constructor(context: Context, items: Array<T>): this(context, items.toMutableList())

    /**
     * Construct a [ItemAdapter] with all items added in a collection.
     *
     * @param items A collection of items to add to the [ItemAdapter].
     */
    constructor(context: Context, items: Collection<T>) : this(context, items.toMutableList())

    /**
     * Insert an object of type `T` into a specific index.
     *
     * @param index The index to insert the object at.
     * @param newItem The object to add.
     * @return This [ItemAdapter] to be able to chain API calls.
     */
    fun insert(index: Int, newItem: T): ItemAdapter<T> {
        synchronized(lock) {
            // Throws IndexOutOfBoundsException unless 0 <= index <= size.
            objects.add(index, newItem)
        }
        // Notification happens after the lock is released, once per call.
        if (notifyOnChange)
            notifyDataSetChanged()

        return this
    }

    /**
     * Adds an object of type `T` into the [ItemAdapter].
     *
     * @param newItem The object to add.
     * @return This [ItemAdapter] to be able to chain API calls.
     */
    fun add(newItem: T): ItemAdapter<T> {
        synchronized(lock) {
            objects.add(newItem)
        }

        if (notifyOnChange)
            notifyDataSetChanged()

        return this
    }

    /**
     * Adds all the objects in a given collection in a given index.
     *
     * @param index Destination index to put the objects into.
     * @param items The items to add.
     * @return This [ItemAdapter] to be able to chain API calls.
     */
    fun addAllAt(index: Int, items: Collection<T>): ItemAdapter<T> {
        synchronized(lock) {
            // Same index range as insert; an empty collection still triggers notification below.
            objects.addAll(index, items)
        }

        if (notifyOnChange)
            notifyDataSetChanged()

        return this
    }

    /**
     * Adds all of the elements in the collection to the [ItemAdapter].
     *
     * @param items Collection of type `T` that will get added to the list.
     * @return This [ItemAdapter] to be able to chain API calls.
     */
    fun addAll(items: Collection<T>): ItemAdapter<T> {
        synchronized(lock) {
            objects.addAll(items)
        }

        if (notifyOnChange)
            notifyDataSetChanged()

        return this
    }

    /**
     * Accessor for the internal MutableList of objects.
     *
     * @return List of objects that implement type `T`
     */
    val itemList: List<T>
        get() = objects

    /**
     * Clears all the objects currently in this adapter.
     *
     * @return This [ItemAdapter] to be able to chain API calls.
     */
    fun clear(): ItemAdapter<T> {
        synchronized(lock) {
            objects.clear()
        }

        if (notifyOnChange)
            notifyDataSetChanged()

        return this
    }

    // BaseAdapter overrides
    override fun getCount(): Int {
        return objects.size
    }

    override fun getItem(pos: Int): T {
        // Throws for an out-of-range pos, unlike get(pos), which returns null.
        return objects[pos]
    }

    override fun getItemId(pos: Int): Long {
        // Ids are positions, so an item's id changes whenever items before it are added, removed
        // or sorted.
        return pos.toLong()
    }

    override fun getView(pos: Int, view: View?, parent: ViewGroup): View {
        var newView = view
         // A recycled view is reused as is; only a missing one goes through newView, and bindView
         // always runs.
         if (newView == null) {
            newView = newView(pos, parent)
        }

        bindView(pos, newView)

        return newView
    }

    // Extra kotlin functionality.
    operator fun contains(newItem: T): Boolean {
        synchronized(lock) {
            return objects.contains(newItem)
        }
    }

    fun first(): T? {
        return objects.firstOrNull()
    }

    /**
     * Null for an out-of-range pos, and also for a stored null item.
     */
    operator fun get(pos: Int): T? {
        return objects.getOrNull(pos)
    }

    /**
     * Reads without the lock; indexOfLocked is the locked variant.
     */
    fun indexOf(newItem: T): Int {
        return objects.indexOf(newItem)
    }

    fun indexOfLocked(newItem: T): Int {
        synchronized(lock) {
            return objects.indexOf(newItem)
        }
    }

    fun last(): T? {
        return objects.lastOrNull()
    }

    fun remove(newItem: T) {
        synchronized(lock) {
            // Removes only the first equal item, and notifies even when nothing matched.
            objects.remove(newItem)
        }

        if (notifyOnChange)
            notifyDataSetChanged()
    }

    fun removeAll(items: Collection<T>): Boolean {
        val result: Boolean

        synchronized(lock) {
            // True if anything was removed; every occurrence of each matching item goes.
            result = objects.removeAll(items)
        }

        if (notifyOnChange)
            notifyDataSetChanged()

        return result
    }

    fun removeAt(position: Int) {
        synchronized(lock) {
            // Throws IndexOutOfBoundsException for an invalid position.
            objects.removeAt(position)
        }

        if (notifyOnChange)
            notifyDataSetChanged()
    }

    operator fun set(position: Int, newItem: T): ItemAdapter<T> {
        synchronized(lock) {
            objects[position] = newItem
        }

        if (notifyOnChange)
            notifyDataSetChanged()

        return this
    }

    fun sort(comparator: Comparator<in T>): ItemAdapter<T> {
        synchronized(lock) {
            // sortWith is stable, so equal items keep their relative order.
            objects.sortWith(comparator)
        }

        if (notifyOnChange)
            notifyDataSetChanged()

        return this
    }
 }
