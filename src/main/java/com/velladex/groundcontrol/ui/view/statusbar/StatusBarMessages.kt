package com.velladex.groundcontrol.ui.view.statusbar

import dji.sdk.base.DJIDiagnostics
import java.util.ArrayList

/**
 * Converts DJIDiagnostics into StatusMessages.
 */
class StatusBarMessages {

    companion object {

        /**
         * Create a list of StatusMessages from a list of DJIDiagnostics.
         */
        fun toStatusMessages(messages: List<DJIDiagnostics>?): List<StatusMessage> {
            // A null list yields an empty list; every diagnostic becomes a non-critical message
            // carrying its reason.
            val statusMessages: MutableList<StatusMessage> = ArrayList()

            messages?.forEach {
                statusMessages.add(StatusMessage(it.reason, false))
            }

            return statusMessages
        }
    }
}
