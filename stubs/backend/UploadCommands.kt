// Part of the backend stand-in (see BackendServer.kt), standing in for the media upload server the
// app sends videos to (Kaltura's upload API, which can't be had here): the backend grants an upload
// session, the app sends the file in chunks to the upload address (POST /upload/, the chunk's bytes
// as the body), and storing the finished upload makes a video entry of the bytes received.
package backend

import com.google.gson.JsonObject
import java.util.UUID

class UploadData
{
    /** The most bytes a video may have, sent to the app in its configuration. */
    var maxVideoBytes: Long = 512L * 1024 * 1024
    /** The size of the chunks the app is told to send. */
    var chunkSize: Long = 1024L * 1024
    /** Upload sessions granted (by session key) to the id of their user. */
    @Transient var sessions = HashMap<String, Long>()
    /** Uploads under way or finished, by upload id. */
    @Transient var uploads = HashMap<String, Upload>()
    /** Stored video entries, by entry id. */
    @Transient var entries = LinkedHashMap<String, Entry>()

    class Upload(val session: String) { var bytes = ByteArray(0); var finished = false }
    class Entry(val userId: Long, val fileName: String, val bytes: ByteArray)
}

/** "getKalturaUploadGrant" opens an upload session; "kalturaStoreUpload" stores a finished upload as a video entry. */
fun BackendStore.uploadCommand(command: String, params: JsonObject, token: String?, baseUrl: String): BackendStore.Answer? = when (command)
{
    "getKalturaUploadGrant" ->
    {
        val user = signedIn(token)
        val session = UUID.randomUUID().toString()
        upload.sessions[session] = user.id
        BackendStore.Answer(200, mapOf("upload_id" to "", "upload_url" to baseUrl + "upload/",
            "kaltura_session" to session, "chunk_size" to upload.chunkSize))
    }
    "kalturaStoreUpload" ->
    {
        val user = signedIn(token)
        val session = string(params, "kaltura_session")
        val started = upload.uploads[string(params, "upload_id")]
        if (upload.sessions[session] != user.id || started?.session != session) throw CommandFailure(403, "Unknown upload")
        if (!started.finished) throw CommandFailure(409, "The upload is not finished")
        val id = "0_${upload.entries.size + 1}"
        upload.entries[id] = UploadData.Entry(user.id, string(params, "file_name"), started.bytes)
        BackendStore.Answer(200, mapOf("id" to id))
    }
    else -> null
}

/**
 * One chunk sent to the upload address: query ks (the session), upload_id (empty for the first
 * chunk, which starts the upload), resume_at (where the chunk goes; chunks come in order) and final.
 */
fun BackendStore.receiveChunk(query: Map<String, String>, bytes: ByteArray): BackendStore.Answer = synchronized(this)
{
    val session = query["ks"].orEmpty()
    if (session !in upload.sessions) throw CommandFailure(403, "Unknown upload session")
    val id = query["upload_id"].orEmpty().ifEmpty { UUID.randomUUID().toString().also { upload.uploads[it] = UploadData.Upload(session) } }
    val started = upload.uploads[id]?.takeIf { it.session == session } ?: throw CommandFailure(404, "Unknown upload")
    if (started.finished || query["resume_at"]?.toLongOrNull() != started.bytes.size.toLong()) throw CommandFailure(409, "Chunk out of order")
    started.bytes += bytes
    started.finished = query["final"] == "true"
    BackendStore.Answer(200, mapOf("id" to id))
}
