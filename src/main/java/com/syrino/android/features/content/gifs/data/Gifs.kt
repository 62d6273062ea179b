package com.syrino.android.features.content.gifs.data

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.gif.TenorGifData
import timber.log.Timber

/** Hands the answer of a GIF search on to whoever asked for it. */
object Gifs {
    /** [consumer] gets the GIFs found. */
    @JvmStatic
    fun onGifDataLoaded(consumer: MNConsumer<Any?>?, data: TenorGifData) = MNCallback.safeInvoke(consumer, data.results)

    /** A failed search gives [consumer] no GIFs. */
    @JvmStatic
    fun onGifDataFailed(consumer: MNConsumer<Any?>?, error: CommandError) {
        Timber.w("GIF search failed: %s", error.message)
        MNCallback.safeInvoke(consumer, emptyList<Map<String, Any?>>())
    }
}
