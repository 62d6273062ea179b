package com.syrino.android.features.media.data.json

import com.syrino.android.data.json.KalturaGrantData
import java.io.Serializable

/** One part of a file sent in a chunked upload: its place in the file and how many bytes it carries. */
class ChunkData(val index: Int, val offset: Long, val isLast: Boolean) : Serializable
{
    /** The chunk's bytes; 0 until [updateSizeWhenEmpty] sets it. */
    var size: Long = 0

    /** Sets [size] from the grant when not set: a full chunk, or what is left of the file for the last. */
    fun updateSizeWhenEmpty(grant: KalturaGrantData)
    {
        if (size == 0L) size = minOf(grant.chunkSize, grant.fileSize - offset)
    }
}
