/*
 * Plain class whose constructor accepts a single Boolean argument.
 */
package com.velladex.groundcontrol.dji

class PlaceholderJ1(
    flag: Boolean,
)
