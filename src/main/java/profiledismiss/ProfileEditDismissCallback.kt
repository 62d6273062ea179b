package profiledismiss

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import java.io.Serializable
import timber.log.Timber

/** Dismissal of the profile editor of [model], selected by [kind]: 16 closes the editor. */
class ProfileEditDismissCallback(val model: ProfileEditFragmentModel, val kind: Int) : () -> Unit, Serializable
{
    override fun invoke()
    {
        Timber.d("Profile editor dismissed (%d)", kind)
        FragmentNavigator.handleBackPressed()
    }
}
