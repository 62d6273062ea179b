package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState

/**
 * Parts of a member's profile screen, under the class name the compiled lambdas call them by
 * (an object, so its avatarSize does not clash with the profile editor's in this package).
 */
object PersonScreenKt {

    /** The size of the avatar on a member's profile. */
    @JvmField
    val avatarSize = SingleAvatarSize.XLarge

    /** The profile's toolbar, as high as [state] says. */
    @JvmStatic
    @Composable
    fun PersonCollapsingToolbar(state: CollapsingToolbarState) {
        Row(Modifier.height(with(LocalDensity.current) { state.height.toDp() })) {}
    }

    /** The members similar to the profile's member. */
    @JvmStatic
    @Composable
    fun SimilaritiesSection(state: SimilaritiesState) {
        Row { SimilaritiesRow(state) }
    }

    /** The similar members' names, once loaded. */
    @JvmStatic
    @Composable
    fun RowScope.SimilaritiesRow(state: SimilaritiesState) {
        if (state is SimilaritiesState.Success) state.members.forEach { BasicText(it.fullName) }
    }

    /** The follow button; a tap runs the state's action. */
    @JvmStatic
    @Composable
    fun FollowButton(state: FollowButtonState, modifier: Modifier) {
        BasicText(if (state is FollowButtonState.Following) "✓" else "+", modifier.clickable(onClick = state.onClick))
    }

    /**
     * A member's profile: the close button and the title (the name once scrolled), then [person]
     * as loaded ([Person]) or its error, and "Edit profile" ([onEditClick]) on the user's own.
     */
    @JvmStatic
    @Composable
    @NonRestartableComposable
    @Suppress("UNCHECKED_CAST")
    fun PersonScreen(
        userId: Long, toolbarState: CollapsingToolbarLayoutState, person: PersonState, supplementalData: SupplementalDataState,
        similarities: SimilaritiesState, followButton: FollowButtonState?, enabled: Boolean, scrollState: ScrollState, onEditClick: () -> Unit,
    ) {
        val composer = currentComposer.startRestartGroup(-1385206245)
        Column(Modifier.fillMaxSize().verticalScroll(scrollState)) {
            Row {
                PersonScreenNavButtonLambda(this)
                with(TitleAnimatedContent(person, scrollState.value > 0, toolbarState.toolbarState)) { Content() }
            }
            Column(Modifier.padding(16.dp)) {
                when (person) {
                    is PersonState.Success -> {
                        Person(scrollState, person, supplementalData, similarities, followButton, enabled)
                        if (person.person.isCurrentUser)
                            BasicText(stringResource(R.string.profile_edit_title), Modifier.padding(top = 16.dp).clickable(onClick = onEditClick))
                    }
                    is PersonState.Error -> PersonLoadError(person, rememberCoroutineScope())
                    else -> Unit
                }
            }
        }
        composer.endRestartGroup()?.updateScope(
            PersonScreenLambda(userId, toolbarState, person, supplementalData, similarities, followButton, enabled, scrollState, onEditClick, 0) as (Composer, Int) -> Unit)
    }

    /** A loaded member's profile; the chat button shows when [enabled]. */
    @JvmStatic
    @Composable
    @NonRestartableComposable
    @Suppress("UNCHECKED_CAST")
    fun Person(scrollState: ScrollState, person: PersonState.Success, supplementalData: SupplementalDataState,
               similarities: SimilaritiesState, followButton: FollowButtonState?, enabled: Boolean) {
        val composer = currentComposer.startRestartGroup(1062417590)
        Column { PersonContent(person, similarities, enabled) }
        composer.endRestartGroup()?.updateScope(
            PersonLambda(scrollState, person, supplementalData, similarities, followButton, enabled, 0) as (Composer, Int) -> Unit)
    }
}
