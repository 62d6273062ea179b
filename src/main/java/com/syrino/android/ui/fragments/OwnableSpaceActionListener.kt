package com.syrino.android.ui.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.settings.fragments.SpaceManagementFragment

/**
 * A tap on the About page of [fragment] about [space], by [action]: 0 buy (the plan page of its
 * suggested plan), 1 ask to join (the button waits; once asked, the page shows the request pending:
 * MultiCallbackConsumer's last case), 2 the space's settings.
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
            1 -> {
                val button = (value as com.syrino.android.ui.components.LegacyButtonModel).markBusy()
                com.syrino.android.app.network.NetworkPresenter.joinSpace(fragment, space.id, app.dispatch2.MultiCallbackConsumer(button, space, -1, fragment),
                    MNConsumer<com.syrino.android.app.network.CommandError> { button.markIdle(); com.syrino.android.ui.utils.DialogUtil.showError(it) })
            }
            2 -> (space as? FlexSpace)?.let { SpaceManagementFragment.create(it).show() }
        }
    }
}
