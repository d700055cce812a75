/*
 * A mutable holder: callers flip checked to mark the current choice and use value to find what was
 * picked.
 */
package com.velladex.groundcontrol.ui.adapter.option

/**
 * One row of an options list: the shown name, the value it stands for, whether it is checked, and
 * any object the caller carries along.
 */
class OptionItem(var name: String?, var value: String, var checked: Boolean) {
    var data: Any? = null
}
