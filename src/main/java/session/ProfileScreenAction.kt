package session

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.screens.ProfileFragment

/** An action of a member's profile screen ([userId]'s); kind 2 (PersonScreen's onEditClick) opens the editor of one's own profile. */
class ProfileScreenAction(private val fragment: ProfileFragment, private val userId: Long, private val kind: Int) : () -> Unit {
    override fun invoke() {
        (fragment.viewModel.personState as? PersonState.Success)?.onEditClick?.invoke(ProfileEditScrollTarget.None)
    }
}
