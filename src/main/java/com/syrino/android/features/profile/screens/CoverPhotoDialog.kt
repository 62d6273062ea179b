package com.syrino.android.features.profile.screens

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.R
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder

private const val PICK_COVER_PHOTO = 7301

/**
 * Asks for a new cover photo: "Choose from library" opens the system's image picker, whose picked
 * image (its content URI) goes to [onPicked]; it is uploaded when the profile is saved.
 */
fun showCoverPhotoDialog(onPicked: (String?) -> Unit) {
    SmallDialogBuilder().apply {
        withTitle(R.string.profile_cover_photo)
        withGutter(ActionWithTitle(R.string.profile_cover_photo_library) { CoverPhotoPicker.create(onPicked).show() })
        show()
    }
}

/** Starts the image picker and hands the result on; it has no UI of its own. */
class CoverPhotoPicker : MBDialog() {
    private var onPicked: ((String?) -> Unit)? = null
    private var launched = false

    override fun onStart() {
        super.onStart()
        if (onPicked == null) return close()
        setActivityResultHandler { requestCode, resultCode, data ->
            if (requestCode == PICK_COVER_PHOTO && resultCode == Activity.RESULT_OK) onPicked?.invoke(data?.data?.toString())
            close()
        }
        if (launched) return
        launched = true
        @Suppress("DEPRECATION")
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_COVER_PHOTO)
    }

    companion object {
        fun create(onPicked: (String?) -> Unit) = CoverPhotoPicker().apply { this.onPicked = onPicked }
    }
}

/** The same choice as a Compose dialog: "Choose from library" closes it and opens the image picker for [onPicked]. */
fun buildCoverPhotoDialog(onPicked: (String?) -> Any?): SmallDialog {
    lateinit var dialog: SmallDialog
    dialog = SmallDialog(content = {
        Column {
            BasicText(stringResource(R.string.profile_cover_photo))
            BasicText(stringResource(R.string.profile_cover_photo_library),
                Modifier.clickable { dialog.dismiss(); CoverPhotoPicker.create { onPicked(it) }.show() })
        }
    })
    return dialog
}
