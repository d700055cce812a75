/*
 * Shows fly zones one per row with a padlock icon, a title, two subtitle lines and a checkbox, and
 * tracks how many zones the user has ticked. Custom zones show their start and end times and hide
 * the checkbox; other zones show their category and extra info. Checkbox taps write the zone's
 * selected flag, adjust selectedCount and tell selectionListener whether any selection remains.
 * onCreateViewHolder loads the time format strings that onBindViewHolder reads, so holders must
 * come from it before any bind.
 */
package com.velladex.groundcontrol.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.data.flyzone.FlyZone
import dji.common.flightcontroller.flyzone.FlyZoneCategory

class FlyZonesAdapter(zones: List<FlyZone>) : RecyclerView.Adapter<FlyZonesAdapter.FlyZonesViewHolder>() {

    interface FlyZoneSelectionListener {
        /**
         * Called after every checkbox tap, with true while selectedCount is above zero.
         */
        fun onSelectionChanged(selected: Boolean)
    }

    var selectionListener: FlyZoneSelectionListener? = null

    /**
     * RecyclerView creates a holder before binding it, so loadPlaceholders has set these by the
     * first onBindViewHolder.
     */
    private lateinit var startPlaceholder: String
    private lateinit var endPlaceholder: String
    /**
     * Counts taps: +1 per check and -1 per uncheck, never recomputed from zones. Example: check
     * two boxes and uncheck one, giving 1, so the listener gets true.
     */
    private var selectedCount: Int = 0
    private var zones: List<FlyZone> = zones

    class FlyZonesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.fly_zone_padlock) lateinit var padlockIcon: ImageView
        @BindView(R.id.fly_zone_title) lateinit var title: TextView
        @BindView(R.id.fly_zone_subtitle) lateinit var subtitle: TextView
        @BindView(R.id.fly_zone_subtitle_2) lateinit var subtitle2: TextView
        @BindView(R.id.fly_zone_check) lateinit var checkBox: CheckBox

        init {
            ButterKnife.bind(this, view)
        }
    }

    private fun loadPlaceholders(context: Context) {
        startPlaceholder = context.getString(R.string.fly_zone_start)
        endPlaceholder = context.getString(R.string.fly_zone_end)
    }

    /**
     * Returns a new list of the enabled zones in list order; selected flags play no part.
     */
    fun getSelectableZones() : MutableList<FlyZone> {
        val selectables: MutableList<FlyZone> = mutableListOf()
        zones.forEach {
            if (it.enabled) {
                selectables.add(it)
            }
        }
        return selectables
    }

    override fun onBindViewHolder(holder: FlyZonesViewHolder, position: Int) {

        val zone = zones[position]

       holder.title.text = zone.name

       if (zone.customZone != null) {
           holder.subtitle.text = String.format(startPlaceholder, zone.startTime)
           holder.subtitle2.text = String.format(endPlaceholder, zone.endTime)
           holder.checkBox.visibility = View.GONE
       } else {
           holder.subtitle.text = zone.category?.name
           holder.subtitle2.text = zone.extraInfo
           holder.checkBox.visibility = View.VISIBLE
       }

        // Only RESTRICTED uses red icons; AUTHORIZATION and any other or null category use yellow.
        // Custom zones get the unlocked icon, and all others the lock.
        when (zone.category) {
            FlyZoneCategory.AUTHORIZATION -> {
                if (zone.customZone != null) {
                    holder.padlockIcon.setImageResource(R.drawable.ic_unlocked_yellow)
                } else {
                    holder.padlockIcon.setImageResource(R.drawable.ic_lock_yellow)
                }
            }
            FlyZoneCategory.RESTRICTED -> {
                if (zone.customZone != null) {
                    holder.padlockIcon.setImageResource(R.drawable.ic_unlocked_red)
                } else {
                    holder.padlockIcon.setImageResource(R.drawable.ic_lock_red)
                }
            }
            else -> {
                if (zone.customZone != null) {
                    holder.padlockIcon.setImageResource(R.drawable.ic_unlocked_yellow)
                } else {
                    holder.padlockIcon.setImageResource(R.drawable.ic_lock_yellow)
                }
            }
        }

        // The box shows an enabled (unlocked) zone or the tapped selection; taps write selected.
        // The listener is replaced on each bind, so a recycled holder changes only the zone now shown.
        holder.checkBox.isChecked = zone.enabled || zone.selected
        holder.checkBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A CheckBox has already toggled when its click listener runs, so isChecked is the
                // new state.
                if (view is CheckBox) {
                    zone.selected = view.isChecked
                    if (view.isChecked) {
                        selectedCount++
                    } else {
                        selectedCount--
                    }
                    selectionListener?.onSelectionChanged(selectedCount > 0)
                }
            }

        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlyZonesViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_fly_zone, parent, false)

        // Reloaded for each new holder, using the parent's context.
        loadPlaceholders(parent.context)

        return FlyZonesViewHolder(view)
    }

    override fun getItemCount(): Int {
        return zones.size
    }

    fun setZones(zones: List<FlyZone>) {
        this.zones = zones
        // Rebinds every row.
        notifyDataSetChanged()
    }
}
