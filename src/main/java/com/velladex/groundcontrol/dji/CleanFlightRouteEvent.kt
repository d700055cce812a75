/*
 * Declares nothing but the type; there is no payload to read.
 */
package com.velladex.groundcontrol.dji

class CleanFlightRouteEvent
