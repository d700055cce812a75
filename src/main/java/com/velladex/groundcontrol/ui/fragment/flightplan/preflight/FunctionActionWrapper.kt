/*
 * Adapts a no-argument Kotlin lambda to RxJava's Action, calling it on run.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.preflight

import io.reactivex.functions.Action

internal class FunctionActionWrapper(private val function: () -> Unit): Action {
    override fun run() {
        function.invoke()
    }

}
