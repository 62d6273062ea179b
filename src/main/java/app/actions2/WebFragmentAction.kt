package app.actions2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.webui.screens.WebFragment

/** Runs after a link of [fragment] was handled: kind 1 leaves the web page when it is in front. */
class WebFragmentAction(val fragment: WebFragment, val kind: Int) : MNAction {
    override fun runThrows() {
        if (kind == 1 && FragmentNavigator.getCurrentFragment() === fragment) FragmentNavigator.handleBackPressed()
    }
}
