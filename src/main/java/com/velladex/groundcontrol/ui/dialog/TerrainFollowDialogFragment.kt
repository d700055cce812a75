/*
 * Lets the user turn terrain following on or off and choose a Low, Mid or High tolerance,
 * forwarding each change to a TerrainFollowCallback. Callers chain setCallback, setFollowing and
 * setToleranceLevel before the dialog is created. onCreateDialog binds the views with ButterKnife,
 * and setupListeners then seeds the switch and radio group from the stored fields. The fragment
 * reports changes but does not write them back: following and toleranceLevel are read only while
 * the dialog is built, so the caller must pass fresh values the next time it shows the dialog.
 */
package com.velladex.groundcontrol.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import java.util.HashMap

@Suppress("PrivateResource")
class TerrainFollowDialogFragment : DialogFragment() {
    enum class ToleranceLevel { Low, Mid, High }

    @BindView(R.id.terrain_follow_close) lateinit var terrainFollowClose: ImageView
    @BindView(R.id.terrain_follow_switch) lateinit var terrainFollowSwitchCompat: SwitchCompat
    @BindView(R.id.terrain_follow_tolerance_radio_group) lateinit var terrainFollowToleranceRadioGroup: RadioGroup

    private var callback : TerrainFollowCallback? = null
    private var following = false
    private var toleranceLevel = ToleranceLevel.Low
    private var viewCache: HashMap<Int, View>? = null

    private fun setupListeners() {
        // Initial states are set before the listeners are attached, so seeding the switch and
        // radio group isn't echoed to the callback as a user change.
        terrainFollowSwitchCompat.isChecked = following

        // A callback must be set before the switch can be toggled, because it is dereferenced with
        // !!.
        terrainFollowSwitchCompat.setOnCheckedChangeListener { _, isChecked ->
            callback!!.onFollowToggled(isChecked)
        }

        terrainFollowClose.setOnClickListener {
            dismiss()
        }

        // Maps the stored level to its radio button id; for example, Mid checks
        // terrain_follow_tolerance_radio_button_mid.
        val toleranceSelectedButton = when(toleranceLevel) {
            ToleranceLevel.Low -> R.id.terrain_follow_tolerance_radio_button_low
            ToleranceLevel.Mid -> R.id.terrain_follow_tolerance_radio_button_mid
            ToleranceLevel.High -> R.id.terrain_follow_tolerance_radio_button_high
        }

        terrainFollowToleranceRadioGroup.check(toleranceSelectedButton)

        terrainFollowToleranceRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (callback != null) {
                // Ids other than the three tolerance buttons are ignored. Unlike the switch
                // listener, this one tolerates a missing callback.
                when (checkedId) {
                    R.id.terrain_follow_tolerance_radio_button_high -> callback!!.onToleranceChanged(ToleranceLevel.High)
                    R.id.terrain_follow_tolerance_radio_button_low -> callback!!.onToleranceChanged(ToleranceLevel.Low)
                    R.id.terrain_follow_tolerance_radio_button_mid -> callback!!.onToleranceChanged(ToleranceLevel.Mid)
                }
            }
        }
    }

    fun setCallback(callback: TerrainFollowCallback): TerrainFollowDialogFragment {
        this.callback = callback

        return this
    }

    fun setFollowing(following: Boolean): TerrainFollowDialogFragment {
        this.following= following

        return this
    }

    fun setToleranceLevel(toleranceLevel: ToleranceLevel): TerrainFollowDialogFragment {
        this.toleranceLevel = toleranceLevel

        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context, R.style.dialog70Style)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_terrain_follow, null)
        ButterKnife.bind(this, dialogView)
        builder.setView(dialogView)

        setupListeners()

        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        // Outside taps don't close the dialog, leaving the close icon to dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
