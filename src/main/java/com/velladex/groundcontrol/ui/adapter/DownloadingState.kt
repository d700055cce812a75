/*
 * Three download states: not started, in progress and done.
 */
package com.velladex.groundcontrol.ui.adapter

enum class DownloadingState {
    NOT_DOWNLOADED,
    DOWNLOADING,
    DOWNLOADED,
}
