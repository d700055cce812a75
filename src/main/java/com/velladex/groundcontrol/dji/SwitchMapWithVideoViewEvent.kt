/*
 * Empty class; nothing is stored, so its type is the whole message.
 */
package com.velladex.groundcontrol.dji

class SwitchMapWithVideoViewEvent
