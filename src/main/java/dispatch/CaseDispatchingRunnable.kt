package dispatch

import com.syrino.android.ui.components.ImageComponent

/** A deferred step on [target], picked by [case]. Case 6: crops an HTML image (an [ImageComponent]) to its top. */
class CaseDispatchingRunnable(private val target: Any, private val case: Int) : Runnable {
    override fun run() {
        when (case) {
            6 -> (target as ImageComponent).setScaleTypeCropTop(true)
        }
    }
}
