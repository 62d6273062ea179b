/*
 * A single no-argument callback class that switches on an integer kind and casts its one captured
 * value to the type that kind expects, then navigates, retries, saves or runs an action. Callers
 * choose the kind when they build the callback, as MemberTagComposable does with kind 0 and a
 * MemberData. If a kind is paired with a value of the wrong type, the cast fails with a
 * ClassCastException when the callback is invoked.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.utils.sendNavigationCommand

class ScreenActionCallback(
    private val kind: Int,
    private val captured: Any?,
) : () -> Unit {

    override fun invoke() {
        // Any kind outside 0 to 8 falls to the else branch, where the value is treated as an
        // ActionWithTitle and its action is run.
        when (kind) {
            0 -> sendNavigationCommand(NavigateToProfile((captured as MemberData).id))
            1 -> {
                val event = captured as Event
                ContentController.selectPostId(event.id)
                    .withInstanceIndex(event.currentInstance.index)
                    .go()
            }
            // For similarities, only Empty and Error react to a tap: Empty logs an analytics event
            // and then fetches, Error retries, and Loading and Success do nothing.
            2 -> when (val current = captured as SimilaritiesState) {
                is SimilaritiesState.Empty -> {
                    LegacyAnalytics.sendEvent("show user profile similarities", "click", "button", "user_profile")
                    current.onFetch()
                }
                SimilaritiesState.Loading -> Unit
                is SimilaritiesState.Error -> current.onRetry()
                is SimilaritiesState.Success -> Unit
            }
            3 -> (captured as SupplementalDataState.Error).onRetry()
            4 -> sendNavigationCommand(NavigateToProfile((captured as PersonThinData).id))
            5 -> (captured as PersonState.Success).onEditClick(ProfileEditScrollTarget.None)
            6 -> with(captured as PersonalLinksEditFragment) {
                // Rebuilds the current user's links from the list's items, keeping only
                // EmbeddedLink entries whose data is non-null, before going back.
                User.current().personalLinks = ArrayList<EmbeddedLinkData>().apply {
                    listCreator.iterateOnItems { (it as? EmbeddedLink)?.model?.data?.let(::add) }
                }
                FragmentNavigator.handleBackPressed()
            }
            7 -> MNCallback.safeInvoke(captured as MNAction)
            8 -> with(captured as ProfileEditFragment) {
                viewModel.onSaveProfile(this, ::onSaveProfileDataReady)
            }
            else -> (captured as ActionWithTitle).action.run()
        }
    }
}
