/*
 * Wraps a Kotlin lambda as an RxJava Action that runs it on each call.
 */
package com.velladex.groundcontrol.dji

import io.reactivex.functions.Action

class CompletableActionInvoker(private val function: () -> Unit) : Action {
    override fun run() {
        function()
    }
}
