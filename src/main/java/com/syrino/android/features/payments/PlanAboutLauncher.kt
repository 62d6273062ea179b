package com.syrino.android.features.payments

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment

/**
 * Opens the plan about screen of a bundle: the external onboarding one while external onboarding
 * runs, the in-app one otherwise.
 */
class PlanAboutLauncher private constructor(private val bundle: BundleData)
{
    fun go()
    {
        val fragment = if (ExternalOnboarding.isActive())
        {
            ExternalPlanAboutFragment.create(bundle)
        }
        else
        {
            InternalPlanAboutFragment.create(bundle)
        }
        FragmentNavigator.showFragment(fragment)
    }

    companion object
    {
        @JvmStatic
        fun forBundle(bundle: BundleData): PlanAboutLauncher = PlanAboutLauncher(bundle)
    }
}
