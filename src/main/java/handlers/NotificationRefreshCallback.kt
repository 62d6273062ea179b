package handlers

import android.text.Editable
import android.view.View
import android.widget.TextView
import com.syrino.android.features.content.composer.component.ComposerComponent

/** Redraws a view of [composer] after its text became [editable]; [kind] 22 writes the characters left. */
class NotificationRefreshCallback(val composer: ComposerComponent, val editable: Editable, val kind: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            22 -> (view as TextView).text = "${composer.model.inputLimit - editable.length}"
        }
    }
}
