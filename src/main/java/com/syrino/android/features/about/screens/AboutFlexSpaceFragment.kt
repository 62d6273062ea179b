/*
 * The About page of a flex space, built from the space passed to create, plus the join flow that
 * swaps an open About page for a fresh one once the backend answers. create puts the space in the
 * arguments, space reads it back on each access, and onSetupComponents adds the cards in a fixed
 * top-to-bottom order.
 */
package com.syrino.android.features.about.screens

import android.os.Bundle
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.space.FlexSpaceData
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.utils.DialogUtil

/** The "about" page of a flex space. */
class AboutFlexSpaceFragment : BaseAboutFragment<AboutFlexSpaceFragment>() {

    /**
     * Read from the arguments on every access, with FlexSpace.EMPTY given as the fallback.
     */
    override val space: FlexSpace
        get() = getArgumentSafe(ARGUMENT_SPACE, FlexSpace.EMPTY)

    override fun onSetupComponents() {
        super.onSetupComponents()
        setupHeader(null)
        addWelcomePostsCard()
        addManageCard()
        addAboutCard(true, 0, 1, 2, 3)
        addBottomSpacer()
    }

    companion object {
        @JvmStatic
        fun create(space: FlexSpace): AboutFlexSpaceFragment = AboutFlexSpaceFragment().apply {
            arguments = Bundle().apply { putSerializable(ARGUMENT_SPACE, space) }
        }

        /** Joins space [spaceId] from the About page [fragment] (asks to, for a private one), then shows the page anew. */
        @JvmStatic
        fun join(fragment: BaseAboutFragment<*>, spaceId: Long) = NetworkPresenter.joinSpace(fragment, spaceId,
            MNConsumer<FlexSpaceData> { data ->
                FlexSpaceFragment.fetchMemberships()
                // Closes the old page before showing the one built from the returned data, so only
                // one of them stays open.
                fragment.dismiss()
                create(FlexSpace.from(data)).show()
            },
            MNConsumer<CommandError> { DialogUtil.showError(it) })
    }
}
