package com.syrino.android.features.content.shared.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.data.json.LinkPreviewData
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard

/**
 * A post being written: its type and the space it goes to. [editingCard] is the card of the post
 * being edited, or null for a new post.
 */
open class DraftPost<T : PostCard>(
    var postType: String,
    var owningSpaceTag: Tag?,
    val editingCard: T? = null,
) : BaseDraft() {

    /** The space the post goes to: the one chosen, else the edited post's space. */
    /** The "@" query the mention suggestions were fetched for. */
    var suggestionsQuery: String? = null

    val owningSpaceTagWithFallback: Tag
        get() = owningSpaceTag ?: editingCard?.owningSpaceTag
            ?: throw IllegalStateException("A draft needs a space or a post being edited")

    /** The body text, mentions written as their anchors. */
    var content: String = ""
        private set

    override fun isDirty(): Boolean = isDirty

    /** Whether a "?" was put at the end of the body (polls and questions). */
    var hasAddedQuestionMark: Boolean = false

    /** Whether the body's link got its preview. */
    var hasResolvedLink: Boolean = false

    /** The preview of the body's link, once resolved. */
    var linkPreview: LinkPreviewData? = null

    /** The upload progress of the draft's attachment, in percent. */
    var uploadAssetProgressPercentage: Int = 0

    /** The first link in the body, or null. */
    val link: String?
        get() = Regex("""https?://\S+""").find(content)?.value

    /** Whether the body has a link whose preview is not there yet. */
    val hasPendingLink: Boolean
        get() = link != null && !hasResolvedLink

    override fun updateContent(text: String) {
        content = text
        refreshDirtyState()
    }

    /** The file or image picked for the post, not yet uploaded; a new pick replaces it. */
    var localAttachment: LocalFileInfo? = null

    /**
     * Runs [onProceed] to pick an attachment of [type] (the pick replaces the current one), or
     * [onCancel] when the draft is a post being edited that keeps its video.
     */
    fun checkAttachmentAssociatedToDraft(type: Int, onCancel: MNAction, onProceed: MNAction) {
        if (existingVideoAsset == null) onProceed.run() else onCancel.run()
    }

    /** What the backend's createPost takes for the draft. */
    open fun toParams(): MutableMap<String, Any?> = mutableMapOf("space_id" to owningSpaceTagWithFallback.id,
        "post_type" to postType, "content" to content, "captions_enabled" to isCaptionsEnabled,
        "asset_ids" to uploadedAssets.filter { !it.isVideo }.map { it.id }, "link" to linkPreview?.url,
        "video_entry_id" to videoAsset?.kalturaEntryId, "video_thumbnail_id" to uploadedAssets.lastOrNull { it.isVideo }?.thumbnailId,
        "gif_url" to gifUrl)

    open fun refreshDirtyState() {
        isDirty = content.isNotBlank() || uploadedAssets.isNotEmpty()
    }
}
