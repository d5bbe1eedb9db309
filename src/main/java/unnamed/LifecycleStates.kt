/*
 * Names three lifecycle states as string constants equal to their own names.
 */
package unnamed

const val CREATED = "CREATED"
const val RUNNING = "RUNNING"
const val SUSPENDED = "SUSPENDED"
