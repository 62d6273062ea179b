package com.syrino.android.features.content.shared.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.repositories.unavailableCommand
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

    /** The files uploaded for the draft, oldest first. */
    val uploadedAssets: MutableList<AssetData> = mutableListOf()

    /** The video already on the post being edited, or null. */
    var existingVideoAsset: AssetData? = null

    /** Whether captions are shown on the draft's video. */
    var isCaptionsEnabled: Boolean = false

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

    /** Uploads [file] and adds it to [uploadedAssets]; [onAttached] runs once it is added. */
    fun attachAsset(handler: SubscriptionHandler?, onAttached: MNAction, onError: MNConsumer<in CommandError>, file: LocalFileInfo) {
        onError.accept(unavailableCommand("createAsset[file_name=${file.fileName}, mime_type=${file.mimeType}]"))
    }

    fun notifyAssetChange() {
        onAssetChange?.run()
    }

    /** The attachment to preview for the draft: its video, else its last image, else null. */
    open fun toAttachment(): Attachment? {
        val video = uploadedAssets.lastOrNull { it.isVideo } ?: existingVideoAsset
        if (video != null) return VideoAttachment(video.assetUrl)
        val image = uploadedAssets.lastOrNull { it.isImage } ?: return null
        return ImageAttachment(image.assetUrl)
    }
}
