/*
 * Wraps a Kotlin lambda as an RxJava 1 Action0 that runs it on each call.
 */
package com.velladex.groundcontrol.dji

import rx.functions.Action0

class RxActionInvoker(private val function: () -> Unit) : Action0 {
    override fun call() {
        function()
    }
}
