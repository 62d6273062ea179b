package app.spacehandlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * The answer to the About page's request for its space's members, handed to [target]. [kind] 2:
 * the members' page arrived; 3: the request failed, the error is shown and [target] gets none.
 */
class SpaceMembersCallback(
    private val fragment: AboutFlexSpaceFragment,
    private val target: MNConsumer<*>,
    private val kind: Int,
) : MNConsumer<Any?>, Serializable {
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: Any?) {
        val consumer = target as MNConsumer<Any?>
        if (kind == 3) {
            DialogUtil.showError(value as CommandError)
            consumer.accept(null)
        } else {
            consumer.accept(value)
        }
    }
}
