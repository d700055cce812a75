/*
 * Holds one checklist note as a mutable pair of type and text.
 */
package com.velladex.groundcontrol.repository.checklist

data class ChecklistNote(var type: String, var note: String)
