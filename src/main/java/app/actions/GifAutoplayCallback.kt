package app.actions

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SettingsGIFFragment
import java.io.Serializable
import timber.log.Timber

/**
 * Runs when saving the GIF autoplay setting has ended, saved or not ([kind] 0): the GIF autoplay
 * screen, when it is open, shows the user's setting again.
 */
class GifAutoplayCallback(@JvmField val kind: Int) : () -> Unit, Serializable {

    override fun invoke() {
        Timber.d("GIF autoplay change done (%d)", kind)
        (FragmentNavigator.getCurrentFragmentNonDialog() as? SettingsGIFFragment)?.showUserSetting()
    }
}
