/*
 * Names a checklist category and holds its list of items, which can be replaced.
 */
package com.velladex.groundcontrol.repository.checklist

data class ChecklistCategory(
    val category_name: String,
    var items: List<ChecklistCategoryItem>
)
