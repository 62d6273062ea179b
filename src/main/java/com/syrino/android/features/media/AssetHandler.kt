package com.syrino.android.features.media

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.media.data.AssetData
import android.text.format.Formatter
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.CommandError
import timber.log.Timber

/** Saves backend files (attachments) to the device and checks files before they are uploaded. */
object AssetHandler {

    /**
     * Runs [onValid] when the file at [uri] may be uploaded, else hands [onTooLarge] the refusal
     * with its message. Only videos ([isVideo]) have a size limit, the configuration's.
     */
    @JvmStatic
    fun validateFileSize(uri: Uri, onValid: MNAction, onTooLarge: MNConsumer<in CommandError>, isVideo: Boolean) {
        val context = MBApplication.instance
        val size = fileSize(uri)
        val max = AppConfig.getMaxVideoUploadBytes()
        if (isVideo && size > max) {
            onTooLarge.accept(CommandError(413, context.getString(R.string.video_too_large, Formatter.formatShortFileSize(context, max))))
        } else {
            onValid.run()
        }
    }

    /** The size in bytes of the file at [uri] (its descriptor's, else counted), or -1 when it can't be read. */
    @JvmStatic
    fun fileSize(uri: Uri): Long = try {
        val resolver = MBApplication.instance.contentResolver
        runCatching { resolver.openFileDescriptor(uri, "r")?.use { it.statSize } }.getOrNull()?.takeIf { it >= 0 }
            ?: resolver.openInputStream(uri)?.use { input ->
                val buffer = ByteArray(64 * 1024)
                var total = 0L
                while (true) { val n = input.read(buffer); if (n < 0) break; total += n }
                total
            } ?: -1L
    } catch (e: java.io.IOException) {
        Timber.w(e, "Can't read %s", uri)
        -1L
    }

    /**
     * Hands the download of [asset] to the system download manager, which saves it to the
     * Downloads folder and shows its progress in a notification.
     */
    @JvmStatic
    fun downloadFileInBackground(asset: com.syrino.android.data.json.AssetData) =
        downloadFileInBackground(AssetData(asset.id, asset.url))

    @JvmStatic
    fun downloadFileInBackground(asset: AssetData) {
        val context = MBApplication.instance
        val fileName = asset.fileName?.takeIf { it.isNotBlank() } ?: Uri.parse(asset.assetUrl).lastPathSegment ?: "download"
        val request = try {
            DownloadManager.Request(Uri.parse(asset.assetUrl))
                .setTitle(fileName)
                .setMimeType(asset.mimeType)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        } catch (e: IllegalArgumentException) {
            Timber.w(e, "Can't download %s", asset.assetUrl)
            return
        }
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
        if (downloadManager == null) {
            Timber.w("No download manager to download %s", asset.assetUrl)
            return
        }
        downloadManager.enqueue(request)
    }
}
