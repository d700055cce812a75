/*
 * A checklist entry whose title and subtitle are fixed and whose checked date can change.
 */
package com.velladex.groundcontrol.repository.checklist

data class ChecklistCategoryItem(
    val title: String,
    val subtitle: String,
    var checked_date: String
)
