/*
 * Shows airspace advisories in a list grouped by the value of each advisory's o(), and offers
 * three mutually exclusive ruleset switches plus an independent recommended switch. The
 * constructor inflates the layout, binds the child views and then wires the list, the Done button
 * and the switches. showAdvisories regroups a status into a map and hands it to the adapter. Each
 * switch change that counts is turned into a list of ruleset ids and reported, with the
 * recommended flag, to the one registered listener.
 */
package com.velladex.groundcontrol.ui.view.bottompanel.advisories

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.dalrera.airmapsdk.models.status.DalreRaAdvisory
import com.dalrera.airmapsdk.models.status.DalreRaAirspaceStatus
import com.dalrera.airmapsdk.models.status.DalreRaColor
import com.dalrera.airmapsdk.networking.services.MappingService
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ui.adapter.AdvisoriesAdapter

class AdvisoriesView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    companion object {
        /**
         * The Part 107 switch contributes both ids, so checking it reports two entries.
         */
        val part107Rulesets = setOf("usa_part_107", "can_sfoc_compliant")
    }

    @BindView(R.id.advisories_done)
    lateinit var advisoriesDone: TextView

    @BindView(R.id.advisories_list)
    lateinit var advisoriesList: RecyclerView

    @BindView(R.id.advisory_part_107)
    lateinit var rulesetPart107: SwitchCompat

    @BindView(R.id.advisory_333_exemption)
    lateinit var ruleset333Exemption: SwitchCompat

    @BindView(R.id.advisory_hobby)
    lateinit var rulesetHobby: SwitchCompat

    @BindView(R.id.advisory_recommended)
    lateinit var rulesetRecommended: SwitchCompat

    private val part333Rulesets = listOf("usa_part_333")
    private val hobbyRulesets = listOf("usa_part_336")

    private var rulesetChangeListener: RulesetChangeListener? = null

    private val advisoriesAdapter =
        AdvisoriesAdapter(LinkedHashMap<Pair<MappingService.DalreRaAirspaceType, DalreRaColor>, List<DalreRaAdvisory>>())
    private val touchListener = MoveTouchConsumer()

    init {
        // Inflation must come before binding, because the bound fields are lateinit and would
        // throw if the views were not yet children.
        inflate(context, R.layout.view_advisories, this)
        ButterKnife.bind(this)
        setupViews()
    }

    fun setupViews() {
        setupDoneButton()
        setupAdvisoriesList()
        setupRulesetListeners()
    }

    fun setupDoneButton() {
        advisoriesDone.setOnClickListener {
            // The view is set to GONE only after the fade ends, and its alpha stays at 0, so
            // anything showing it again must also restore alpha.
            animate()
                .alpha(0f)
                .withEndAction {
                    visibility = View.GONE
                }
                .start()
        }
    }

    fun setupAdvisoriesList() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        advisoriesList.layoutManager = layoutManager
        advisoriesList.adapter = advisoriesAdapter
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupRulesetListeners() {
        rulesetPart107.setOnClickListener {
            selectExclusively(rulesetPart107, ruleset333Exemption, rulesetHobby)
        }
        // One shared listener serves all four switches. It returns true only for ACTION_MOVE, so
        // drags never reach the switch's own touch handling, while taps still do.
        rulesetPart107.setOnTouchListener(touchListener)

        ruleset333Exemption.setOnClickListener {
            selectExclusively(ruleset333Exemption, rulesetPart107, rulesetHobby)
        }
        ruleset333Exemption.setOnTouchListener(touchListener)

        rulesetHobby.setOnClickListener {
            selectExclusively(rulesetHobby, ruleset333Exemption, rulesetPart107)
        }
        rulesetHobby.setOnTouchListener(touchListener)

        // This switch has no exclusivity rule, and any change to its checked state, including one
        // made in code, triggers a report.
        rulesetRecommended.setOnCheckedChangeListener { _, _ ->
            notifyRulesetChanged()
        }
        rulesetRecommended.setOnTouchListener(touchListener)
    }

    fun showAdvisories(status: DalreRaAirspaceStatus?) {
        // A null status leaves the current list as it is.
        if (status == null) return
        val advisories = status.advisories

        // mutableMapOf keeps insertion order, so groups appear in first-seen order. For example,
        // advisories A(k1), B(k2), C(k1) become {k1: [A, C], k2: [B]}.
        val lowestLevelAdvisories = mutableMapOf<MappingService.DalreRaAirspaceType, MutableList<DalreRaAdvisory>>()
        advisories
            .forEach {
                val advisoryColor = it.o()
                val existingAdvisories = lowestLevelAdvisories[advisoryColor]

                // The comparison is against the literal text "null". Such advisories get C()
                // called with the title string of their group key.
                if (it.h() == "null") {
                    it.C(resources.getString(advisoryColor.getTitle()))
                }

                if (existingAdvisories != null) {
                    existingAdvisories.add(it)

                } else {
                    lowestLevelAdvisories[advisoryColor] = mutableListOf(it)
                }
            }

        advisoriesAdapter.updateAdvisories(lowestLevelAdvisories)
    }

    fun setOnRulesetChangeListener(onRulesetChangeListener: RulesetChangeListener) {
        rulesetChangeListener = onRulesetChangeListener
    }

    // Keeps the selected switch on; only when it is on are the other two turned off and the change reported.
    private fun selectExclusively(selected: SwitchCompat, other1: SwitchCompat, other2: SwitchCompat) {
        // By the time the click handler runs, CompoundButton has already toggled the switch. An
        // unchecked state here means the user tapped the switch that was already on, so it is
        // turned back on without reporting anything.
        if (!selected.isChecked) {
            selected.isChecked = true
            return
        }

        selected.isChecked = true
        other1.isChecked = false
        other2.isChecked = false
        notifyRulesetChanged()
    }

    private fun notifyRulesetChanged() {
        // With no listener registered, nothing is computed.
        if (rulesetChangeListener == null) return

        // For example, Part 107 on with recommended on reports ["usa_part_107",
        // "can_sfoc_compliant"] and true. If none of the three switches is checked, the list is
        // empty.
        val selectedRulesets = mutableListOf<String>()
        if (rulesetPart107.isChecked) selectedRulesets.addAll(part107Rulesets)
        if (ruleset333Exemption.isChecked) selectedRulesets.addAll(part333Rulesets)
        if (rulesetHobby.isChecked) selectedRulesets.addAll(hobbyRulesets)

        rulesetChangeListener?.onRulesetChanged(selectedRulesets, rulesetRecommended.isChecked)
    }

    interface RulesetChangeListener {
        fun onRulesetChanged(rulesets: List<String>, recommended: Boolean)
    }
}
