/*
 * Adapts a Kotlin lambda to an RxJava Action and discards the lambda's return value.
 */
package com.velladex.groundcontrol.util.logging

import io.reactivex.functions.Action

private class FunctionAction(private val action: () -> Any) : Action {
    override public fun run() {
        action.invoke()
    }
}
