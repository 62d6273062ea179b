/*
 * Turns command results and failures into the values a waiting consumer expects, picking the
 * conversion from an integer kind fixed at construction. acceptThrows casts the incoming value to
 * the type that kind expects and may first close the loading dialog, log a warning, reset the
 * deep-link state or update the current user's flex-space flags. It then hands the converted value
 * to the stored callback. Some failure kinds forward the CommandError, while others substitute an
 * empty string or empty list so the consumer still receives a value.
 */
package garrenex

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MaintenanceMessageData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog

import timber.log.Timber

import java.io.Serializable
import java.util.ArrayList

/**
 * Forwards a command result to [callback]; [kind] selects how the result is handled.
 */
class CallbackRouter(
    val kind: Int,
    val callback: MNConsumer<Any?>?
) : MNConsumer<Any?>, Serializable {

    /**
     * Each branch casts t to the type its kind expects, so a value of the wrong type throws
     * ClassCastException before the callback runs. Branches that call cb!! need a non-null
     * callback, while kinds 1 to 3 and the fallback call MNCallback.safeInvoke instead.
     */
    override fun acceptThrows(t: Any?) {
        val cb = callback
        when (kind) {
            0 -> {
                // This cast is nullable, so a null result passes through and reaches the callback
                // after the loading dialog closes.
                val error = t as CommandError?
                LoadingDialog.close()
                cb!!.accept(error)
            }
            1 -> {
                val error = t as CommandError
                // The failure is logged and the deep-link manager is set back to READY before the
                // callback receives the error wrapped as an endpoint result.
                Timber.e("Deep Link Endpoint Failed: ${error.message}")
                DeepLinkManager.setState(DeepLinkState.READY)
                MNCallback.safeInvoke(cb, DeepLinkResult.endpointError(error))
            }
            2 -> {
                val error = t as CommandError
                LoadingDialog.close()
                MNCallback.safeInvoke(cb, error)
            }
            3 -> {
                val error = t as CommandError
                LoadingDialog.close()
                MNCallback.safeInvoke(cb, error)
            }
            4 -> cb!!.accept((t as AiChatTextData).text)
            5 -> cb!!.accept(t as ListData<*>)
            6 -> cb!!.accept((t as AiChatTextData).text)
            7 -> {
                val items = (t as ListData<*>).items
                // An empty list yields a new default ConversationData rather than null; otherwise
                // only the first item is delivered, so three conversations give just the first.
                cb!!.accept(if (items.isEmpty()) ConversationData() else items[0] as ConversationData)
            }
            8 -> cb!!.accept(t as ListData<*>)
            9 -> cb!!.accept(t as ListData<*>)
            10 -> cb!!.accept((t as MaintenanceMessageData).message)
            11 -> {
                // The cast only checks that the failure is a CommandError; the consumer gets an
                // empty string instead of the error.
                t as CommandError
                cb!!.accept(String.empty())
            }
            12 -> cb!!.accept((t as ListData<*>).items)
            13 -> cb!!.accept((t as ListData<*>).items)
            14 -> {
                val data = t as SearchResultData
                // For a flex space, the current user's host, moderator and member flags for that
                // space id are set from the result before the space is cached and delivered.
                if (data.isFlexSpace) {
                    val flexSpaceData = data.flexSpace
                    User.current().toggleFlexSpaceHost(flexSpaceData.id, flexSpaceData.isHost)
                    User.current().toggleFlexSpaceModerator(flexSpaceData.id, flexSpaceData.isModerator)
                    User.current().toggleFlexSpaceMember(flexSpaceData.id, flexSpaceData.isMember)
                }
                cb!!.accept(Spaces.cache(data.toSpace()))
            }
            15 -> {
                // The list cast is unchecked, so element types are only checked when map passes
                // each element to the FeedCard factory.
                val items = (t as ListData<*>).items as List<FeedData>
                cb!!.accept(items.map { FeedCard.createFromFeedData(it) })
            }
            16 -> {
                val items = (t as ListData<*>).items as List<FeedData>
                cb!!.accept(items.map { FeedCard.createFromFeedData(it) })
            }
            17 -> {
                val items = (t as ListData<*>).items as List<SearchResultData>
                cb!!.accept(items.map { FeedCard.createFromSearchResultData(it) })
            }
            18 -> {
                val items = (t as ListData<*>).items as List<PostData>
                cb!!.accept(items.map { FeedCard.createFromPostData(it) })
            }
            19 -> {
                val items = (t as ListData<*>).items as List<SearchResultData>
                // Each search result becomes a mention built from its user, keeping the list's
                // order and size.
                cb!!.accept(items.map { MemberMention(it.user) })
            }
            20 -> cb!!.accept(t as PriceModel)
            21 -> cb!!.accept(t as LegacyButtonModel)
            22 -> cb!!.accept((t as ListData<*>).items)
            23 -> {
                // As with kinds 24 and 26, the failed lookup is logged as a warning and replaced
                // by an empty list, so the consumer still gets a result.
                Timber.w("Could not obtain hosts list: %s", (t as CommandError).message)
                cb!!.accept(ArrayList<Any>())
            }
            24 -> {
                Timber.w("Could not obtain bundle list: ${(t as CommandError).message}")
                cb!!.accept(ArrayList<Any>())
            }
            25 -> cb!!.accept((t as ListData<*>).items)
            26 -> {
                Timber.w("Could not obtain bundle members list: %s", (t as CommandError).message)
                cb!!.accept(ArrayList<Any>())
            }
            27 -> cb!!.accept(t as ListData<*>)
            // The error reaches the callback unchanged and the loading dialog is left as it is.
            28 -> cb!!.accept(t as CommandError)
            else -> MNCallback.safeInvoke(cb, t as BadgeGutterModel)
        }
    }
}
