package com.syrino.android.ui.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Event
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Sends the answer held in [chosen] for the current occurrence of [event]; once the backend took it
 * the event holds it and [onSuccess] runs, otherwise [onError] gets the error.
 */
class RsvpUpdateConsumer(
    private val event: Event,
    private val handler: SubscriptionHandler?,
    private val chosen: Ref.ObjectRef<RsvpResponse>,
    private val onSuccess: MNAction,
    private val onError: MNConsumer<CommandError>,
) : MNConsumer<Boolean?>, Serializable {
    override fun acceptThrows(value: Boolean?) {
        val response = chosen.element
        NetworkPresenter.rsvpToEvent(handler, event.id, response, event.currentInstance.index, MNAction {
            event.response = response
            onSuccess.run()
        }, onError)
    }
}
