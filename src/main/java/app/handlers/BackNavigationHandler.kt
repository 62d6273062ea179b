/*
 * Turns an IconGutterModel callback into a back navigation: acceptThrows asks responder through
 * MNCallback.safeInvoke and calls FragmentNavigator.handleBackPressed only when that result, cast
 * to Boolean, is false.
 */
package app.handlers

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel

import java.io.Serializable

import timber.log.Timber

/**
 * Navigates back when a gutter icon is tapped, unless [responder] reports it handled the tap.
 */
class BackNavigationHandler(val responder: MNResponder<*, *>?, val route: Int) :
        MNConsumer<Any?>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(t: Any?) {
        // A null or differently typed value throws here, before responder is asked.
        val model = t as IconGutterModel
        // Route 0 and every other route act alike; only the debug log text differs, naming the
        // back arrow or the down chevron.
        when (route) {
            0 -> {
                if (!(MNCallback.safeInvoke(responder, model, false) as Boolean)) {
                    Timber.d("Navigation Back (Back Arrow)...")
                    FragmentNavigator.handleBackPressed()
                }
            }
            else -> {
                if (!(MNCallback.safeInvoke(responder, model, false) as Boolean)) {
                    Timber.d("Navigation Back (Down Chevron)...")
                    FragmentNavigator.handleBackPressed()
                }
            }
        }
    }
}
