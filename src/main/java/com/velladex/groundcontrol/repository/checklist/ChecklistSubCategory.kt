/*
 * Groups a named checklist subcategory with its mutable list of items.
 */
package com.velladex.groundcontrol.repository.checklist

data class ChecklistSubCategory(val category_name: String, var items: MutableList<ChecklistCategoryItem>)
