/*
 * Lets the user pick the stored environment flag and restarts the app so the choice takes effect.
 * The preference helper is injected at construction. prepareViews preselects the radio button from
 * the stored flag and tracks changes in developmentMode. Apply writes the flag, waits half a
 * second on the main thread, relaunches from the splash screen and ends the process.
 */
package com.velladex.groundcontrol.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.ui.activity.splash.SplashActivity
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Dialog for switching between the development and production environments
 */
class EnvSwitchDialogFragment : DialogFragment() {

    init {
        // Injection runs in the constructor, so sharedPreferenceHelper is set before
        // onCreateDialog reads it.
        GroundControlApplication.graph.inject(this)
    }

    @Inject
    lateinit var sharedPreferenceHelper: AppPreferences

    @BindView(R.id.dialog_env_switch__apply)
    lateinit var applyButton: Button

    @BindView(R.id.dialog_env_switch__close)
    lateinit var closeButton: ImageView

    @BindView(R.id.dialog_env_switch__radio_group)
    lateinit var radioButton: RadioGroup

    private var developmentMode = false


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder: AlertDialog.Builder = AlertDialog.Builder(context, R.style.dialog70Style)
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.dialog_env_switch, null)
        // Binding comes before prepareViews, which uses the bound buttons and radio group.
        ButterKnife.bind(this, view)
        builder.setView(view)
        prepareViews()
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
    }

    private fun prepareViews() {
        closeButton.setOnClickListener { dismiss() }

        val radioGroupId = if (sharedPreferenceHelper.isDevEnvironmentFlag()) {
            R.id.dialog_env_switch__radio__development
        } else {
            R.id.dialog_env_switch__radio__production
        }
        // Start from the stored environment so applying without a change keeps it
        developmentMode = radioGroupId == R.id.dialog_env_switch__radio__development

        // The button is checked before the listener is attached, so this preselection does not
        // pass through it.
        radioButton.check(radioGroupId)
        radioButton.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.dialog_env_switch__radio__development -> developmentMode = true
                R.id.dialog_env_switch__radio__production -> developmentMode = false
            }
        }

        applyButton.setOnClickListener {
            // For example, if the stored flag is production and the user picks development and
            // applies, true is written and restartApp runs 500 ms later.
            sharedPreferenceHelper.setDevEnvironmentFlag(developmentMode)
            Completable
                .timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(this::restartApp)
        }
    }

    private fun restartApp() {
        val intent = Intent(context, SplashActivity::class.java)
        // NEW_TASK is needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        requireContext().startActivity(intent)

        (context as? Activity)?.finish()
        // Ending the process makes the splash screen start in a new process, so nothing held in
        // memory from the old environment remains.
        Runtime.getRuntime().exit(0)
    }
}
