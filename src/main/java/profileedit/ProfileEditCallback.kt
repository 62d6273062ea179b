package profileedit

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * A button of the profile editor of [model], selected by [kind]: 15 asks for an about-me
 * suggestion, 16 saves the user's changes and closes the editor, 17 closes it without saving.
 */
class ProfileEditCallback(val model: ProfileEditFragmentModel, val kind: Int) : () -> Unit, Serializable
{
    override fun invoke()
    {
        when (kind)
        {
            15 -> model.requestAboutMeSuggestion()

            16 ->
            {
                LoadingDialog.showDark()
                User.current().commitChanges(
                    FragmentNavigator.subscriptionHandler,
                    {
                        LoadingDialog.close()
                        FragmentNavigator.handleBackPressed()
                    },
                    { error ->
                        LoadingDialog.close()
                        DialogUtil.showError(error)
                    }
                )
            }

            17 -> FragmentNavigator.handleBackPressed()

            else -> Timber.w("ProfileEditCallback: unknown kind $kind")
        }
    }
}
