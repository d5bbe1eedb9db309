/*
 * Builds dispatchers by applying a configuration block to a ConcreteDispatcherBuilder.
 * setDispatcher hands the built dispatcher to a DispatcherHost.
 */
package unnamed

import nl.komponents.kovenant.ConcreteDispatcherBuilder

fun defaultWorkerCount(): Int {
    return workerCount()

}

fun dispatcher(body: DispatcherBuilder.() -> UnitValue): Dispatcher = createDispatcher(body)

fun createDispatcher(body: DispatcherBuilder.() -> UnitValue): Dispatcher {
    val builder = ConcreteDispatcherBuilder()
    builder.body()
    return builder.build()
}

fun availableProcessors2(): Int = Runtime.getRuntime().availableProcessors();

/**
 * Leaves one processor free but never drops below 1, so 4 processors give 3 and 1 gives 1.
 */
fun workerCount(): Int = Math.max(availableProcessors2() - 1, 1);

fun DispatcherHost.setDispatcher(body: DispatcherBuilder.() -> UnitValue) {
    this.useDispatcher(dispatcher(body))
}
