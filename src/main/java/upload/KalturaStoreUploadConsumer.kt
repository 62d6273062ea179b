/*
 * Chain step that asks NetworkPresenter to store a finished upload for the given partner and file
 * name. It reads the upload id, URL and session from the shared grant reference when accept runs,
 * not at construction, so earlier steps can fill the grant first. On success, UploadStepConsumer
 * kind 0 turns the result into a VideoAssetData in storeUpload and runs t. Errors go to u.
 */
package upload

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class KalturaStoreUploadConsumer(
    private val subscriptionHandler: SubscriptionHandler,
    private val partnerId: Long,
    private val uploadGrant: Ref.ObjectRef<KalturaGrantData>,
    private val fileName: String,
    private val storeUpload: Ref.ObjectRef<VideoAssetData>
) : MNBiConsumer<MNAction, MNConsumer<CommandError>>, Serializable {

    override fun accept(t: MNAction, u: MNConsumer<CommandError>) =
        NetworkPresenter.kalturaStoreUpload(
            subscriptionHandler,
            partnerId,
            uploadGrant.element.uploadId,
            uploadGrant.element.uploadUrl,
            uploadGrant.element.kalturaSession,
            fileName,
            UploadStepConsumer(storeUpload, t, 0),
            u
        )
}
