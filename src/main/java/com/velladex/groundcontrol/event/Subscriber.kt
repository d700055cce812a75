/*
 * Generic two-call contract: attachView hands over a view of type T, and unsubscribe ends the
 * subscription.
 */
package com.velladex.groundcontrol.event

interface Subscriber<T> {
    fun attachView(view: T)

    fun unsubscribe()
}
