/*
 * Lets a no-argument Kotlin lambda be passed wherever RxJava expects an Action.
 */
package com.velladex.groundcontrol.ui.dialog

import io.reactivex.functions.Action

internal class FunctionAction(private val function: () -> Unit) : Action {
    @Throws(Exception::class) override fun run() {
        function.invoke()
    }
}
