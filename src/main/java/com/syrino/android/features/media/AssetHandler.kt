package com.syrino.android.features.media

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.media.data.AssetData
import timber.log.Timber

/** Saves backend files (attachments) to the device. */
object AssetHandler {

    /**
     * Hands the download of [asset] to the system download manager, which saves it to the
     * Downloads folder and shows its progress in a notification.
     */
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
