package handlers

import android.content.Intent
import androidx.fragment.app.Fragment
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.presenters.utils.ExternalServiceHelper

/** Takes the result of the picker started with [requestCode] from [host]; [kind] 1 gives the picked document to [toolbar]'s draft. */
class ActivityResultHandler(val requestCode: Int, val host: Fragment, val toolbar: ComposerToolbarComponent, val kind: Int) :
    (Int, Int, Intent?) -> Unit {

    override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != this.requestCode) return
        when (kind) {
            1 -> ExternalServiceHelper.getLocalFileInfo(host, resultCode, data).value?.let { toolbar.model.onImagePicked?.accept(it) }
        }
    }
}
