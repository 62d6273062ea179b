/*
 * Receives a fetched NetworkData and continues the session flow in one of two ways, chosen by
 * mode. Mode 0 re-fetches the user in a coroutine, passing on the network id, the data and the
 * caller's callback. Any other mode stores the network in AppConfig and then activates the
 * session.
 */
package app.session.flow

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

// Consumer for a fetched network; `mode` selects between re-fetching the user and activating the session.
class NetworkFetchConsumer(
    val handler: SubscriptionHandler,
    val networkId: Long,
    val callback: MNConsumer<*>,
    val mode: Int
) : MNConsumer<Any?>, Serializable
{
    override fun acceptThrows(`object`: Any?) {

        // Only 0 is matched explicitly, so every other value, including the 1 that SessionAction
        // passes, takes the injection path.
        when (mode) {
            0 ->
            {
                AppSession.apply {
                    val attributes = `object` as NetworkData
                    Timber.d("Network Fetch Successful. Re-fetching User...")
                    // lifecycleScope ties the coroutine to the handler's lifecycle, so refetchUser
                    // runs asynchronously and this method returns before it finishes.
                    handler.lifecycleScope.launch {
                        refetchUser(
                            networkId,
                            attributes,
                            callback
                        )
                    }
                }
                return
            }

            else ->
            {
                AppSession.apply {
                    val attributes = `object` as NetworkData
                    // The network is stored in AppConfig first, and activateSession is called only
                    // after that.
                    AppConfig.injectSavedNetwork(Network.from(attributes))

                    activateSession(handler, networkId, callback)

                }
                return
            }
        }
    }
}
