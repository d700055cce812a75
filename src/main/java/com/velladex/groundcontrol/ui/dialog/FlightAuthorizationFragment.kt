/*
 * Confirmation dialog shown before flight authorization: cancel just closes it, and continue picks
 * a branch in onContinue. The hand-off branch launches the external package when it is installed.
 * Otherwise it tries the package's store page through the market scheme and falls back to the web
 * store page. Both continue branches dismiss the dialog after starting their intent.
 */
package com.velladex.groundcontrol.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R

/**
 * Confirms before flight authorization. It opens dalreraLink when one is set, and otherwise the
 * external app or its store page.
 */
class FlightAuthorizationFragment : DialogFragment() {
    /**
     * The link is empty by default, which sends continue to launchDalrera; set it with
     * setDalreraLink before the dialog is shown.
     */
    private var dalreraLink: String = ""

    @BindView(R.id.cancel_action)
    lateinit var cancelAction: View

    @BindView(R.id.continue_button)
    lateinit var continueButton: Button

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context, R.style.FragmentDialogStyle)
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.fragment_flight_authorization, null)
        ButterKnife.bind(this, view)
        builder.setView(view)

        setupViews()

        val dialog: AlertDialog = builder.create()

        return dialog
    }

    private fun setupViews() {
        bindCancelAction()
        bindContinueAction()
    }

    private fun bindCancelAction() {
        cancelAction.setOnClickListener {
            dismiss()
        }
    }

    private fun bindContinueAction() {
        continueButton.setOnClickListener {
            onContinue()
        }
    }

    private fun onContinue() {
        if (!TextUtils.isEmpty(dalreraLink)) {
            openDalreraLink()
        } else {
            launchDalrera()
        }
    }

    private fun launchDalrera() {
        val fragmentActivity: FragmentActivity? = activity

        // This needs the fragment attached to an activity; the null assertion throws otherwise.
        if (isPackageInstalled(
                fragmentActivity!!,
                "com.dalrera.dalrera"
            )
        ) {
            val dalreraIntent: Intent? = activity!!.packageManager
                .getLaunchIntentForPackage("com.dalrera.dalrera")
            startActivity(dalreraIntent)
        } else {
            // The market scheme opens the store app; devices without one raise
            // ActivityNotFoundException, which is caught below.
            val uri: Uri = Uri.parse("market://details?id=com.dalrera.dalrera")
            val goToMarket = Intent(
                Intent.ACTION_VIEW,
                uri
            )
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                // Fallback: the same listing opened as a web page.
                val browserUri: Uri =
                    Uri.parse("https://play.google.com/store/apps/details?id=com.dalrera.dalrera")
                val browserIntent: Intent = Intent(
                    Intent.ACTION_VIEW,
                    browserUri
                )
                startActivity(browserIntent)
            }

        }

        // This runs after whichever intent was started, so the dialog closes once the hand-off
        // begins.
        dismiss()
    }

    fun isPackageInstalled(activity: Activity, packageName: String): Boolean {
        val packageManager: PackageManager = activity.packageManager

        return try {
            // The returned info is unused; only whether the lookup throws NameNotFoundException
            // decides the result.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Returns this so the call can be chained onto construction before show.
     */
    fun setDalreraLink(dalreraLink: String): FlightAuthorizationFragment {
        this.dalreraLink = dalreraLink

        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Opens dalreraLink with ACTION_VIEW, then closes the dialog.
     */
    private fun openDalreraLink() {

        // The link is parsed as given, so the target app is whichever one handles its scheme.
        val browserIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(dalreraLink)
        )
        startActivity(browserIntent)
        dismiss()
    }
}
