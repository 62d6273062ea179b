/*
 * Serializable callback that either finishes a network fetch or stores gift definitions, chosen by
 * kind. Kind 0 hands the NetworkData, impl and action to NetworkImpl.onNetworkFetched.
 */
package app.dispatch3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.NetworkData

import java.io.Serializable

class NetworkDataConsumer(val impl: NetworkImpl, val action: MNAction, val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(o: Any?) = when (kind) {
        0 -> NetworkImpl.onNetworkFetched(impl, action, o as NetworkData)
        else -> {
            o as ListData<*>
            impl.setGiftDefinitions(o.items)
            action.run()
        }
    }
}
