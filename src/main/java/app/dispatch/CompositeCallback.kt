package app.dispatch

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import timber.log.Timber

/**
 * Serializable success handler of a request made for [composite], selected by [kind]: 1 takes a
 * fetched event instance, closes the loading dialog and redraws the card.
 */
class CompositeCallback(val composite: EventComposite, val kind: Int) : MNConsumer<Any?>, Serializable
{
    override fun acceptThrows(value: Any?)
    {
        when (kind)
        {
            1 ->
            {
                Timber.d("Event instance fetched")
                LoadingDialog.close()
                composite.model.markDirty()
            }

            else -> Timber.d("CompositeCallback %d got %s", kind, value)
        }
    }
}
