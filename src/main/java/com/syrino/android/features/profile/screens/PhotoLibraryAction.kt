package com.syrino.android.features.profile.screens

import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/** Opens the image picker for the dialog [scope]; the picked image's URI goes to [action]. */
fun loadPhotoFromLibrary(scope: SmallDialogScope, action: (String?) -> Unit) = CoverPhotoPicker.create(action).show()

/** A photo picked from the library: kind 1 closes the dialog [scope], then hands the URI to [onPicked]. */
class PhotoLibraryAction(val kind: Int, val scope: SmallDialogScope, val onPicked: (Any?) -> Unit) : (String?) -> Unit {
    override fun invoke(uri: String?) {
        if (kind == 1) scope.dismiss()
        onPicked(uri)
    }
}
