package com.syrino.android.features.events.screens

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.fragments.MBFragment

/** The events of a network, filtered (also called EventsFragment). */
class EventsList : MBFragment() {
    /** The event instances listed, as last fetched. */
    val instances = ArrayList<com.syrino.android.data.json.EventInstanceData>()

    /** Fetches the first page of the list again; [onLoaded] gets the page, [onFailed] the error. */
    fun handleBooleanResult(onLoaded: com.syrino.android.app.callbacks.MNConsumer<Any?>, onFailed: com.syrino.android.app.callbacks.MNConsumer<Any?>) =
        com.syrino.android.app.network.NetworkPresenter.getSpaceEventInstances(this, requireArguments().getLong("network_id"),
            requireArguments().getString("filter").orEmpty(), null, 20, { page ->
                instances.clear()
                instances.addAll(page.items)
                onLoaded.accept(page)
            }, { onFailed.accept(it) })

    /** Fetches the list again; a failure is shown ([refresh] changes nothing on this plain list). */
    fun refreshList(refresh: Boolean) = handleBooleanResult({ }, { com.syrino.android.ui.utils.DialogUtil.showError(it as com.syrino.android.app.network.CommandError) })

    /** Takes [instance] out of the list. */
    fun removeItem(instance: com.syrino.android.data.json.EventInstanceData) {
        instances.removeAll { it.event.id == instance.event.id && it.index == instance.index }
    }

    companion object {
        @JvmStatic
        fun create(network: Network, filter: String) = EventsList().apply {
            arguments = android.os.Bundle().apply { putLong("network_id", network.id); putString("filter", filter) }
        }
    }
}
