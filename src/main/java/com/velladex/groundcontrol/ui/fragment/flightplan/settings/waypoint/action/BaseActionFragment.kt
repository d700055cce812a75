/*
 * Shows a screen for editing one numeric waypoint action with a seek bar and a typed value, then
 * saves it. onCreateView binds the views, reads any existing action from the arguments, and then
 * runs the setup steps. The action must be loaded first, because the seek bar position and the
 * button label depend on whether it exists. Subclasses convert between three forms of the number:
 * the stored action value, the seek bar progress and the displayed number. An existing action is
 * changed in place, while a new one is added to the manager's first selected waypoint.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.entity.AppWaypointAction
import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager
import com.velladex.groundcontrol.ui.view.option.OptionEditText
import com.velladex.groundcontrol.ui.view.option.OptionView
import javax.inject.Inject

abstract class BaseActionFragment : Fragment() {
    @BindView(R.id.action_seekbar)
    lateinit var seekBar: SeekBar
    @BindView(R.id.action_description)
    lateinit var description: TextView
    @BindView(R.id.add_action_button)
    lateinit var addAction: Button
    @BindView(R.id.action_title)
    lateinit var title: TextView
    @BindView(R.id.action_value)
    lateinit var valueText: OptionView

    /**
     * This stays null when the arguments hold no action under "appwaypoint_action", which puts the
     * screen in add mode rather than edit mode.
     */
    protected var action: AppWaypointAction? = null
        private set
    protected abstract val actionType: String
    protected abstract val descriptionText: String
    protected abstract val maxProgress: Int
    abstract val unitResId: Int

    @Inject
    lateinit var waypointMissionManager: WaypointFlightManager

    /**
     * Injection runs at construction, so the manager is ready before onCreateView uses it.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    /**
     * This is the seek bar position used only when no action was loaded.
     */
    protected open val defaultProgress: Int
        get() = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_action, container, false)
        ButterKnife.bind(this, view)
        loadActionArgument()
        setupViews()
        return view
    }

    /**
     * Turns a stored action value into a seek bar position.
     */
    protected abstract fun toProgress(value: Int): Int

    /**
     * Turns a seek bar position into the number shown to the user.
     */
    protected abstract fun toDisplayValue(progress: Int): Int

    private fun setupTitle() {
        title.setOnClickListener {
            // go back when the title is clicked
            fragmentManager?.popBackStack()
        }
        // If no waypoint is selected, the title keeps its text from the layout.
        waypointMissionManager.firstSelectedWaypoint?.let { waypoint ->
            title.text = formatTitle(waypoint.wpNumber)
        }
    }

    protected abstract fun formatTitle(waypointNumber: Int): String

    private fun setupDescription() {
        description.text = descriptionText
    }

    private fun setupSeekBar() {
        seekBar.max = maxProgress
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Changes made in code are skipped here, so code that moves the bar must also set
                // the text itself.
                if (fromUser) {
                    valueText.setValueText(toDisplayValue(progress).toString())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // not used
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // not used
            }

        })
        // An edited action starts at its stored value, and a new one starts at defaultProgress.
        action?.let { loadedAction ->
            seekBar.progress = toProgress(loadedAction.value)
        } ?: run {
            seekBar.progress = defaultProgress
        }
        // This fills in the first text, because the listener above ignores changes made in code.
        valueText.setValueText(toDisplayValue(seekBar.progress).toString())
    }

    private fun setupAddButton() {
        addAction.text = getString(
                if (action == null) R.string.add_action else R.string.save)
        addAction.setOnClickListener {
            if (action != null) {
                // Writes the bar's value into the action object read from the arguments.
                action?.value = toActionValue(seekBar.progress)
            } else {
                // add a new action to selected waypoint
                waypointMissionManager.firstSelectedWaypoint?.let { waypoint ->
                    val appAction = AppWaypointAction()
                    appAction.actionType = actionType
                    appAction.value = toActionValue(seekBar.progress)
                    waypoint.actions.add(appAction)
                }
                fragmentManager?.popBackStack()
            }
            fragmentManager?.popBackStack()
        }
    }

    protected fun loadActionArgument() {
        arguments?.let { args ->
            action = args.getParcelable("appwaypoint_action")
        }
    }

    /**
     * The base class always passes the current seek bar progress.
     */
    protected abstract fun toActionValue(value: Int): Int

    /**
     * This is open so that subclasses can add settings such as the input type after the units and
     * listener are set.
     */
    protected open fun setupValueText() {
        valueText.setMetricsText(unitResId)
        valueText.setOnValueUpdateListener(object : OptionEditText.ValueUpdateListener {
            override fun onValueConfirmed(text: String) {
                onValueEntered(text)
            }
        })
    }

    /**
     * Receives the raw confirmed text, which may not be a number; it must move the bar and update
     * the text together.
     */
    protected abstract fun onValueEntered(text: String)

    protected fun setupViews() {
        setupTitle()
        setupDescription()
        setupSeekBar()
        setupValueText()
        setupAddButton()
    }

}
