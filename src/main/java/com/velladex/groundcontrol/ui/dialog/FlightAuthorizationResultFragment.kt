/*
 * Shows the outcome of a flight authorization request in a dialog. The caller passes the result
 * through setAuthorizationResult before the dialog is shown. onCreateDialog then inflates the
 * layout, binds the views, loads the status label and calls updateViews once. That call fills the
 * authority, description, message and coloured status, and wires the button that dismisses the
 * dialog. If no result was set, the views keep whatever the layout gives them.
 */
package com.velladex.groundcontrol.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ui.activity.airspacemap.auth.DalreraAuthorizationResult

/**
 * A dialog fragment to show authorization results after requesting authorization for a flight
 */
class FlightAuthorizationResultFragment: DialogFragment() {

    @BindView(R.id.flight_authority)
    lateinit var authority: TextView

    @BindView(R.id.flight_description)
    lateinit var description: TextView

    @BindView(R.id.got_it)
    lateinit var gotItButton: Button

    @BindView(R.id.flight_message)
    lateinit var message: TextView

    @BindView(R.id.flight_status)
    lateinit var status: TextView

    /**
     * Read only when onCreateDialog runs, so setting a new result after the dialog exists does not
     * refresh the views already shown.
     */
    private var authorizationResult: DalreraAuthorizationResult? = null
    /**
     * Loaded in onCreateDialog before updateViews, because bindResult builds the status line from
     * it.
     */
    private lateinit var authorizationLabel: String

    private fun updateViews() {
        bindResult()
        setupGotItButton()
    }

    private fun bindResult() {
        authorizationResult?.let {
            // display authority
            authority.text = it.authority

            // capitalize the first letter of the status
            if (!TextUtils.isEmpty(it.status)) {
                // The capitalized text is written back into the result object itself, not only
                // into the view; for example "accepted" becomes "Accepted".
                it.status = it.status.substring(0, 1).uppercase() + it.status.substring(1)
            }

            // display description
            description.text = it.description

            // display message
            message.text = it.message

            // use the authorized text color if it was accepted and red in any other case
            if (it.status.equals("Accepted", ignoreCase = true)) {
                status.setTextColor(ContextCompat.getColor(context!!, R.color.flight_auth_text_color))
            } else {
                status.setTextColor(ContextCompat.getColor(context!!, R.color.red))
            }

            // display authorization status
            status.text = "$authorizationLabel ${it.status}"
        }
    }

    private fun setupGotItButton() {
        gotItButton.setOnClickListener { dismiss() }
    }

    /**
     * Returns this so the call can be chained before showing the dialog.
     */
    fun setAuthorizationResult(dalreraAuthorizationResult: DalreraAuthorizationResult): FlightAuthorizationResultFragment {
        this.authorizationResult = dalreraAuthorizationResult
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context, R.style.FragmentDialogStyle)
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.fragment_flight_authorization_result, null)
        // Must run before updateViews, because the lateinit views are assigned here and reading
        // them earlier throws UninitializedPropertyAccessException.
        ButterKnife.bind(this, dialogView)
        builder.setView(dialogView)

        // context!! throws if the fragment is not attached when the dialog is built.
        authorizationLabel = context!!.resources.getString(R.string.authorization)

        updateViews()

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
