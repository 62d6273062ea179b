package com.syrino.android.ui.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment

/**
 * A tap on the About page of [fragment], by [action]: 0 join, 1 "you're a member" (opens the space),
 * 2 add member, 4 header video, 5 company website, 6 host settings.
 */
class AboutActionListener(private val fragment: BaseAboutFragment<*>, private val action: Int) : MNConsumer<Any?> {
    override fun acceptThrows(value: Any?) {
        val space = fragment.space
        when (action) {
            0 -> AboutFlexSpaceFragment.join(fragment, space.id)
            1 -> (space as? FlexSpace)?.openSpace()
            2 -> InviteFragment().show()
            4 -> fragment.createFullScreenVideoResult(space.headerVideo, "url").navigateTo()
            5 -> fragment.loadUrl(space.companyUrl)
            6 -> (space as? FlexSpace)?.let { SpaceManagementFragment.create(it).show() }
        }
    }
}
