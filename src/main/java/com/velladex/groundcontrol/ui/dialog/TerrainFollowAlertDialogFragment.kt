/*
 * Shows a terrain-follow alert with two buttons that forward to a TerrainFollowAlertCallback.
 * onCreateDialog inflates the layout and binds the lateinit button fields with ButterKnife, and
 * only after that attaches the listeners, because the fields are unset until binding. The callback
 * is read at click time, so it may be set before or after showing; with none set, clicks do
 * nothing. The buttons don't dismiss the dialog themselves.
 */
package com.velladex.groundcontrol.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import java.util.HashMap

@Suppress("PrivateResource")
class TerrainFollowAlertDialogFragment: DialogFragment() {
    @BindView(R.id.go_back_to_planing) lateinit var goBackToPlaning: Button
    @BindView(R.id.go_lets_fly) lateinit var goLetsFlyButton: Button

    private var alertCallback : TerrainFollowAlertCallback? = null
    private var viewCache: HashMap<Int, View>? = null

    private fun setupListeners() {
        goLetsFlyButton.setOnClickListener {
            alertCallback?.onLetsFly()
        }

        goBackToPlaning.setOnClickListener {
            alertCallback?.onGoBack()
        }
    }

    fun setAlertCallback(callback: TerrainFollowAlertCallback): TerrainFollowAlertDialogFragment {
        alertCallback = callback

        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context, R.style.dialog70Style)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_terrain_follow_alert, null)
        // Binding must come before setupListeners, or accessing the lateinit buttons throws.
        ButterKnife.bind(this, dialogView)
        builder.setView(dialogView)

        setupListeners()

        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        // Stops a tap outside the dialog from closing it.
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
