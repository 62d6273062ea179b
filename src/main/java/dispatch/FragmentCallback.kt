package dispatch

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable
import timber.log.Timber

/**
 * Takes whether a greeting popup was shown or scheduled after a screen was created, and runs
 * [onNoGreeting] when none was.
 */
class FragmentCallback(private val onNoGreeting: MNAction? = null) : MNConsumer<Boolean>, Serializable
{
    override fun acceptThrows(value: Boolean)
    {
        Timber.d("Greeting popup shown or scheduled: $value")
        if (!value) onNoGreeting?.run()
    }
}
