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

    /** A member's profile: name, follow button and similar members, scrolled by [scrollState]; a failed load offers [onAction] to load again. */
    @JvmStatic
    @Composable
    @Suppress("UNUSED_PARAMETER")
    fun PersonScreen(
        userId: Long,
        toolbarState: CollapsingToolbarLayoutState,
        personState: PersonState,
        supplementalDataState: SupplementalDataState,
        similaritiesState: SimilaritiesState,
        followButtonState: FollowButtonState?,
        isPrivateChatEnabled: Boolean,
        scrollState: ScrollState,
        onAction: () -> Unit,
    ) {
        Column(Modifier.verticalScroll(scrollState)) {
            when (personState) {
                is PersonState.Success -> {
                    BasicText(personState.person.fullName)
                    followButtonState?.let { FollowButton(it, Modifier) }
                    SimilaritiesSection(similaritiesState)
                }
                is PersonState.Error -> BasicText(stringResource(R.string.profile_retry), Modifier.clickable(onClick = onAction))
                else -> Unit
            }
        }
    }
}
