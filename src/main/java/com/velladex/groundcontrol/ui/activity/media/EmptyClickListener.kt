/*
 * Provides one shared click listener that does nothing when invoked.
 */
package com.velladex.groundcontrol.ui.activity.media

import android.view.View

internal val EmptyClickListener = View.OnClickListener {}
