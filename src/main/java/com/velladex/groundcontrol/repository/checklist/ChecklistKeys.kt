/*
 * Key strings equal to the snake_case property names of the checklist category and item classes,
 * plus a flight categories key.
 */
package com.velladex.groundcontrol.repository.checklist

class ChecklistKeys {
    companion object {
        val FLIGHT_CATEGORIES: String = "flight_categories"
        val CATEGORY_NAME: String = "category_name"
        val ITEMS: String = "items"
        val CHECKED_DATE: String = "checked_date"
        val TITLE: String = "title"
        val SUBTITLE: String = "subtitle"
    }
}
