package com.syrino.android.features.payments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.ui.utils.DialogUtil
import dispatch.ResultDispatcher
import planactions.PlanAction

/**
 * Opens the plan about screen of a bundle: the external onboarding one while external onboarding
 * runs, the in-app one otherwise.
 */
class PlanAboutLauncher private constructor(private val bundle: BundleData, private val bundleInviteToken: String?)
{
    fun go()
    {
        val fragment = if (ExternalOnboarding.isActive())
        {
            ExternalPlanAboutFragment.create(bundle, bundleInviteToken = bundleInviteToken)
        }
        else
        {
            InternalPlanAboutFragment.create(bundle, bundleInviteToken = bundleInviteToken)
        }
        FragmentNavigator.showFragment(fragment)
    }

    /** Fetches bundle [bundleId] and then opens its plan screen (ResultDispatcher 4, then [PlanAction]). */
    class BundleNavigationBuilder(val bundleId: Long, val bundleInviteToken: String?)
    {
        /** The bundle once fetched. */
        var fetchedBundle: BundleThinData? = null

        fun go()
        {
            NetworkPresenter.getBundle(
                FragmentNavigator.subscriptionHandler,
                bundleId,
                bundleInviteToken,
                ResultDispatcher(this, PlanAction(this), 4),
                MNConsumer<CommandError> { DialogUtil.showError(it) }
            )
        }

        /**
         * Runs [action] for a bundle whose space holds a course; the plan screen's course card
         * needs nothing beyond the space itself, so nothing more is fetched.
         */
        fun loadCourseData(action: PlanAction)
        {
            action.invoke()
        }
    }

    companion object
    {
        @JvmStatic
        @JvmOverloads
        fun forBundle(bundle: BundleData, bundleInviteToken: String? = null): PlanAboutLauncher =
            PlanAboutLauncher(bundle, bundleInviteToken)

        /** Opens the plan screen of bundle [bundleId], fetched first. */
        @JvmStatic
        @JvmOverloads
        fun forBundleId(bundleId: Long, bundleInviteToken: String? = null): BundleNavigationBuilder =
            BundleNavigationBuilder(bundleId, bundleInviteToken)
    }
}
