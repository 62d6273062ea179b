package com.syrino.android.features.profile.viewmodels

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState

/** View model of a member's profile screen: which member, where to scroll, and the screen's state. */
class ProfileFragmentModel(
    val userId: Long,
    val scrollTarget: ProfileScrollTarget,
) : ViewModel() {

    val scrollState = ScrollState(0)

    val collapsingToolbarState = CollapsingToolbarLayoutState()

    /** Whether members may message the current user privately. */
    var isPrivateChatEnabled: Boolean by mutableStateOf(false)
        private set

    /** The id of the profile edit this screen started, whose result it waits for; null when none. */
    var profileEditRequestId: String? = null

    fun setCanChatPrivately(canChatPrivately: Boolean) {
        isPrivateChatEnabled = canChatPrivately
    }

    /** The profile edit came back with the user updated, so the edit request is done. */
    fun onUserUpdated() {
        profileEditRequestId = null
    }
}
