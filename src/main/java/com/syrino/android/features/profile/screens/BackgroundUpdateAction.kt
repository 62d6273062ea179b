package com.syrino.android.features.profile.screens

import androidx.compose.runtime.MutableState
import com.syrino.android.data.models.User
import com.syrino.android.extensions.doIfNotBlankOrNull

/**
 * Applies a picked background image URL to [user] and marks the profile as changed.
 * Kind 0 takes a non-null URL; any other kind skips blank or null URLs.
 */
class BackgroundUpdateAction(
    val user: User,
    val profileEditScreenViewModel: MutableState<Boolean>,
    val kind: Int
) : (String?) -> Unit {
    override fun invoke(imageUrl: String?) {
        when (kind) {
            // Kind 0 throws on a null URL, so it must only get values already checked for null.
            0 -> imageUrl!!.let { imgUrl ->
                user.setNewBackground(imgUrl)
                profileEditScreenViewModel.value = true
            }
            else -> imageUrl.doIfNotBlankOrNull(BackgroundUpdateAction(user, profileEditScreenViewModel, 0))
        }
    }
}
