package com.syrino.android.data.json

import android.net.Uri
import com.google.gson.annotations.SerializedName
import com.syrino.android.features.media.data.json.ChunkData
import java.io.Serializable

/** The backend's grant for a Kaltura video upload: where and with which session the file is sent in chunks. */
class KalturaGrantData : Serializable
{
    /** The upload token's id; set once the upload has been started. */
    @SerializedName("upload_id")
    var uploadId: String = ""

    /** The upload server's address the chunks go to. */
    @SerializedName("upload_url")
    var uploadUrl: String = ""

    /** The upload session (Kaltura's "ks") the grant opened. */
    @SerializedName("kaltura_session")
    var kalturaSession: String = ""

    /** The most bytes one chunk carries. */
    @SerializedName("chunk_size")
    var chunkSize: Long = 0

    /** The size of the file being sent; set by [planChunks]. */
    var fileSize: Long = 0

    /** The chunks the file is sent in, in order; set by [planChunks]. */
    var chunks: List<ChunkData> = emptyList()

    /** How many bytes of the file the upload server has taken so far. */
    @Transient
    var bytesUploaded: Long = 0

    /** Splits a file of [size] bytes into chunks of [chunkSize]; their sizes are filled in as they are sent. */
    fun planChunks(size: Long)
    {
        fileSize = size
        val count = if (chunkSize > 0 && size > 0) ((size + chunkSize - 1) / chunkSize).toInt() else 0
        chunks = (0 until count).map { ChunkData(it, it * chunkSize, it == count - 1) }
    }

    /** The address [chunk] is sent to: the session, the upload (empty for the first chunk), its place and whether it is the last. */
    fun computeChunkedUploadUrl(chunk: ChunkData): String = Uri.parse(uploadUrl).buildUpon()
        .appendQueryParameter("ks", kalturaSession)
        .appendQueryParameter("upload_id", uploadId)
        .appendQueryParameter("resume_at", chunk.offset.toString())
        .appendQueryParameter("final", chunk.isLast.toString())
        .build().toString()

    /** The percent of [bytesTotal] uploaded so far. */
    fun computeOverallProgress(bytesTotal: Long): Int =
        if (bytesTotal <= 0) 0 else (bytesUploaded * 100 / bytesTotal).toInt().coerceIn(0, 100)
}
