/*
 * Stateless class; instances differ only by identity, carrying no data.
 */
package com.velladex.groundcontrol.dji

class AppPreFlightCheckListControlEvent
