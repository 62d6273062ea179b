package com.syrino.android.features.profile.screens

import androidx.compose.foundation.clickable
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.findFragment
import app.compose.lambda.ComposeSlot
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.gamification.screens.SendGiftDialog
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Event
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Segment
import app.actions2.SwitchActionFunction
import com.syrino.android.app.models.strings.MNString
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.platform.testTag
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState

/**
 * A member's profile screen (PersonScreen). The member is loaded each time the screen is composed
 * anew (e.g. when Back returns to it from the editor).
 */
@Composable
fun ProfileScreen(viewModel: ProfileFragmentModel) {
    LaunchedEffect(viewModel) { viewModel.fetchPerson() }
    // The body of the fragment showing this profile (ComposeSlotLambda 15).
    ComposeSlot(LocalView.current.findFragment<ProfileFragment>(), 15)
}

/**
 * The content of a member's profile: the close button, then the member's name, mini bio and
 * introduction, custom fields, badges, events, similar members and (when [chatEnabled]) the chat button.
 */
@Composable
internal fun ColumnScope.PersonContent(state: PersonState.Success, similarities: SimilaritiesState, chatEnabled: Boolean) {
    val scope = rememberCoroutineScope()
    val data = state.person.data
    BasicText(data.fullName)
    if (data.miniBio.isNotBlank()) BasicText(data.miniBio, Modifier.padding(top = 4.dp))
    data.location?.let { BasicText(it.location, Modifier.padding(top = 4.dp)) }
    if (data.introductionText.isNotBlank()) BasicText(data.introductionText, Modifier.padding(top = 8.dp))
    // Others' empty fields are left out: their edit icon would open the user's own editor.
    state.person.customFields.filter { state.person.isCurrentUser || it.totalMemberships > 0 || it.textAnswer.isNotBlank() }.forEach { field ->
        BasicText(field.title, Modifier.padding(top = 12.dp, bottom = 4.dp))
        if (field.isShortText || field.isLongText) { BasicText(field.textAnswer); return@forEach }
        // A segment tapped opens the members who picked it (ChatActionLambda 15).
        @Suppress("UNCHECKED_CAST")
        field.segments.items.forEach { SegmentTagLambda(com.syrino.android.features.chat.fragments.ChatActionLambda(15) as (Segment) -> Unit)(it) }
        SegmentListComposable(field, state, scope)
    }
    state.person.badgeCustomField?.items?.filterIsInstance<Segment>()?.takeIf { it.isNotEmpty() }?.let { badges ->
        val bar = BadgeBarModel(MNString.fromStringRes(R.string.profile_badges_see_all), badges.map { BadgeBarItemModel(it.id, it.title) })
        BadgesCardContent(bar, scope, state.person)(this)
    }
    BasicText(stringResource(R.string.profile_events), Modifier.padding(top = 16.dp).clickable { FragmentNavigator.showMemberEvents(state.person) })
    MemberEvents(state.person.id)
    if (!state.person.isCurrentUser) SimilaritiesSection(similarities)
    // The chat button follows the user's private chat setting as it is switched.
    if (chatEnabled && state.person.canChatWithCurrentUser())
        BasicText(stringResource(R.string.chat_open), Modifier.padding(top = 16.dp)
            .clickable { FragmentNavigator.showConversationWith(state.person) })
    // Another member can be sent one of the network's gifts (fetched at start where points are on).
    if (!state.person.isCurrentUser && Network.current().giftDefinitions.isNotEmpty())
        BasicText(stringResource(R.string.send_gift_open), Modifier.padding(top = 16.dp)
            .clickable { SendGiftDialog.create(state.person).show() })
}

/** The member's next events, each opening its post (a failed fetch shows none). */
@Composable
private fun MemberEvents(personId: Long) {
    val events = remember(personId) { mutableStateListOf<Event>() }
    LaunchedEffect(personId) {
        NetworkPresenter.getMemberEvents(null, personId, MNConsumer { list ->
            events.clear(); events.addAll(list.take(3).map { Event(it) })
        }, MNConsumer { })
    }
    events.forEach { BasicText(it.title, Modifier.padding(top = 4.dp).clickable(onClick = ScreenActionCallback(1, it))) }
}

/** "Show similarities", then the members most like this one, each opening their profile. */
@Composable
private fun SimilaritiesSection(state: SimilaritiesState) {
    Column(Modifier.padding(top = 16.dp)) {
        when (state) {
            is SimilaritiesState.Success -> state.members.forEach { MemberTagComposable(it) }
            SimilaritiesState.Loading -> Unit
            else -> {
                if (state is SimilaritiesState.Error) BasicText(stringResource(R.string.profile_similarities_failed))
                val label = if (state is SimilaritiesState.Error) R.string.profile_retry else R.string.profile_show_similarities
                BasicText(stringResource(label), Modifier.clickable(onClick = ScreenActionCallback(2, state)))
            }
        }
    }
}

/** A profile that failed to load, with "Try again" running the state's retry in [scope]. */
@Composable
internal fun PersonLoadError(state: PersonState.Error, scope: CoroutineScope) {
    BasicText(stringResource(R.string.profile_load_failed))
    BasicText(
        stringResource(R.string.profile_retry),
        Modifier.padding(top = 8.dp).clickable { SwitchActionFunction(scope, state, 8)() }
    )
}

/** The member's name in the profile's title bar. */
@Composable
fun TitleContent(person: PersonState.Success, state: CollapsingToolbarState) {
    BasicText(person.person.data.fullName, Modifier.padding(start = 16.dp).testTag("Profile Title"))
}
