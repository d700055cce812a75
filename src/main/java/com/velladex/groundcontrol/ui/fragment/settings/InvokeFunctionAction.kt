/*
 * Wraps a Kotlin lambda as an RxJava Action, discarding its return value.
 */
package com.velladex.groundcontrol.ui.fragment.settings

import io.reactivex.functions.Action

internal class InvokeFunctionAction(private val action: () -> Any) : Action {
    override fun run() {
        action.invoke()
    }
}
