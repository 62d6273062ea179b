/*
 * Builds the expired-subscription popup's view in code: a vertical layout with a title, a text
 * naming the space, a renew button and a close button. The space is stored in the fragment
 * arguments by create() and read back by the space property on each use, so the popup must be made
 * through create(), since requireArguments() throws when no arguments were set. Renew opens the
 * plan page for the bundle of the space's suggested plan, and close goes back through
 * FragmentNavigator.
 */
package com.syrino.android.features.payments.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.ui.fragments.MBFragment

/** Tells the user that their subscription to a space has expired; they can renew it or close this. */
class ExpiredSubscriptionPopup : MBFragment()
{
    /** The space whose subscription expired, as given to [create]. */
    val space: FlexSpace
        get() = requireArguments().getSerializable(ARGUMENT_SPACE) as FlexSpace

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val context = inflater.context
        // Converts 16 dp to pixels, truncated by toInt(); at a density of 2.0 this gives 32 px on
        // every side.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(R.string.expired_subscription_title); textSize = 22f })
            // The space's name fills the format argument of the text.
            addView(TextView(context).apply { text = getString(R.string.expired_subscription_text, space.name) })
            // Renewing buys the space's plan again, on its plan page.
            addView(Button(context).apply {
                setText(R.string.expired_subscription_renew)
                setOnClickListener { PlanAboutLauncher.forBundleId(space.suggestedPlan.bundleId).go() }
            })
            addView(Button(context).apply {
                setText(R.string.close)
                // Close leaves the popup the same way a back press does.
                setOnClickListener { FragmentNavigator.handleBackPressed() }
            })
        }
    }

    companion object
    {
        private const val ARGUMENT_SPACE = "space"

        @JvmStatic
        fun create(space: FlexSpace): ExpiredSubscriptionPopup = ExpiredSubscriptionPopup().apply {
            // The space is put in as Serializable so the space property's cast back to FlexSpace
            // works after the fragment is recreated.
            arguments = Bundle().apply { putSerializable(ARGUMENT_SPACE, space) }
        }
    }
}
