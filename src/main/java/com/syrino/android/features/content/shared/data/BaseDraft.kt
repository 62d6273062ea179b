package com.syrino.android.features.content.shared.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.features.media.data.FileInfo
import kotlinx.coroutines.flow.MutableStateFlow
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.ChainedExecutor
import kotlin.jvm.internal.Ref
import android.util.Base64
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import upload.CallbackDispatcher
import actions2.ActionDispatcher
import app.composer.callbacks.VideoAttachmentAction
import upload.ChunkUploadConsumer
import upload.KalturaStoreUploadConsumer
import upload.KalturaUploadGrantConsumer
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.features.media.attachments.Attachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.data.AssetData
import java.io.Serializable

/**
 * Something being written (a post, a poll, a message...) and the files uploaded for it: images,
 * videos and the thumbnail of a video.
 */
abstract class BaseDraft : Serializable {

    /** Replaces the draft's text with [text]. */
    abstract fun updateContent(text: String)

    /** The files uploaded for the draft, oldest first. */
    val uploadedAssets: MutableList<AssetData> = mutableListOf()

    /** The video already on the post being edited, or null. */
    var existingVideoAsset: AssetData? = null

    /** Whether captions are shown on the draft's video. */
    var isCaptionsEnabled: Boolean = false

    /** The address of the GIF picked for the draft, or null. */
    var gifUrl: String? = null

    /** Runs after the draft's files changed, so the composer can show them. */
    var onAssetChange: MNAction? = null

    val hasUploadedImageAsset: Boolean
        get() = uploadedAssets.any { it.isImage }

    val hasUploadedVideoAsset: Boolean
        get() = uploadedAssets.any { it.isVideo }

    val hasAnyVideo: Boolean
        get() = hasUploadedVideoAsset || existingVideoAsset != null

    /** The last uploaded video; check [hasUploadedVideoAsset] first. */
    val attachedVideoAsset: AssetData
        get() = uploadedAssets.lastOrNull { it.isVideo } ?: throw IllegalStateException("The draft has no uploaded video")

    /** The video of the post being edited; check [existingVideoAsset] first. */
    val existingVideo: AssetData
        get() = existingVideoAsset ?: throw IllegalStateException("The draft has no existing video")

    /** The file uploaded last; the draft must have one. */
    fun newAsset(): AssetData =
        uploadedAssets.lastOrNull() ?: throw IllegalStateException("The draft has no uploaded file")

    /** The video uploaded for the draft (its stored entry), or null. */
    var videoAsset: VideoAssetData? = null

    /** The file picked and being uploaded; [FileInfo.empty] when none. */
    var pendingFile: FileInfo = FileInfo.empty

    /** Whether the file being uploaded is a video. */
    val hasPendingVideoAsset: Boolean
        get() = pendingFile.mediaType == "video"

    /** The link attached to the draft; empty when none. */
    var embeddedLink: EmbeddedLinkData = EmbeddedLinkData()

    /** The file (not a video) uploaded for the draft, or null. */
    var asset: com.syrino.android.data.json.AssetData? = null

    /** [isDirty] as the composer watches it. */
    val _isDirtyFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Whether the draft holds something worth posting. */
    open fun isDirty(): Boolean = _isDirtyFlow.value

    /** Whether the draft holds something worth posting, as its subclass last worked out. */
    @get:JvmName("hasContentToPost")
    var isDirty: Boolean = false
        protected set

    /** True while a video is being uploaded. */
    var isUploading: Boolean = false

    /** Takes the running upload's progress in percent. */
    var onUploadProgress: MNConsumer<Int>? = null

    /**
     * Uploads the video [file]: an upload grant from the backend, the file in chunks to the upload
     * server, then the upload stored as a video entry that becomes [videoAsset] (upload.CallbackDispatcher 5);
     * [onAttached] runs then. A failure says the video could not be uploaded (CallbackDispatcher 6), shows
     * its message and goes to [onError].
     */
    @Suppress("UNCHECKED_CAST")
    fun attachAsset(handler: SubscriptionHandler?, onAttached: MNAction, onError: MNConsumer<in CommandError>, file: LocalFileInfo) {
        val owner = handler ?: FragmentNavigator.subscriptionHandler
        val grant = Ref.ObjectRef<KalturaGrantData>()
        val stored = Ref.ObjectRef<VideoAssetData>()
        val size = AssetHandler.fileSize(file.uri)
        val progress = MNConsumer<Int> { onUploadProgress?.accept(it) }
        val failed = CallbackDispatcher(this, MNConsumer<CommandError> { error ->
            ToastUtil.showError(error)
            onError.accept(error)
        }, 6) as MNConsumer<CommandError>
        pendingFile = LocalFileInfo(file.uri, file.mimeType?.takeIf { it.startsWith("video/") } ?: "video/*", file.fileName, file.size)
        isUploading = true
        progress.accept(0)
        ChainedExecutor()
            .addTask(ChainedExecutor.ChainedTask("Upload grant", true, KalturaUploadGrantConsumer(owner, KALTURA_PARTNER_ID, 0, file.filename, grant)))
            .addTask(ChainedExecutor.ChainedTask("Plan chunks", true, MNBiConsumer<MNAction, MNConsumer<CommandError>> { next, _ ->
                grant.element.planChunks(size)
                next.run()
            }))
            .addTask(ChainedExecutor.ChainedTask("Upload chunks", true, ChunkUploadConsumer(grant, failed, owner, file,
                MNConsumer { progress.accept(0) }, progress as MNConsumer<CommandError>, size)))
            .addTask(ChainedExecutor.ChainedTask("Store upload", true, KalturaStoreUploadConsumer(owner, KALTURA_PARTNER_ID, grant, file.filename, stored)))
            .execute(MNAction {
                CallbackDispatcher(this, MNAction {
                    // The video keeps the draft's captions choice, which a quick post takes back from it (ActionDispatcher
                    // 28); the composer's progress reaches 100 (6) before [onAttached] runs.
                    uploadedAssets.add(AssetData(stored.element.id, stored.element.url, file.filename, "video/*").also { it.isCaptionsEnabled = isCaptionsEnabled })
                    val composer = (onAttached as? VideoAttachmentAction)?.composer
                    val attached = if (composer != null) ActionDispatcher(composer.model, onAttached, 6) else onAttached
                    if (this is DraftQuickPost) ActionDispatcher(this, attached, 28).run() else attached.run()
                }, 5).accept(stored.element)
            }, failed)
    }

    /**
     * Uploads [file] (an image or another file, not a video) to the backend: it becomes [asset] and the
     * newest of [uploadedAssets] (upload.CallbackDispatcher 5), then [onUploaded] runs. A failure goes to
     * [onError] (CallbackDispatcher 6).
     */
    fun uploadFile(handler: SubscriptionHandler?, file: LocalFileInfo, onUploaded: MNAction, onError: MNConsumer<in CommandError>) {
        val bytes = try {
            MBApplication.instance.contentResolver.openInputStream(file.uri)?.use { it.readBytes() }
        } catch (e: java.io.IOException) { null }
            ?: return onError.accept(CommandError(CommandError.STATUS_NO_RESPONSE, "Can't read ${file.filename}"))
        val mimeType = file.mimeType ?: java.net.URLConnection.guessContentTypeFromName(file.filename)
        pendingFile = file
        isUploading = true
        NetworkPresenter.uploadAsset(handler, Base64.encodeToString(bytes, Base64.NO_WRAP), CallbackDispatcher(this, MNAction {
            uploadedAssets.add(AssetData(asset!!.id, asset!!.url, file.filename, mimeType))
            onUploaded.run()
        }, 5), CallbackDispatcher(this, onError, 6))
    }

    private companion object {
        /** The app's account with the video host. */
        const val KALTURA_PARTNER_ID = 1L
    }

    fun notifyAssetChange() {
        onAssetChange?.run()
    }

    /** The attachment to preview for the draft: its video, else its last image, else its GIF, else null. */
    open fun toAttachment(): Attachment? {
        val video = uploadedAssets.lastOrNull { it.isVideo } ?: existingVideoAsset
        if (video != null) return VideoAttachment(video.assetUrl)
        val image = uploadedAssets.lastOrNull { it.isImage } ?: return gifUrl?.let { ImageAttachment(it) }
        return ImageAttachment(image.assetUrl)
    }
}
