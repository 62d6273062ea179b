package velnetor

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.models.Event
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import timber.log.Timber

/**
 * Takes the export data of [event], selected by [kind]: 9 closes the loading dialog and opens the
 * calendar app with the event filled in.
 */
class EventExportCallback(val event: Event, val kind: Int) : MNConsumer<Any?>, Serializable
{
    override fun acceptThrows(value: Any?)
    {
        LoadingDialog.close()
        when (kind)
        {
            9 -> AppUtil.addEventToCalendar(event)
            else -> Timber.d("EventExportCallback %d got %s", kind, value)
        }
    }
}
