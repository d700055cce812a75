/*
 * Holds one Android Context, exposed read-only through the context property.
 */
package com.velladex.groundcontrol.di2

import android.content.Context

class ContextHolder(val context: Context)
