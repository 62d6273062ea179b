package velnetor

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.GifPickerItemComponent
import java.io.Serializable

/**
 * Load result of a [GifPickerItemComponent]: kind 0 marks the GIF as loaded, any other
 * kind marks it as failed and shows the error icon.
 */
class GifLoadAction(
    private val component: GifPickerItemComponent,
    private val kind: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> {
                val model = component.model
                // This flag gates item clicks in ComponentClickListener kind 1.
                model.isGifLoaded = true
            }
            else -> {
                val model = component.model
                // isGifLoaded is not set here, so after a failure clicks on the item stay ignored.
                model.setFailedToLoad(true)
                val t = component.binding()
                t.errorLoadingIcon.visible(true)
            }
        }
    }
}
