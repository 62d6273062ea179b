/*
 * Receives one result at a time, casts it to the type tied to the fixed route index, and passes
 * it, or a value built from it, to the wrapped consumer. Some routes log through Timber first.
 * Some routes call MNCallback.safeInvoke, and others call the consumer directly with `!!`, so
 * those need a non-null consumer. Routes 0 to 28 each have their own branch, and any other index
 * takes the GIF failure path. Because the instance is Serializable, the route index and consumer
 * are kept together as serialized fields.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.features.content.gifs.data.Gifs
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import timber.log.Timber

/**
 * Forwards a result to [consumer], with the handling picked by [routeIndex].
 */
class IndexedActionCallback(private val routeIndex: Int,
                            private val consumer: MNConsumer<Any?>?) : MNConsumer<Any?>, Serializable {

    /**
     * The route index is set once in the constructor, so every call on an instance takes the same
     * branch. The param must have the runtime type that branch casts to, or the cast throws
     * ClassCastException before anything is forwarded.
     */
    override fun acceptThrows(param: Any?) {
        when (routeIndex) {
            0 -> {
                // An empty MNOptional, or a null consumer, leads to no call at all, so the
                // consumer is never told that nothing was picked.
                val optional = param as MNOptional<LocalFileInfo>
                val fileInfo = optional.value
                if (fileInfo != null && consumer != null) {
                    consumer.accept(
                            fileInfo
                    )
                }
            }
            1 -> {
                val optional = param as MNOptional<LocalFileInfo>
                val fileInfo = optional.value
                // Same as route 0 but also drops non-images: an optional holding a file whose
                // isImage is false produces no call.
                if (fileInfo != null && fileInfo.isImage) {
                    MNCallback.safeInvoke(consumer, fileInfo)
                }
            }
            2 -> {
                val error = param as CommandError
                MNCallback.safeInvoke(consumer, error)
            }
            3 -> {
                val data = param as AssetData
                Timber.d("Asset URL Upload Success!")
                MNCallback.safeInvoke(consumer, data)
            }
            4 -> {
                Timber.w("Asset URL Failure: %s", (param as CommandError).message)
                MNCallback.safeInvoke(consumer, param)
            }
            5 -> {
                val data = param as AssetData
                Timber.d("Base64 Image Upload Success!")
                MNCallback.safeInvoke(consumer, data)
            }
            6 -> {
                Timber.w("Base64 Image Upload Failure: %s", (param as CommandError).message)
                MNCallback.safeInvoke(consumer, param)
            }
            7 -> {
                val data = param as ListData<LiveAttendeeData>
                // Forwards the list items unchanged; a null consumer throws NullPointerException
                // here and in every other `consumer!!` route.
                consumer!!.accept(data.items)
            }
            8 -> {
                val data = param as ListData<LiveAttendeeData>
                // Keeps only speakers, e.g. five attendees of whom two are speakers forward a
                // mutable list of two.
                consumer!!.accept(
                        data.items
                                .filter { obj: LiveAttendeeData -> obj.isSpeaker }
                                .toMutableList()
                )
            }
            9 -> {
                val data = param as ListData<LiveSpaceData>
                // Each LiveSpaceData is turned into a LiveSpace through getOrCreate, and the
                // result keeps the input order.
                val liveSpaces = data.items
                        .map { liveSpaceData: LiveSpaceData ->
                            LiveSpace.getOrCreate(
                                    liveSpaceData
                            )
                        }
                consumer!!.accept(liveSpaces)
            }
            10 -> {
                Timber.w("Failed to refresh the network data: %s", (param as CommandError).message)
                MNCallback.safeInvoke(consumer, param)
            }
            11 -> {
                val commandError = param as CommandError
                Timber.e("Could not perform Welcome Checklist fetch: " + commandError.message)
                consumer!!.accept(commandError)
            }
            12 -> {
                val data = param as LiveSpaceData
                consumer!!.accept(LiveSpaceImpl(data))
            }
            13 -> {
                val liveSpace = param as LiveSpace
                // Caching happens before forwarding, so the consumer already finds this space in
                // Spaces.
                Spaces.cache(liveSpace)
                consumer!!.accept(liveSpace)
            }
            14 -> {
                val error = param as CommandError
                consumer!!.accept(error)
            }
            15 -> {
                val error = param as CommandError
                consumer!!.accept(error)
            }
            16 -> {
                val e = param as CommandError
                consumer!!.accept(e)
            }
            17 -> {
                val error = param as CommandError
                consumer!!.accept(error)
            }
            18 -> {
                val error = param as CommandError
                consumer!!.accept(error)
            }
            19 -> {
                val error = param as CommandError
                // The log text reads Network.current() at the moment of failure, not when the
                // request was made.
                Timber.w("Failed fetching top feed IDs for the current Network: '" + Network.current()
                        .name + "}'")
                consumer!!.accept(error)
            }
            20 -> {
                val response = param as ListData<*>
                consumer!!.accept(response.items)
            }
            21 -> {
                Timber.w("Could not obtain bundle list: %s", (param as CommandError).message)
                // The error is only logged, and the consumer receives an empty ArrayList, the same
                // shape as a successful bundle list.
                consumer!!.accept(ArrayList<Any>())
            }
            22 -> {
                Timber.e("Failed to fetch the space: %s", (param as CommandError).message)
                consumer!!.accept(param)
            }
            23 -> {
                val commandError = param as CommandError
                // The dialog is closed before the consumer runs, and the consumer gets false
                // instead of the error.
                LoadingDialog.close()
                consumer!!.accept(false)
            }
            24 -> {
                Timber.e("Could not refresh user data: %s", (param as CommandError).message)
                // A refresh failure reaches the consumer as false, not as the CommandError.
                MNCallback.safeInvoke(consumer, false)
            }
            25 -> {
                Timber.d(
                        "Unable to retrieve customer data, returning empty instead: %s",
                        (param as CommandError).message
                )
                // A failure is turned into a new, empty CustomerData, so the consumer cannot tell
                // it apart from a real empty result.
                MNCallback.safeInvoke(consumer, CustomerData())
            }
            26 -> {
                Timber.d("Could not fetch full bundle: %s", (param as CommandError).message)
                MNCallback.safeInvoke(consumer, param)
            }
            27 -> {
                Timber.d("Could not fetch tax data: %s", (param as CommandError).message)
                MNCallback.safeInvoke(consumer, param)
            }
            28 -> {
                Gifs.onGifDataLoaded(consumer, param as TenorGifData)
            }
            else -> {
                // Covers every index other than 0 to 28, negative ones included, and expects a
                // CommandError.
                Gifs.onGifDataFailed(consumer, param as CommandError)
            }
        }
    }
}
