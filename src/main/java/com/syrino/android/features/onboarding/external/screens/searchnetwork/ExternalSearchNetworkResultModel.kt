package com.syrino.android.features.onboarding.external.screens.searchnetwork

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of an [ExternalSearchNetworkResultComponent]: the network found, and the tap handler. */
class ExternalSearchNetworkResultModel(
    /** The network found by the search. */
    var result: NetworkData,
) : BaseComponentModel<ExternalSearchNetworkResultModel>() {

    var onClickHandler: MNConsumer<ExternalSearchNetworkResultModel>? = null
        private set

    fun setOnClickHandler(handler: MNConsumer<ExternalSearchNetworkResultModel>?): ExternalSearchNetworkResultModel {
        onClickHandler = handler
        return this
    }
}
