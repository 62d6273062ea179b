package app.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import java.io.Serializable

/** Hands back a blocked [debouncer]: running it releases the debouncer so calls pass again. */
class DebouncerAction(val debouncer: MNDebouncer, val kind: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        debouncer.release()
    }
}
