package progress

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.KalturaGrantData
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Takes the bytes of a chunked upload sent so far (from the file's start), keeps them on the
 * grant and hands [target] the upload's overall percent. [kind] 2 is the chunked video upload.
 */
@Suppress("UNCHECKED_CAST")
class ChunkProgressCallback(
    private val target: MNConsumer<*>,
    private val uploadGrant: Ref.ObjectRef<KalturaGrantData>,
    private val bytesTotal: Long,
    private val kind: Int
) : MNConsumer<Long>, Serializable
{
    override fun acceptThrows(bytesSent: Long)
    {
        uploadGrant.element.bytesUploaded = bytesSent
        (target as MNConsumer<Int>).accept(uploadGrant.element.computeOverallProgress(bytesTotal))
    }
}
