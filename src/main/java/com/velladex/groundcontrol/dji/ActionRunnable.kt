/*
 * Adapts a Kotlin lambda to RxJava's Action, calling it on run.
 */
package com.velladex.groundcontrol.dji

import io.reactivex.functions.Action

private class ActionRunnable(private val action: () -> Unit): Action {
  override fun run() {
    action()
  }
}
