package com.syrino.android.features.profile.viewmodels

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.peopleexplorer.services.MembersService
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.models.SimilaritiesState
import app.actions3.SimilarMembersFetchAction
import androidx.lifecycle.viewModelScope
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.api.events.TogglePrivateChatEvent
import kotlinx.coroutines.launch
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import kotlinx.coroutines.CompletableDeferred
import actions2.ActionDispatcher
import app.actions3.BadgeFieldFetchAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

/** View model of a member's profile screen: which member, where to scroll, and the screen's state. */
class ProfileFragmentModel(
    val userId: Long,
    val scrollTarget: ProfileScrollTarget,
    private val membersService: MembersService = MembersServiceImpl(),
) : ViewModel() {

    val scrollState = ScrollState(0)

    val collapsingToolbarState = CollapsingToolbarLayoutState()

    /** The member shown, as far as loaded. */
    var personState: PersonState by mutableStateOf(PersonState.Empty)
        private set

    /** The members most like the one shown, once asked for ("Show similarities"). */
    var similaritiesState: SimilaritiesState by mutableStateOf(SimilaritiesState.Empty(::fetchSimilarities))
        private set

    private fun fetchSimilarities() {
        similaritiesState = SimilaritiesState.Loading
        val person = (personState as? PersonState.Success)?.person ?: return
        viewModelScope.launch {
            SimilarMembersFetchAction(person, { similaritiesState = SimilaritiesState.Error(::fetchSimilarities) },
                { similaritiesState = SimilaritiesState.Success(person.similarMembersList) }).fetch()
        }
    }

    /** Whether members may message the current user privately. */
    var isPrivateChatEnabled: Boolean by mutableStateOf(User.hasCurrent() && User.current().isPrivateChatEnabled)
        private set

    /** The id of the profile edit this screen started, whose result it waits for; null when none. */
    var profileEditRequestId: String? = null

    fun setCanChatPrivately(canChatPrivately: Boolean) {
        isPrivateChatEnabled = canChatPrivately
    }

    /** A private chat switch from the realtime channel: the current user's, or the shown member's. */
    fun handleChatRealtime(event: PrivateChatEvent) {
        when (event) {
            is TogglePrivateChatEvent -> setCanChatPrivately(event.enabled)
            is ToggleMemberPrivateChatEvent -> {
                val state = personState as? PersonState.Success ?: return
                if (state.person.id != event.userId) return
                state.person.data.canChat = event.memberPrivateChatEnabled
                personState = PersonState.Success(state.person, state.onEditClick)
            }
        }
    }

    /** The profile edit came back with the user updated, so the edit request is done. */
    fun onUserUpdated() {
        profileEditRequestId = null
    }

    companion object {
        const val SIMILAR_MEMBERS_LIMIT = 13
    }

    /** Loads the member again: the current user through User.refresh, others through the members service. */
    suspend fun fetchPerson() {
        if (personState is PersonState.Loading) return
        personState = PersonState.Loading
        val result: SimpleResult<Person, Throwable> = if (User.hasCurrent() && User.current().id == userId) {
            val deferred = CompletableDeferred<SimpleResult<Person, Throwable>>()
            User.current().refresh({ deferred.complete(SimpleResult.Success(it)) }, { deferred.complete(SimpleResult.Failure(it)) })
            deferred.await()
        } else when (val member = membersService.getMember(userId)) {
            is SimpleResult.Success -> SimpleResult.Success(Person.create(member.data))
            is SimpleResult.Failure -> SimpleResult.Failure(member.error)
        }
        when (result) {
            is SimpleResult.Success -> {
                val person = result.data
                // The member shows once the network's badges of them are fetched too (or failed).
                val show = MNAction { personState = PersonState.Success(person) { target -> ProfileEditFragment.create(target).show() } }
                if (Network.current().badgeCustomFieldId == 0L) show.run()
                else BadgeFieldFetchAction(person, ActionDispatcher(AtomicInteger(1), show, 18), MNConsumer { error ->
                    Timber.w("Could not fetch the badges: ${error.message}")
                    show.run()
                }).fetch()
            }
            is SimpleResult.Failure -> personState = PersonState.Error(result.error) { fetchPerson() }
        }
    }

    /** The member's supplemental data (game-center summary and the like); not loaded on this screen yet. */
    var supplementalDataState: SupplementalDataState by mutableStateOf(SupplementalDataState.Empty {})

    /** The follow button; null while this profile offers no following. */
    var followButtonState: FollowButtonState? by mutableStateOf(null)
}
