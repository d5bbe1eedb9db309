/*
 * Coroutine that produces into a channel: the block becomes a suspended continuation with this
 * object as both receiver and completion. It runs when onStart fires, and openChannel triggers
 * start() only after the delegate's receive side is opened.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.channels.ReceiveChannel

class ProducerCoroutine<E>(
    parentContext: CoroutineContext,
    channel: CoroutineChannel<E>,
    block: suspend ProducerChannelScope<E>.() -> UnitResult
) : ChannelCoroutine<E>(parentContext, channel, false) {
    @JvmField
    val continuation = block.createCoroutineUnintercepted(receiver = this, completion = this)

    override fun onStart() {
        continuation.startCancellable(this)
    }

    // Opening the channel also starts the coroutine.
    override fun openChannel(): ReceiveChannel<E> {
        val channel = delegateChannel()
        val receiveChannel = channel.openChannel()
        start()
        return receiveChannel
    }
}
