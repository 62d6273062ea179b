package velnetor

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.ImageComponent
import dispatch.CaseDispatchingRunnable
import java.io.Serializable

/**
 * Sets up an [ImageComponent] of an [HtmlBlocksComponent]: either posts a deferred action
 * on the host's root view or turns off top cropping.
 */
class HtmlImageHandler(
    private val component: HtmlBlocksComponent,
    private val kind: Int,
) : MNConsumer<Any>, Serializable {
    /**
     * Both kinds behave the same.
     */
    override fun acceptThrows(p1: Any) {
        when (kind) {
            0 -> {
                if (component.shouldCropTop()) {
                    // With top cropping, case 6 of the runnable gets the image. It is posted on
                    // the root view, so it runs later on the UI thread rather than now.
                    component.binding().root.post(CaseDispatchingRunnable(p1 as ImageComponent, 6))
                } else {
                    (p1 as ImageComponent).setScaleTypeCropTop(false)
                }
            }
            else -> {
                if (component.shouldCropTop()) {
                    component.binding().root.post(CaseDispatchingRunnable(p1 as ImageComponent, 6))
                } else {
                    (p1 as ImageComponent).setScaleTypeCropTop(false)
                }
            }
        }
    }
}
