/*
 * Wraps either a value or a failure marker in one untyped field, so success, plain failure and
 * close-with-cause share a single inline representation. A Failed instance marks failure, and a
 * Closed is a Failed that also carries an optional cause. Every query works by checking the type
 * of that field.
 */
package unnamed

@JvmInline
value class ChannelResult<out T> @PublishedApi internal constructor(@PublishedApi internal val value: Any?) {
    open class Failed {
        override fun toString(): String = "Failed"
    }
    class Closed(@JvmField val cause: Throwable?) : Failed() {
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        override fun hashCode(): Int { return cause.hashCode() }
        override fun toString(): String = "Closed($cause)"
    }
    companion object {
        fun <E> success(value: E): ChannelResult<E> = ChannelResult(value)
        fun <E> closed(cause: Throwable?): ChannelResult<E> = ChannelResult(Closed(cause))
        /**
         * One shared Failed instance serves every plain failure.
         */
        private val FAILURE: Failed = Failed()
        fun <E> failure(): ChannelResult<E> = ChannelResult(FAILURE)
    }
    @Suppress("UNCHECKED_CAST")
    fun getOrNull(): T? = if (value is Failed) null else value as T
    @Suppress("UNCHECKED_CAST")
    fun getOrThrow(): T {
        // A Closed with a cause rethrows that cause. A plain failure, or a Closed whose cause is
        // null, gets an IllegalStateException instead.
        if (value is Failed) {
            if (value is Closed) {
                val cause = value.cause; if (cause != null) throw cause
            }
            throw IllegalStateException("Trying to call 'getOrThrow' on a failed channel result: $value")
        }
        return value as T
    }
    fun exceptionOrNull(): Throwable? = (value as? Closed)?.cause
    override fun toString(): String = if (value is Closed) value.toString() else "Value($value)"
    val isSuccess: Boolean get() = value !is Failed
    val isFailure: Boolean get() = value is Failed
    val isClosed: Boolean get() = value is Closed
}
