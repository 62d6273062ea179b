/*
 * Runs one of three follow-up actions on a given EventComposite, selected by ci at construction;
 * runThrows reads the composite's model on each call, so it acts on whatever model the composite
 * holds at that time.
 */
package app.dispatch

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.ui.dialogs.LoadingDialog

import java.io.Serializable

/**
 * Action on an [EventComposite], chosen by [ci].
 */
class EventCompositeAction(val composite: EventComposite, val ci: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        when(ci)
        {
            0 ->
            {
                // The safe call means nothing runs when no onWebViewWindowLoaded callback is set.
                composite.model.onWebViewWindowLoaded?.run()
            }

            1 ->
            {
                composite.model.cardModel.notifyChange()
                LoadingDialog.close()
            }

            else -> composite.setupCalendarLink()
        }
    }
}
