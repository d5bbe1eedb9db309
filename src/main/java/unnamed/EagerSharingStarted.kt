/*
 * Sharing policy that emits one START command at once, whatever the subscription count says.
 */
package unnamed

import kotlinx.coroutines.flow.SharingCommand

class EagerSharingStarted : SharingStartPolicy {
    override fun commands(subscriptionCount: StateSource<Int>): ValueFlow<SharingCommand> = flowOfValue(SharingCommand.START)
    override fun toString(): String = "SharingStarted.Eagerly"
}
