/*
 * Wraps a Kotlin lambda as an RxJava Action; run invokes it.
 */
package com.velladex.groundcontrol.data.flyzone

import io.reactivex.functions.Action

internal class FlyZoneFunctionAction(private val function: () -> Unit) : Action {

    override fun run() {
        function()
    }
}
