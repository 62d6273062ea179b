package com.syrino.android.features.textenhancement.data

import app.data.DeferredCompleter
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.textenhancement.json.response.TextEnhancementTypeData
import kotlinx.coroutines.CompletableDeferred

/** The ways the backend rewrites a text ("Make it better"), fetched once, and the rewriting. */
object TextEnhancementTypes {

    private var types: List<TextEnhancementTypeData>? = null

    /** Gives [onSuccess] the types, fetching them the first time; a failed fetch goes to [onError]. */
    fun getOrFetchTypes(onSuccess: MNConsumer<Any?>, onError: MNConsumer<Any?>) {
        types?.let { return onSuccess.accept(it) }
        NetworkPresenter.getTextEnhancementTypes(FragmentNavigator.subscriptionHandler,
            MNConsumer { fetched -> types = fetched; onSuccess.accept(fetched) }, MNConsumer { onError.accept(it) })
    }

    /** [text] rewritten the [type] way: the new text, or the backend's error. */
    suspend fun enhance(text: String, type: TextEnhancementTypeData): SimpleResult<*, *> {
        val result = CompletableDeferred<Any?>()
        NetworkPresenter.enhanceText(FragmentNavigator.subscriptionHandler, text, type.key,
            DeferredCompleter(result, 7), DeferredCompleter(result, 8))
        return result.await() as SimpleResult<*, *>
    }
}
