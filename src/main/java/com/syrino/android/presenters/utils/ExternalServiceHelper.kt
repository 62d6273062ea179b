package com.syrino.android.presenters.utils

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.models.utils.ToastUtil
import timber.log.Timber

/** Opens other apps to capture or pick media and reports the chosen file (or an empty optional). */
object ExternalServiceHelper
{
    /** Lets the user invite people to the current network, on the network's invite screen. */
    @JvmStatic
    fun invite()
    {
        FragmentNavigator.showInviteMembers(Network.current())
    }

    /** Takes a photo with the camera app; the photo is saved to the device's pictures. */
    @JvmStatic
    fun openCamera(fragment: Fragment, onResult: MNConsumer<in MNOptional<LocalFileInfo>>)
    {
        val context = fragment.context ?: MBApplication.instance
        val output = try
        {
            context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    })
        }
        catch (e: RuntimeException)
        {
            Timber.w(e, "Cannot create a file for the camera photo")
            null
        }

        if (output == null)
        {
            ToastUtil.showError(MNString.fromStringRes(R.string.error_camera_unavailable))
            onResult.accept(MNOptional.empty())
            return
        }

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        launch(fragment, intent, onResult) { resultCode, _ ->
            if (resultCode == Activity.RESULT_OK) MNOptional(fileInfo(context, output))
            else
            {
                // Nothing was captured, so the empty entry made for the photo is removed.
                runCatching { context.contentResolver.delete(output, null, null) }
                MNOptional.empty()
            }
        }
    }

    /** Records a video with the camera app. */
    @JvmStatic
    fun openVideoCamera(fragment: Fragment, onResult: MNConsumer<in MNOptional<LocalFileInfo>>)
    {
        launch(fragment, Intent(MediaStore.ACTION_VIDEO_CAPTURE), onResult) { resultCode, data ->
            getLocalFileInfo(fragment, resultCode, data)
        }
    }

    /** Picks a photo (or a file of [type], e.g. a video) from the device. */
    @JvmStatic
    fun openPhotoLibrary(fragment: Fragment, onResult: MNConsumer<in MNOptional<LocalFileInfo>>, type: String = "image/*")
    {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(type)
        launch(fragment, intent, onResult) { resultCode, data -> getLocalFileInfo(fragment, resultCode, data) }
    }

    /** Picks an image or video of one of [mimeTypes] from the device. */
    @JvmStatic
    fun openMediaGallery(mimeTypes: Array<String>, fragment: Fragment, onResult: MNConsumer<in MNOptional<LocalFileInfo>>)
    {
        val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
        if (mimeTypes.size == 1)
        {
            intent.type = mimeTypes.first()
        }
        else
        {
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        }
        launch(fragment, intent, onResult) { resultCode, data -> getLocalFileInfo(fragment, resultCode, data) }
    }

    /** The file a picker returned in [data], or an empty optional when none was picked. */
    @JvmStatic
    fun getLocalFileInfo(fragment: Fragment, resultCode: Int, data: Intent?): MNOptional<LocalFileInfo>
    {
        val uri = data?.data
        if (resultCode != Activity.RESULT_OK || uri == null) return MNOptional.empty()
        return MNOptional(fileInfo(fragment.context ?: MBApplication.instance, uri))
    }

    /** Reads the name, size and type of the file at [uri]. */
    private fun fileInfo(context: Context, uri: Uri): LocalFileInfo
    {
        val resolver = context.contentResolver
        var name: String? = null
        var size = -1L
        runCatching {
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst())
                {
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    if (nameIndex >= 0 && !cursor.isNull(nameIndex)) name = cursor.getString(nameIndex)
                    if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) size = cursor.getLong(sizeIndex)
                }
            }
        }.onFailure { Timber.w(it, "Cannot read the details of $uri") }
        return LocalFileInfo(uri, resolver.getType(uri), name, size)
    }

    /**
     * Starts [intent] for a result from [fragment]'s activity and answers [onResult] with what
     * [readResult] makes of the result code and data.
     */
    private fun launch(
        fragment: Fragment,
        intent: Intent,
        onResult: MNConsumer<in MNOptional<LocalFileInfo>>,
        readResult: (Int, Intent?) -> MNOptional<LocalFileInfo>
    )
    {
        val activity = fragment.activity ?: MBApplication.getMainActivity()
        val key = "external_service_${IdFactory.generateActivityResultRequestCode()}"
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.StartActivityForResult()) { result ->
            launcher?.unregister()
            onResult.accept(readResult(result.resultCode, result.data))
        }
        try
        {
            launcher.launch(intent)
        }
        catch (e: ActivityNotFoundException)
        {
            Timber.w(e, "No app can handle ${intent.action}")
            launcher.unregister()
            ToastUtil.showError(MNString.fromStringRes(R.string.error_no_app_for_action))
            onResult.accept(readResult(Activity.RESULT_CANCELED, null))
        }
    }
}
