package com.syrino.android.features.media.attachments.file

import com.syrino.android.features.media.attachments.Attachment
import com.syrino.android.features.media.data.AssetData

/** A document attached to a post or message: the stored file [assetId] at [url], named [fileName]. */
class FileAttachment @JvmOverloads constructor(
    val assetId: Long,
    val url: String,
    val fileName: String,
    val mimeType: String? = null,
    /** The file's size in bytes, -1 when unknown. */
    val size: Long = -1L,
) : Attachment() {

    companion object {
        /** The stored file behind [attachment], e.g. to download it. */
        @JvmStatic
        fun asAssetData(attachment: FileAttachment): AssetData =
            AssetData(attachment.assetId, attachment.url, attachment.fileName, attachment.mimeType)
    }
}
