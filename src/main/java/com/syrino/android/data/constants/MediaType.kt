package com.syrino.android.data.constants

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/** The kinds of media a post can carry, and the texts of the "replace attached media" alert. */
object MediaType
{
    const val NONE = 0
    const val IMAGE = 1
    const val VIDEO = 2
    const val FILE = 3
    const val LINK = 4

    /** The name of the kind of media, e.g. "image"; an unknown type gives "attachment". */
    @JvmStatic
    fun getExistingMediaTypeText(mediaType: Int): MNString = MNString.fromStringRes(
        when (mediaType)
        {
            IMAGE -> R.string.data_media_type_image
            VIDEO -> R.string.data_media_type_video
            FILE -> R.string.data_media_type_file
            LINK -> R.string.data_media_type_link
            else -> R.string.data_media_type_attachment
        }
    )

    /** The alert title asking to replace the media of type [existingMediaType]. */
    @JvmStatic
    fun getAlertTitleFromMediaType(existingMediaType: Int): MNString =
        MNString.fromStringRes(R.string.data_media_replace_title, getExistingMediaTypeText(existingMediaType))

    /** The alert text saying that adding [newMediaType] removes the media named by [existingMediaText]. */
    @JvmStatic
    fun getAlertSubTitleFromMediaType(newMediaType: Int, existingMediaText: MNString): MNString =
        MNString.fromStringRes(R.string.data_media_replace_subtitle, getExistingMediaTypeText(newMediaType), existingMediaText)
}
