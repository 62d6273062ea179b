/*
 * Binds NetworkData items of the onboarding search results to result rows. canBind accepts only
 * NetworkData. createComponent starts each row with an empty NetworkData, which populateComponent
 * then replaces with the row's item. Tapping a row stores the network as
 * AppSession.intermediateNetwork and only then moves the navigator forward.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalSearchNetworkResultComponent
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalSearchNetworkResultModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Makes the rows of the networks found by the onboarding search; picking one moves on to signing in to it. */
class ExternalNetworkSearchFragmentResultsAdapterBinder : ComponentBinder<Any?> {
    /**
     * The tap callback converts the NetworkData it receives with Network.from before storing it.
     */
    override fun createComponent(): BaseComponent<*, *> =
        ExternalSearchNetworkResultComponent(ExternalSearchNetworkResultModel(NetworkData()), MNConsumer { AppSession.intermediateNetwork = Network.from(it); ExternalOnboarding.navigator.goForward() })

    override fun canBind(data: Any?): Boolean = data is NetworkData

    /**
     * Both casts assume canBind passed; any item that is not NetworkData would throw here.
     */
    override fun populateComponent(component: BaseComponent<*, *>, data: Any?) {
        (component as ExternalSearchNetworkResultComponent).model.result = data as NetworkData
    }
}
