package app.flexhandlers

import app.dispatch.CapturedConsumer
import app.dispatch2.MultiCallbackConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Hands a flex space list's page, or its failure, to the consumer that asked for it. */
class FlexSpaceFailureHandler : Serializable {
    /** Fetches page [page] of [fragment]'s collection's spaces: [target] gets its items (CapturedConsumer 17), none on a failure (MultiCallbackConsumer 2). */
    fun fetchPage(fragment: FlexSpaceCollectionFragment, page: Int, perPage: Int, target: MNConsumer<*>) =
        NetworkPresenter.getFlexSpaceCollectionSpaces(fragment, fragment.collectionId, page, perPage,
            CapturedConsumer(this, target, 17), MultiCallbackConsumer(this, target, 2, fragment))

    companion object {
        /** The page [response] came: [target] gets its items. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun onListLoaded(handler: FlexSpaceFailureHandler, target: MNConsumer<*>, response: ListData<*>) {
            (target as MNConsumer<Any?>).accept(response.items)
        }

        /** The page failed: [fragment] stops refreshing, the error is shown and [target] gets no items. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun handleFailure(handler: FlexSpaceFailureHandler, target: MNConsumer<*>, fragment: FlexSpaceCollectionFragment, error: CommandError) {
            fragment.recyclerComponent.toggleRecyclerRefreshing(false)
            DialogUtil.showError(error)
            (target as MNConsumer<Any?>).accept(emptyList<Any>())
        }
    }
}
