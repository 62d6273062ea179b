package session

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.profile.screens.ProfileFragment
import kotlinx.coroutines.launch

/** An action of a member's profile screen ([userId]'s); kind 2 loads the member again. */
class ProfileScreenAction(private val fragment: ProfileFragment, private val userId: Long, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch { fragment.viewModel.fetchPerson() }
    }
}
