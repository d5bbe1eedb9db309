/*
 * Lets init tasks run on any Runnable executor: run just calls init.
 */
package com.cloud.datainit

abstract class BaseInitTask : Runnable {
    abstract fun init()

    override fun run() {
        init()
    }
}
