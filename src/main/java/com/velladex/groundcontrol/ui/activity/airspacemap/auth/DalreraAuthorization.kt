/*
 * Immutable authorization record with a description, a status, an optional message and its owning
 * DalreraAuthority.
 */
package com.velladex.groundcontrol.ui.activity.airspacemap.auth

data class DalreraAuthorization(val description: String,
                          val status: String,
                          val message: String?,
                          val authority: DalreraAuthority)
