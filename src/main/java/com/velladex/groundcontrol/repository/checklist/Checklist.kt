/*
 * Stores one checklist run, including its mission, role, drone, dates, notes and a loosely typed
 * category payload.
 */
package com.velladex.groundcontrol.repository.checklist

data class Checklist(
    var name: String,
    var missionID: String?,
    var mission: String,
    var role: String,
    var drone: String,
    var payload: String,
    var user_email: String,
    var id: String,
    var started_date: String,
    var finished_date: String,
    var checklist_categories: Any,
    var notes: MutableList<ChecklistNote>?
) {
    fun getPayloadList(): List<String> {
        // The payload is split on a comma and a space, so "a, b" gives two items. "a,b" gives one
        // item, and an empty payload gives one empty string.
        return payload.split(", ")
    }
}
