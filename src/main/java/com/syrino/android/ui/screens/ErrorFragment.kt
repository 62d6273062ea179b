package com.syrino.android.ui.screens

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.dialogs.CaseDispatcher
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MainActivity
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

/** Full-screen error with one way out: relaunch the app, open its store page to upgrade, or go back to reload. */
class ErrorFragment : MBFragment() {

    /** What the screen's button does. */
    enum class ResolutionAction {
        /** Restarts the app from its launch screen. */
        RELAUNCH,

        /** Opens the app's page in the store. */
        FORCE_UPGRADE,

        /** Goes back to the screen that failed (e.g. a web page), which loads again. */
        RELOAD,
    }

    private val message: MNString
        get() = arguments?.getSerializable(ARG_MESSAGE) as? MNString ?: MNString.EMPTY

    private val action: ResolutionAction
        get() = arguments?.getString(ARG_ACTION)
            ?.let { name -> ResolutionAction.entries.firstOrNull { it.name == name } }
            ?: ResolutionAction.RELAUNCH

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (24 * resources.displayMetrics.density).toInt()

        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)

            addView(TextView(context).apply {
                text = message.get(context)
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setPadding(0, 0, 0, padding)
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            addView(Button(context).apply {
                text = getString(
                    when (action) {
                        ResolutionAction.RELAUNCH -> R.string.error_action_relaunch
                        ResolutionAction.FORCE_UPGRADE -> R.string.error_action_upgrade
                        ResolutionAction.RELOAD -> R.string.error_action_retry
                    }
                )
                setOnClickListener { CaseDispatcher(this@ErrorFragment, 28).accept(it) }
            })
        }
    }

    /** Does what the button does (CaseDispatcher 28): relaunches the app, opens its store page or goes back to reload. */
    fun retry() {
        when (action) {
            ResolutionAction.RELAUNCH -> relaunch()
            ResolutionAction.FORCE_UPGRADE -> openStorePage()
            ResolutionAction.RELOAD -> FragmentNavigator.handleBackPressed()
        }
    }

    private fun relaunch() {
        val activity = activity ?: return
        Timber.d("Relaunching the application...")
        // The launcher intent for MainActivity, as a new task that clears the current one.
        val intent = Intent.makeRestartActivityTask(ComponentName(activity, MainActivity::class.java))
        activity.startActivity(intent)
        activity.finish()
    }

    private fun openStorePage() {
        val context = context ?: return
        val packageName = context.packageName
        Timber.d("Opening the store page for $packageName...")
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            // No store app: the store's web page serves the same purpose.
            try {
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                )
            } catch (e: ActivityNotFoundException) {
                Timber.w(e, "No app can open the store page")
            }
        }
    }

    companion object {
        private const val ARG_MESSAGE = "message"
        private const val ARG_ACTION = "resolution_action"

        /** An error screen showing [message] whose button performs [action]. */
        @JvmStatic
        fun create(message: MNString, action: ResolutionAction): ErrorFragment =
            ErrorFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_MESSAGE, message)
                    putString(ARG_ACTION, action.name)
                }
            }
    }
}
