/*
 * Unit system choice that a preference can hold: imperial or metric.
 */
package com.velladex.groundcontrol.util.preferences.entity

enum class Notation {
    IMPERIAL,
    METRIC
}
