/*
 * Drives a chunked file upload as steps of a ChainedExecutor. In accept, p1 is the action to run
 * on success and p2 is the error consumer. A kind 0 instance reads the chunk list from the shared
 * grant reference and builds one kind 1 instance per chunk, reusing its own handler, file, grant
 * and byte total. A kind 1 instance holds its ChunkData, computes that chunk's upload URL from the
 * grant, and starts the upload through the file size check. UploadStepConsumer kind 2 then writes
 * the returned id back into the same grant.
 */
package upload

import callbacks.ForwardingCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.data.json.ChunkData
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import kotlin.jvm.internal.Ref
import progress.ChunkProgressCallback
import timber.log.Timber

// Kind 0 splits the granted upload into one task per chunk; kind 1 uploads a single chunk after validating the file size.
@Suppress("UNCHECKED_CAST")
class ChunkUploadConsumer : MNBiConsumer<MNAction, MNConsumer<CommandError>>, Serializable {
    constructor(
        uploadGrant: Ref.ObjectRef<KalturaGrantData>,
        onFailure: MNConsumer<CommandError>,
        subscriptionHandler: SubscriptionHandler,
        fileInfo: LocalFileInfo,
        onComplete: MNConsumer<CommandError>,
        dataBuffer: MNConsumer<CommandError>,
        bytesTotal: Long
    ) {
        kind = 0
        this.uploadGrant = uploadGrant
        this.onFailure = onFailure
        this.subscriptionHandler = subscriptionHandler
        this.fileInfo = fileInfo
        this.onComplete = onComplete
        this.dataBuffer = dataBuffer
        this.bytesTotal = bytesTotal
    }

    /**
     * Fixed by the constructor used: 0 for the first constructor, where dataBuffer is a consumer,
     * and 1 for the second, where dataBuffer is a ChunkData.
     */
    private val kind: Int
    private val subscriptionHandler: SubscriptionHandler
    private val fileInfo: LocalFileInfo
    private val uploadGrant: Ref.ObjectRef<KalturaGrantData>
    private val onFailure: MNConsumer<CommandError>
    private val onComplete: MNConsumer<CommandError>
    private val bytesTotal: Long
    /**
     * Holds a different type per kind: an MNConsumer<CommandError> for kind 0 and the chunk's
     * ChunkData for kind 1. accept casts it back according to kind.
     */
    private val dataBuffer: Any?

    override fun accept(p1: MNAction, p2: MNConsumer<CommandError>) {
        when (kind) {
            0 -> {
                // An empty chunk list fails at once with a generic error through onFailure, and no
                // chunk task is created.
                if (uploadGrant.element.chunks.isEmpty()) {
                    onFailure.accept(CommandError.genericError())
                } else {
                    // Tasks are added in chunk list order. The chain then runs with p1 as its
                    // completion action and onFailure for errors.
                    ChainedExecutor().apply {
                        uploadGrant.element.chunks.forEach { chunk ->
                            chunk.updateSizeWhenEmpty(uploadGrant.element)
                            // Each child gets this instance's onComplete in its onFailure slot and
                            // this instance's dataBuffer in its onComplete slot. The chunk's size
                            // is read for the task description after updateSizeWhenEmpty has been
                            // called with the grant.
                            addTask(
                                ChainedExecutor.ChainedTask(
                                    "Uploading chunk index ${chunk.index} with size ${chunk.size}",
                                    true,
                                    ChunkUploadConsumer(
                                        subscriptionHandler,
                                        fileInfo,
                                        chunk,
                                        uploadGrant,
                                        onComplete,
                                        dataBuffer as MNConsumer<CommandError>,
                                        bytesTotal
                                    )
                                )
                            )
                        }
                    }.execute(
                        p1,
                        onFailure
                    )
                }
            }
            else -> {
                // In kind 1, dataBuffer holds the ChunkData given to the second constructor.
                val chunk = dataBuffer as ChunkData
                val uploadUrl = uploadGrant.element.computeChunkedUploadUrl(chunk)
                // Kind 2 stores the uploaded id into the shared grant and then runs p1, so the
                // grant carries this chunk's upload id when the next task starts.
                val onUploaded = UploadStepConsumer(uploadGrant, p1, 2)
                // Progress is reported against bytesTotal for the whole file, using the same grant
                // reference and this instance's onComplete.
                val onProgress = ChunkProgressCallback(onComplete, uploadGrant, bytesTotal, 2)
                Timber.d("Starting %s File Upload: %s", fileInfo.mediaType, fileInfo.filename)
                // ChunkFileUpload receives both onFailure and p2. The size check receives it
                // alongside a ForwardingCallback that wraps p2.
                AssetHandler.validateFileSize(
                    fileInfo.uri,
                    ChunkFileUpload(
                        fileInfo,
                        onProgress,
                        chunk,
                        onFailure,
                        subscriptionHandler,
                        uploadUrl,
                        onUploaded,
                        p2
                    ),
                    ForwardingCallback(15, p2),
                    true
                )
            }
        }
    }

    constructor(
        options: SubscriptionHandler,
        current: LocalFileInfo,
        dataBuffer: ChunkData,
        uploadGrant: Ref.ObjectRef<KalturaGrantData>,
        onFailure: MNConsumer<CommandError>,
        onComplete: MNConsumer<CommandError>,
        bytesTotal: Long
    ) {
        // Per-chunk constructor: options becomes subscriptionHandler, current becomes fileInfo,
        // and the ChunkData is kept in dataBuffer.
        kind = 1
        this.subscriptionHandler = options
        this.fileInfo = current
        this.uploadGrant = uploadGrant
        this.onFailure = onFailure
        this.onComplete = onComplete
        this.bytesTotal = bytesTotal
        this.dataBuffer = dataBuffer
    }
}
