/*
 * Lists missions in a RecyclerView under a single header row of three sorting radio buttons, and
 * shows nothing at all, header included, when there are no missions. The header reads the sort
 * option from AppPreferences and writes it back; checking a button stores the option and calls
 * sortItems, which reorders items through FlightPlanUtils and refreshes the whole list. Rows map
 * to items in reverse through getItem, so the last element of items sits directly under the
 * header. Row taps, and the current location used for proximity sorting, both go through
 * FlightPlanActionListener.
 */
package com.velladex.groundcontrol.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.maps.model.LatLng
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.util.DateUtils
import com.velladex.groundcontrol.util.FlightPlanUtils
import com.velladex.groundcontrol.util.prefs.AppPreferences

/**
 * The no-argument constructor leaves items empty and the listener, pattern and preferences null,
 * so every step that needs one of them does nothing.
 */
class FlightPlansAdapter<T : Mission>() : RecyclerView.Adapter<FlightPlansAdapter.BaseViewHolder>() {

    /**
     * One header row; getItemCount, getItem, isEmpty and removeItem all offset by it.
     */
    private val headerCount = 1
    /**
     * Null when the constructor got no context, and then bindItem never sets the edited-time text.
     */
    private var lastEditedPattern: String? = null
    /**
     * Held by reference: the list given to the constructor or setItems is the one removeItem
     * shrinks, until a sort assigns whatever list FlightPlanUtils returns.
     */
    private var items: MutableList<T> = arrayListOf()
    private var sortingPreferences: AppPreferences? = null
    private var itemClickListener: FlightPlanActionListener<T>? = null

    constructor(missions: MutableList<T>,  onItemClickListener: FlightPlanActionListener<T>, context: Context?, prefs: AppPreferences) : this() {
        this.items = missions
        this.itemClickListener = onItemClickListener
        this.lastEditedPattern = context?.getString(R.string.last_edited_pattern)
        this.sortingPreferences = prefs
    }

    enum class ItemType {
        HEADER,
        ITEM
    }

    enum class FlightPlansSortingType {
        PROXIMITY,
        NAME,
        LAST_EDITED
    }

    interface FlightPlanActionListener<T : Mission> {
        fun onItemClick(item: T)
        /**
         * Read only by proximity sorting; null there keeps the current order.
         */
        val currentLocation: LatLng?
    }

    /**
     * Binding runs in this init, before any subclass property initializers, so an initializer on a
     * bound field would overwrite the view ButterKnife set.
     */
    open class BaseViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        init {
            ButterKnife.bind(this, root)
        }
    }

    class ItemViewHolder(view: View) : BaseViewHolder(view) {
        @BindView(R.id.flight_plan_name) lateinit var flightPlanName: TextView
        @BindView(R.id.flight_plan_last_edited_time) lateinit var flightPlanLastEditedTime: TextView
    }

    class HeaderViewHolder(view: View) : BaseViewHolder(view) {
        @BindView(R.id.sorting_option_proximity) lateinit var optionProximity: RadioButton
        @BindView(R.id.sorting_option_name) lateinit var optionName: RadioButton
        @BindView(R.id.sorting_option_last_edited) lateinit var optionLastEdited: RadioButton
    }

    override fun getItemCount(): Int {
        // Example: 3 missions give 4 rows; no missions give 0, which hides the header too.
        return if (items.size > 0) items.size + headerCount else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the header; the enum ordinals 0 and 1 are the view type ids that
        // onCreateViewHolder checks.
        return if (position == 0) ItemType.HEADER.ordinal else ItemType.ITEM.ordinal
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            bindHeader(holder)
        } else if (holder is ItemViewHolder) {
            // getItem returns null for a position with no matching element, and then this row is
            // not bound.
            getItem(position)?.let {
                bindItem(holder, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view: View
        if (viewType == ItemType.HEADER.ordinal) {
            view = inflater.inflate(R.layout.view_flight_plan_sorting_options, parent, false)
            return HeaderViewHolder(view)
        }
        view = inflater.inflate(R.layout.list_item_flight_plan, parent, false)
        return ItemViewHolder(view)
    }

    private fun bindHeader(holder: HeaderViewHolder) {
        sortingPreferences?.let {
            // A null option matches no branch, so this code checks no button.
            when (it.flightPlansSortingOption) {
                FlightPlansSortingType.PROXIMITY -> { holder.optionProximity.isChecked = true }
                FlightPlansSortingType.NAME -> { holder.optionName.isChecked = true }
                FlightPlansSortingType.LAST_EDITED -> { holder.optionLastEdited.isChecked = true }
            }
        }

        // Each listener acts only when its own button turns on; a button turning off is ignored.
        holder.optionProximity.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    sortingPreferences?.flightPlansSortingOption = FlightPlansSortingType.PROXIMITY
                    sortItems()
                }
            }
        })

        holder.optionName.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    sortingPreferences?.flightPlansSortingOption = FlightPlansSortingType.NAME
                    sortItems()
                }
            }
        })

        holder.optionLastEdited.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    sortingPreferences?.flightPlansSortingOption = FlightPlansSortingType.LAST_EDITED
                    sortItems()
                }
            }
        })
    }

    private fun bindItem(holder: ItemViewHolder, item: T) {

        // Falls back to FlightPlan.name only for a FlightPlan whose missionName is null or empty;
        // other missions show missionName as it is.
        if (TextUtils.isEmpty(item.missionName) && item is FlightPlan) {
            holder.flightPlanName.text = item.name
        } else {
            holder.flightPlanName.text = item.missionName
        }

        // Replaced on every bind so a recycled row reports the mission it now shows.
        holder.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                itemClickListener?.onItemClick(item)
            }
        })

        lastEditedPattern?.let {
            // The pattern receives the last-modified date after formatIsoDateToUs has converted
            // it.
            holder.flightPlanLastEditedTime.text = String.format(it, DateUtils.TimeFormatter.formatIsoDateToUs(item.dateLastModified))
        }
    }

    /**
     * With no preferences or no stored option this returns without a refresh; otherwise it always
     * ends in notifyDataSetChanged.
     */
    private fun sortItems() {
        sortingPreferences?.let {
            it.flightPlansSortingOption?.let { sortingType ->
                when (sortingType) {
                    FlightPlansSortingType.PROXIMITY -> {
                        // Without a current location the order stays as it was, but the list is
                        // still refreshed below.
                        itemClickListener?.currentLocation?.let {
                            items = FlightPlanUtils.sortByDistance(it, items)
                        }

                    }
                    FlightPlansSortingType.NAME -> {
                        items = FlightPlanUtils.sortByName(items)
                    }
                    FlightPlansSortingType.LAST_EDITED -> {
                        items = FlightPlanUtils.sortByKey(items)
                    }
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Maps an adapter position to items in reverse. Example with 3 missions (itemCount 4):
     * position 1 gives index 2, position 3 gives index 0, and header position 0 gives index 3,
     * which is past the end, so null.
     */
    fun getItem(position: Int): T? {
        if (itemCount > position) {
            // Items are listed below the header in reverse order
            val dataPosition = itemCount - position - headerCount
            return if (items.size > dataPosition) items[dataPosition] else null
        }
        return null
    }

    fun isEmpty() : Boolean {
        // True whenever items is empty, since itemCount is then 0.
        return items.size == 0 || itemCount == headerCount
    }

    /**
     * Any refresh comes from sortItems.
     */
    fun setItems(flightPlans: MutableList<T>) {
        this.items = flightPlans
        sortItems()
    }

    /**
     * Takes an adapter position, not a list index; items.remove drops the first element equal to
     * the mission found there.
     */
    fun removeItem(i: Int) {
        val fp = getItem(i)
        if (fp != null) {
            items.remove(fp)

            // Example: removing the only mission leaves itemCount 0, so the range (0, 2) covers
            // both the header and that row.
            if (itemCount > 0) {
                notifyItemRemoved(i)
            } else {
                // The last mission takes the header with it.
                notifyItemRangeRemoved(0, headerCount + 1)
            }
        }
    }

    /**
     * Re-sorts with the stored option; proximity sorting takes the location from the listener's
     * currentLocation.
     */
    fun onLocationChanged(location: LatLng) {
        sortItems()
    }

}
