/*
 * Immutable pair of an authority id and its display name.
 */
package com.velladex.groundcontrol.ui.activity.airspacemap.auth

data class DalreraAuthority (val id: String,
                            val name: String)
