/*
 * Adapts a Kotlin lambda to RxJava's Action by calling it from run.
 */
package com.velladex.groundcontrol.data.mission

import io.reactivex.functions.Action

internal class Function0Action(private val callback: () -> Unit) : Action {
    override fun run() {
        callback()
    }
}
