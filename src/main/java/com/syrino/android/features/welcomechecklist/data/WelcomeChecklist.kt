package com.syrino.android.features.welcomechecklist.data

import androidx.databinding.Observable
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.WelcomeChecklistData
import com.syrino.android.features.welcomechecklist.api.WelcomeChecklistProgressUpdatedEvent
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.ObjectInputStream
import java.io.Serializable
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

/**
 * The welcome checklist of network [networkId]: its steps and the user's progress on them. Its
 * watchers are told each time the steps change.
 */
class WelcomeChecklist(val networkId: Long) : Serializable, Observable, Iterable<WelcomeChecklistItem>
{
    /** The steps, as last fetched; empty before the first fetch. */
    var items: List<WelcomeChecklistData.Item> = emptyList()
        private set

    @Transient private var callbacks = mutableListOf<Observable.OnPropertyChangedCallback>()

    private fun readObject(input: ObjectInputStream)
    {
        input.defaultReadObject()
        callbacks = mutableListOf()
    }

    fun isEmpty(): Boolean = items.isEmpty()

    /** True once every step is done. */
    val isComplete: Boolean
        get() = items.isNotEmpty() && items.all { it.completed }

    /** The share of steps done, 0 to 100. */
    val percentComplete: Int
        get() = if (items.isEmpty()) 0 else items.count { it.completed } * 100 / items.size

    override fun iterator(): Iterator<WelcomeChecklistItem> = items.map { WelcomeChecklistItem(it, this) }.iterator()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) { callbacks.add(callback) }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) { callbacks.remove(callback) }

    private fun changed(newItems: List<WelcomeChecklistData.Item>)
    {
        items = newItems
        callbacks.toList().forEach { it.onPropertyChanged(this, 0) }
        EventBus.app.send(WelcomeChecklistProgressUpdatedEvent())
    }

    /** Forgets the steps until the next fetch. */
    fun clear() = changed(emptyList())

    /** Marks step [key] done (the user went to it); the backend learns it at [saveChecklistState]. */
    fun markCompleted(key: String) = changed(items.onEach { if (it.key == key) it.completed = true })

    /**
     * Fetches the steps and the user's progress; once they are kept,
     * WelcomeChecklistProgressUpdatedEvent is sent on the app event bus. Failures are logged.
     */
    fun fetchProgress(handler: SubscriptionHandler?)
    {
        NetworkPresenter.getWelcomeChecklist(
            handler,
            networkId,
            MNConsumer<WelcomeChecklistData> { data -> changed(data.items.toList()) },
            MNConsumer<CommandError> { error -> Timber.w("Could not fetch the welcome checklist: ${error.message}") }
        )
    }

    /** Fetches the steps and progress, returning once they are kept (or the fetch failed). */
    suspend fun refreshChecklist()
    {
        val done = CompletableDeferred<Unit>()
        NetworkPresenter.getWelcomeChecklist(null, networkId,
            MNConsumer<WelcomeChecklistData> { data -> changed(data.items.toList()); done.complete(Unit) },
            MNConsumer<CommandError> { error -> Timber.w("Could not refresh the welcome checklist: ${error.message}"); done.complete(Unit) })
        done.await()
    }

    /** Sends the steps done to the backend. */
    suspend fun saveChecklistState()
    {
        val done = CompletableDeferred<Unit>()
        NetworkPresenter.saveWelcomeChecklistState(null, networkId, items.filter { it.completed }.map { it.key },
            { done.complete(Unit) }, MNConsumer<CommandError> { error -> Timber.w("Could not save the welcome checklist: ${error.message}"); done.complete(Unit) })
        done.await()
    }
}
