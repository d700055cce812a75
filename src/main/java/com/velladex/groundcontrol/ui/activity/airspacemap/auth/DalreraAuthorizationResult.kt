/*
 * Mutable flat record that holds the authority as a plain String; it is not a data class, so
 * equality is by identity.
 */
package com.velladex.groundcontrol.ui.activity.airspacemap.auth

class DalreraAuthorizationResult(var authority: String,
                                var statusMessage: String,
                                var description: String,
                                var message: String,
                                var status: String)
