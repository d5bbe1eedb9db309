package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlowImpl

internal val NONE = Symbol("NONE")
internal val PENDING = Symbol("PENDING")

/**
 * A null initial value is replaced by NullMarker.VALUE before reaching StateFlowImpl.
 */
fun <T> createStateFlow(value: T?): MutableStateFlow<T> = StateFlowImpl(value ?: NullMarker.VALUE)

internal fun <T> StateFlow<T>.buffer(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> {
    // A state flow already conflates, so capacity 0, 1 or BUFFERED with DROP_OLDEST changes
    // nothing; other settings are fused.
    if ((capacity in 0..1 || capacity == Channel.BUFFERED) && onBufferOverflow == BufferOverflow.DROP_OLDEST) return this // no buffering needed
    return SharedFlowFusion.fuse(this, context, capacity, onBufferOverflow)
}

/**
 * Retries until compareAndSet succeeds, so function may run several times under contention and
 * should have no side effects. Returns the new value.
 */
public inline fun <T> MutableStateFlow<T>.updateAndGet(function: (T) -> T): T {
    while (true) {
        val prevValue = value
        val nextValue = function(prevValue)
        if (compareAndSet(prevValue, nextValue)) {
            return nextValue
        }
    }
}

/**
 * Updates the value atomically using the specified [function] of its value and returns the previous value.
 *
 * [function] may be evaluated multiple times, if [value] is being concurrently updated.
 * @return the previous value before the update.
 */
public inline fun <T> MutableStateFlow<T>.getAndUpdate(function: (T) -> T): T {
    while (true) {
        val prevValue = value
        val nextValue = function(prevValue)
        if (compareAndSet(prevValue, nextValue)) {
            return prevValue
        }
    }
}

/**
 * Updates the value atomically using the specified [function] of its value.
 *
 * [function] may be evaluated multiple times, if [value] is being concurrently updated.
 */
public inline fun <T> MutableStateFlow<T>.update(function: (T) -> T) {
    while (true) {
        val prevValue = value
        val nextValue = function(prevValue)
        if (compareAndSet(prevValue, nextValue)) {
            return
        }
    }
}
