package com.syrino.android.features.profile.screens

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
}
