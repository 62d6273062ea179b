/*
 * Chain step that requests an upload grant for the given partner, entry and file name through
 * NetworkPresenter. On success, UploadStepConsumer kind 1 stores the returned grant in the shared
 * uploadGrant reference, which later steps read, and then runs t. Errors go to u.
 */
package upload

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class KalturaUploadGrantConsumer(
    private val subscriptionHandler: SubscriptionHandler,
    private val partnerId: Long,
    private val entryId: Long,
    private val fileName: String,
    private val uploadGrant: Ref.ObjectRef<KalturaGrantData>
) : MNBiConsumer<MNAction, MNConsumer<CommandError>>, Serializable {

    override fun accept(t: MNAction, u: MNConsumer<CommandError>) =
        NetworkPresenter.getKalturaUploadGrant(
            subscriptionHandler,
            partnerId,
            entryId,
            fileName,
            UploadStepConsumer(uploadGrant, t, 1),
            u
        )
}
