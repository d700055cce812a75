/*
 * Carries one nullable string value, read-only after construction.
 */
package com.velladex.groundcontrol.dji

class ValueHolder(val value: String?)
