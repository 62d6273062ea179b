package indicators.pusher.handlers

import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Suspend block that announces the new coursework of [data] on the bus of [listener]. */
class NewCourseworkHandler(
    private val listener: CoursesPusherEventListener,
    private val data: NewCourseworkEventData,
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        listener.bus.send(data)
    }
}
