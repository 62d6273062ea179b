package com.syrino.android.features.profile.screens.preview

import app.compose.lambda.ComposeLambda
import app.compose.lambda.ComposeSlot
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.syrino.android.R
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import com.syrino.android.ui.dialogs.compose.BaseComposePopup
import com.syrino.android.utils.sendNavigationCommand

/**
 * A member's profile in short, over the current screen: name, mini bio and game-center summary.
 * "View profile" queues the full profile as the next action, which runs as the popup hides.
 */
class ProfilePreviewDialog : BaseComposePopup() {
    val viewModel: ProfilePreviewDialogModel by viewModels(factoryProducer = { ProfilePreviewDialogModel.Factory(MembersServiceImpl()) })

    private val userId: Long get() = requireArguments().getLong("user_id")

    /** What runs once the popup hides; null when it just closes. */
    private var nextAction: (() -> Unit)? = null

    /** Runs the queued next action, once. */
    fun onNextAction() {
        nextAction?.invoke()
        nextAction = null
    }

    /** Whether the popup shows; the popup layout (ComposeSlotLambda 18) reads it. */
    @JvmField
    val popupState = PopupLayoutState()

    /** The popup: its body, closed by ViewBindingFactory 3 (ComposeSlotLambda 18); restarted by ComposeLambda 28 (its default kind). */
    @Composable
    @NonRestartableComposable
    @Suppress("UNCHECKED_CAST")
    override fun Content() {
        val composer = currentComposer.startRestartGroup(-1297800509)
        ComposeSlot(this, 18)
        composer.endRestartGroup()?.updateScope(ComposeLambda(this, 0, 28) as (Composer, Int) -> Unit)
    }

    /** The popup's body inside its popup layout: the member's name, mini bio, points and "View profile". */
    @Composable
    fun Body() {
        LaunchedEffect(viewModel) { viewModel.fetchPerson(userId) }
        MNTheme {
            Column(Modifier.background(Color.White).padding(24.dp)) {
                val state = viewModel.personState
                if (state is PersonState.Success) {
                    BasicText(state.person.fullName)
                    if (state.person.data.miniBio.isNotBlank()) BasicText(state.person.data.miniBio)
                    (viewModel.supplementalDataState as? SupplementalDataState.Success)?.person?.gamificationSummary?.let {
                        BasicText(stringResource(R.string.profile_game_center_points, it.points), Modifier.padding(top = 8.dp))
                    }
                    BasicText(stringResource(R.string.profile_preview_view_profile), Modifier.padding(top = 16.dp).clickable {
                        nextAction = { sendNavigationCommand(NavigateToProfile(state.person.id, forceFullProfile = true)) }
                        close()
                        onNextAction()
                    })
                } else if (state is PersonState.Error) {
                    BasicText(stringResource(R.string.profile_load_failed))
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(userId: Long): ProfilePreviewDialog =
            ProfilePreviewDialog().apply { arguments = bundleOf("user_id" to userId) }
    }
}
