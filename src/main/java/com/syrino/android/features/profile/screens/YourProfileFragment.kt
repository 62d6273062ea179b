/*
 * Shows the signed-in user's profile tab. The fragment gets its model from a factory and composes
 * YourProfileScreen inside the theme. On each new composition the screen asks the model to fetch
 * the current user, then draws from the model's person state: the name, bio, location and an edit
 * link. Below them is the game-center summary, which has its own error and retry. A help-center
 * row with the model's unread count shows whatever the load state is.
 */
package com.syrino.android.features.profile.screens

import app.compose.lambda.ComposeSlot
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.models.User
import com.syrino.android.features.gamification.screens.ReceivedGiftsFragment
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/**
 * The profile tab: the signed-in user's profile, refreshed from the backend each time it is
 * composed anew, with the game-center summary and the help center's unread count.
 */
class YourProfileFragment : BaseComposeFragment<YourProfileFragmentModel>() {
    /**
     * The model is scoped to this fragment, so it lives through configuration changes while the
     * fragment exists.
     */
    override val viewModel: YourProfileFragmentModel by viewModels(factoryProducer = { YourProfileFragmentModel.Factory() })

    @Composable
    override fun Screen(content: (@Composable () -> Unit)?) {
        MNTheme { YourProfileScreen(viewModel) }
    }

    @Composable
    override fun TitleComponentSlot() = ComposeSlot(this, 16)

    /** The title bar's content (ComposeSlotLambda 16): the tab's title. */
    @Composable
    fun TitleSlotContent() { BasicText(stringResource(R.string.your_profile_title)) }

    companion object
}

@Composable
private fun YourProfileScreen(model: YourProfileFragmentModel) {
    // Keyed on the model, the fetch runs on each entry into composition and asks for the id
    // User.current() holds at that moment.
    LaunchedEffect(model) { model.fetchPerson(User.current().id) }
    // Tied to this composition and handed to the person error's retry, so that retry is cancelled
    // when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // The whole column scrolls, so the help-center row at the end stays reachable below a long
    // profile.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // Loading and any other state draw nothing here, and then only the help-center row shows.
        when (val state = model.personState) {
            is PersonState.Success -> {
                val data = state.person.data
                BasicText(data.fullName)
                if (data.miniBio.isNotBlank()) BasicText(data.miniBio, Modifier.padding(top = 4.dp))
                data.location?.let { BasicText(it.location, Modifier.padding(top = 4.dp)) }
                BasicText(
                    stringResource(R.string.profile_edit_title),
                    Modifier.padding(top = 16.dp).clickable { ProfileEditFragment.create().show() }
                )
                // The summary renders only after the person has loaded. A Success with no
                // gamificationSummary draws nothing.
                when (val summary = model.supplementalDataState) {
                    is SupplementalDataState.Success -> summary.person.gamificationSummary?.let {
                        BasicText(stringResource(R.string.profile_game_center_points, it.points), Modifier.padding(top = 16.dp))
                        BasicText(stringResource(R.string.profile_game_center_streak, it.streakDays))
                        // Where points are on, the game center leads to the gifts received.
                        if (model.screenModel.isPointsEnabled)
                            // The received-gifts link shows only when the screen model reports
                            // points as enabled.
                            BasicText(stringResource(R.string.received_gifts_title), Modifier.padding(top = 8.dp).clickable { ReceivedGiftsFragment().show() })
                    }
                    is SupplementalDataState.Error -> {
                        BasicText(stringResource(R.string.profile_game_center_failed), Modifier.padding(top = 16.dp))
                        // Retry reloads only the supplemental data for the person already shown,
                        // without fetching the person again.
                        BasicText(
                            stringResource(R.string.profile_retry),
                            Modifier.clickable { model.loadSupplementalData(state.person) }
                        )
                    }
                    else -> Unit
                }
            }
            is PersonState.Error -> {
                PersonLoadError(state, scope)
            }
            else -> Unit
        }
        // After the help center is presented, the client's unread count is copied into the model.
        // The label below reads the model's value, so this assignment is what refreshes it after a
        // tap.
        Column(Modifier.padding(top = 16.dp).clickable { IntercomUtil.client.present(); model.helpCenterIndicatorCount = IntercomUtil.client.unreadConversationCount }) {
            BasicText(stringResource(R.string.profile_help_center))
            // A count of zero or less hides the label. With 2 unread, for example, the label is
            // formatted with 2.
            if (model.helpCenterIndicatorCount > 0) {
                BasicText(stringResource(R.string.profile_help_center_unread, model.helpCenterIndicatorCount))
            }
        }
    }
}
