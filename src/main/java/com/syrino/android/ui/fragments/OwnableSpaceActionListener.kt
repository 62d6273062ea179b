package com.syrino.android.ui.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.settings.fragments.SpaceManagementFragment

/**
 * A tap on the About page of [fragment] about [space], by [action]: 0 buy (the plan page of its
 * suggested plan), 1 ask to join, 2 the space's settings.
 */
class OwnableSpaceActionListener(
    private val fragment: BaseAboutFragment<*>,
    private val space: OwnableSpace,
    private val action: Int,
) : MNConsumer<Any?> {

    /** Buys [space] from [fragment]. */
    constructor(space: OwnableSpace, fragment: BaseAboutFragment<*>) : this(fragment, space, 0)

    override fun acceptThrows(value: Any?) {
        when (action) {
            0 -> PlanAboutLauncher.forBundleId(space.suggestedPlan.bundleId).go()
            1 -> AboutFlexSpaceFragment.join(fragment, space.id)
            2 -> (space as? FlexSpace)?.let { SpaceManagementFragment.create(it).show() }
        }
    }
}
