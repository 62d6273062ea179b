/*
 * Uploads one chunk of a local file. The chunk's bytes are read from the file's content URI and
 * wrapped in a progress-reporting body. That body is posted to the upload URL. Progress reaches
 * the main thread as a byte position in the whole file. A read or upload failure goes through
 * CallbackDispatcher to onFailure, then to onError. A success goes through ResultDispatcher to
 * onUploaded.
 */
package upload

import android.os.Handler
import android.os.Looper
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.network.body.ProgressRequestBody
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.features.media.UploadRunnable
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.data.json.ChunkData
import com.syrino.android.presenters.utils.SubscriptionHandler
import dispatch.ResultDispatcher
import java.io.IOException
import java.io.Serializable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import progress.ChunkProgressCallback
import timber.log.Timber

/**
 * Sends one chunk of [fileInfo] to [uploadUrl], reporting its bytes to [onProgress]. The upload
 * server's answer goes to [onUploaded]; a failure to [onFailure] and then [onError].
 */
class ChunkFileUpload(
    private val fileInfo: LocalFileInfo,
    private val onProgress: ChunkProgressCallback,
    private val chunk: ChunkData,
    private val onFailure: MNConsumer<CommandError>,
    private val subscriptionHandler: SubscriptionHandler,
    private val uploadUrl: String,
    private val onUploaded: UploadStepConsumer,
    private val onError: MNConsumer<CommandError>
) : MNAction, Serializable
{
    override fun runThrows()
    {
        // Both outcomes share this action, so the chunk's end is logged however it finishes.
        val ended = UploadRunnable(MNAction { Timber.d("Chunk %d of %s ended", chunk.index, fileInfo.filename) })
        val fail = MNConsumer<CommandError> { error ->
            CallbackDispatcher(ended, onFailure, 0).accept(error)
            onError.accept(error)
        }
        // A failed read never reaches the network. It becomes a no-response CommandError sent down
        // the failure path.
        val bytes = try { readChunk() } catch (e: IOException) { return fail.accept(CommandError(CommandError.STATUS_NO_RESPONSE, e.message)) }
        val main = Handler(Looper.getMainLooper())
        // Turns the body's percent into a file position, posted to the main looper. For example,
        // offset 1000, 500 bytes and 40% give 1000 + 500 * 40 / 100 = 1200.
        val body = ProgressRequestBody(bytes.toRequestBody("application/octet-stream".toMediaType()), MNConsumer { percent ->
            main.post { onProgress.accept(chunk.offset + bytes.size * percent / 100L) }
        })
        CommandExecutor.upload<KalturaUploadData>(subscriptionHandler, uploadUrl, body, KalturaUploadData::class.java,
            { ResultDispatcher(ended, onUploaded, UPLOADED).accept(it) }, { fail.accept(it) })
    }

    private fun readChunk(): ByteArray
    {
        val input = MBApplication.instance.contentResolver.openInputStream(fileInfo.uri) ?: throw IOException("Can't read ${fileInfo.uri}")
        return input.use {
            var skipped = 0L
            // skip may return fewer bytes than asked, so it loops. A zero or negative result means
            // the stream ended before the chunk's offset.
            while (skipped < chunk.offset) skipped += it.skip(chunk.offset - skipped).takeIf { n -> n > 0 } ?: throw IOException("The file got shorter")
            val buffer = ByteArray(chunk.size.toInt())
            var read = 0
            // read may fill the buffer in parts, so it loops. A -1 before the buffer is full means
            // the file is shorter than offset plus size.
            while (read < buffer.size) read += it.read(buffer, read, buffer.size - read).takeIf { n -> n >= 0 } ?: throw IOException("The file got shorter")
            buffer
        }
    }

    private companion object
    {
        /** ResultDispatcher's case for a finished upload (any case past its others). */
        const val UPLOADED = 100
    }
}
