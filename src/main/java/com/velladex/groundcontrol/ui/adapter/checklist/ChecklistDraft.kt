/*
 * Turns a stored Checklist, whose categories arrive as untyped Gson lists and LinkedTreeMaps, into
 * typed category lists the UI can edit, and turns them back into the same nested shape. The init
 * block copies the plain fields and calls parseCategories. That method sorts named categories by
 * where they sit around a flight-categories block, which holds one or more flight checks, the last
 * being current. resetFlightCheck archives the edited current check and opens a blank copy.
 * toChecklist rebuilds the payload through buildPayload and itemsToMaps.
 */
package com.velladex.groundcontrol.ui.adapter.checklist

import com.google.gson.internal.LinkedTreeMap
import com.velladex.groundcontrol.repository.checklist.Checklist
import com.velladex.groundcontrol.repository.checklist.ChecklistCategory
import com.velladex.groundcontrol.repository.checklist.ChecklistCategoryItem
import com.velladex.groundcontrol.repository.checklist.ChecklistKeys
import com.velladex.groundcontrol.repository.checklist.ChecklistNote

class ChecklistDraft(checklist: Checklist) {

    var name = ""
    var mission = ""
    var role = ""
    var drone = ""
    var payload = ""
    var userEmail = ""
    var startedDate = ""
    var id = ""
        private set

    private var finishedDate = ""
    var categories: MutableList<ChecklistCategory> = ArrayList()
        private set

    /**
     * Holds one entry per flight check, each a list of categories. After parsing or a reset, the
     * last entry is the very list object held in currentFlightCheck.
     */
    private var flightCategories: MutableList<MutableList<ChecklistCategory>> = ArrayList()
    var currentFlightCheck: MutableList<ChecklistCategory> = ArrayList()
        private set

    var otherCategories: MutableList<ChecklistCategory> = ArrayList()
        private set

    var notes = mutableListOf<ChecklistNote>()
        private set

    init {
        name = checklist.name
        mission = checklist.mission
        role = checklist.role
        drone = checklist.drone
        payload = checklist.payload
        userEmail = checklist.user_email
        id = checklist.id
        startedDate = checklist.started_date
        finishedDate = checklist.finished_date

        parseCategories(checklist.checklist_categories)

        // A null notes list becomes a new empty list. Otherwise the draft keeps the checklist's
        // own list object, so notes added here also appear in that list.
        checklist.notes?.let { notes = it } ?: kotlin.run { notes = ArrayList() }
    }

    /**
     * Rebuilds the list in the order the parser reads it: plain categories first, then one map
     * whose flight-categories key holds a list of flight checks, each a list of category maps,
     * then the other categories. The flight map is always added, holding an empty list when there
     * are no flight checks.
     */
    private fun buildPayload(): ArrayList<Any> {
        val items = ArrayList<Any>()

        categories.forEach {
            val category = LinkedTreeMap<String, Any>()
            category[ChecklistKeys.CATEGORY_NAME] = it.category_name
            category[ChecklistKeys.ITEMS] = itemsToMaps(it.items)
            items.add(category)
        }

        val flight = ArrayList<Any>()
        flightCategories.forEach {
            val flightCat = ArrayList<Any>()
            it.forEach { category ->
                val cat = LinkedTreeMap<String, Any>()
                cat[ChecklistKeys.CATEGORY_NAME] = category.category_name
                cat[ChecklistKeys.ITEMS] = itemsToMaps(category.items)
                flightCat.add(cat)
            }
            flight.add(flightCat)
        }

        val flightCategory = LinkedTreeMap<String, Any>()
        flightCategory[ChecklistKeys.FLIGHT_CATEGORIES] = flight
        items.add(flightCategory)

        otherCategories.forEach {
            val category = LinkedTreeMap<String, Any>()
            category[ChecklistKeys.CATEGORY_NAME] = it.category_name
            category[ChecklistKeys.ITEMS] = itemsToMaps(it.items)
            items.add(category)
        }

        return items
    }

    /**
     * Each item becomes a string map under the title, subtitle and checked-date keys, keeping item
     * order.
     */
    private fun itemsToMaps(items: List<ChecklistCategoryItem>): List<LinkedTreeMap<String, String>> {
        val result = ArrayList<LinkedTreeMap<String, String>>()

        items.forEach {
            val map = LinkedTreeMap<String, String>()
            map[ChecklistKeys.TITLE] = it.title
            map[ChecklistKeys.SUBTITLE] = it.subtitle
            map[ChecklistKeys.CHECKED_DATE] = it.checked_date
            result.add(map)
        }

        return result
    }

    /**
     * Input that is not an ArrayList yields an empty list, and entries that are not LinkedTreeMaps
     * are skipped. A missing key turns into the text "null" through Kotlin's Any?.toString(). That
     * text is non-empty, so ChecklistExpandableAdapter shows such an item as checked.
     */
    private fun parseItems(maps: Any?): List<ChecklistCategoryItem> {
        val result = ArrayList<ChecklistCategoryItem>()

        if (maps != null && maps is ArrayList<*>) {
            for (map in maps) {
                if (map is LinkedTreeMap<*, *>) {
                    val it = map as Map<String, Any?>
                    val title = it[ChecklistKeys.TITLE].toString()
                    val subtitle = it[ChecklistKeys.SUBTITLE].toString()
                    val date = it[ChecklistKeys.CHECKED_DATE].toString()
                    result.add(ChecklistCategoryItem(title, subtitle, date))
                }
            }
        }

        return result
    }

    // Categories before the flight block go to categories, those after it to otherCategories
    private fun parseCategories(categories: Any?){
        // Input that is not an ArrayList leaves every category list empty. Maps with neither the
        // flight key nor a category name are dropped, and so are named maps without an items key.
        if (categories is ArrayList<*>) {
            for (category in categories) {
                if (category is LinkedTreeMap<*, *>) {
                    val map = category as Map<String, Any?>
                    if (map.containsKey(ChecklistKeys.FLIGHT_CATEGORIES)) {
                        parseFlightCategories(map[ChecklistKeys.FLIGHT_CATEGORIES])
                    } else if (map.containsKey(ChecklistKeys.CATEGORY_NAME)) {
                        val title = map[ChecklistKeys.CATEGORY_NAME].toString()
                        if (map.containsKey(ChecklistKeys.ITEMS)) {
                            val items = parseItems(map[ChecklistKeys.ITEMS])
                            // The routing depends on whether currentFlightCheck is empty, not on
                            // whether a flight block was seen. If the block had no checks, or its
                            // last check has no categories, later categories still land in
                            // categories. Example: [A, flight block with two checks, B] gives
                            // categories [A] and otherCategories [B].
                            if (currentFlightCheck.isEmpty())
                                this.categories.add(ChecklistCategory(title, items))
                            else
                                otherCategories.add(ChecklistCategory(title, items))
                        }
                    }
                }
            }
        }
    }

    /**
     * Each inner ArrayList becomes one flight check, even when none of its entries parse, so an
     * empty check is still stored. Entries that are not lists are skipped, and a second flight
     * block would append to the checks of the first.
     */
    private fun parseFlightCategories(flightCategories: Any?) {
        if (flightCategories is ArrayList<*>) {
            for (flightCheck in flightCategories) {
                if (flightCheck is ArrayList<*>) {
                    val checkList = ArrayList<ChecklistCategory>()
                    for (category in flightCheck) {
                        if (category is LinkedTreeMap<*, *>) {
                            val map = category as Map<String, Any?>
                            if (map.containsKey(ChecklistKeys.CATEGORY_NAME)) {
                                val title = map[ChecklistKeys.CATEGORY_NAME].toString()
                                if (map.containsKey(ChecklistKeys.ITEMS)) {
                                    val items = parseItems(map[ChecklistKeys.ITEMS])
                                    val cat = ChecklistCategory(title, items)
                                    checkList.add(cat)
                                }
                            }
                        }
                    }
                    this.flightCategories.add(checkList)
                }
            }
        }

        // The last flight check is the current one
        if (this.flightCategories.isNotEmpty()) {
            // This assigns the stored list itself, so edits made through currentFlightCheck also
            // change the last flight check.
            currentFlightCheck = this.flightCategories[this.flightCategories.size - 1]
        }
    }

    // Stores the given flight check and starts a new one with cleared check dates
    fun resetFlightCheck(currentFlightCheck: MutableList<ChecklistCategory>) {
        // The given list replaces the last stored check. When no checks are stored, the argument
        // is not kept at all, and the new check is still built below.
        if (flightCategories.isNotEmpty()) {
            flightCategories.removeAt(flightCategories.size - 1)
            flightCategories.add(currentFlightCheck)
        }
        // The copy is taken so that the stored check keeps its own items and check dates.
        val newFlightCheck: MutableList<ChecklistCategory> = this.currentFlightCheck.map {
            // The new check is copied from this.currentFlightCheck, not from the argument. With no
            // flight checks stored, that list is empty, so an empty check is appended and becomes
            // current.
            it.copy(items = it.items.map { item -> item.copy() })
        }.toMutableList()
        newFlightCheck.forEach {
            it.items.forEach { checklistItem ->
                checklistItem.checked_date = ""
            }
        }
        flightCategories.add(newFlightCheck)
        this.currentFlightCheck = newFlightCheck
    }

    fun toChecklist(currentVersion: String): Checklist {
        // currentVersion fills the version slot, and every other value comes from this draft. The
        // categories are rebuilt by buildPayload, and notes is passed as the same list object.
        return Checklist(name, currentVersion, mission, role, drone, payload, userEmail, id, startedDate, finishedDate, buildPayload(), notes)
    }
}
