/*
 * Turns each incoming "quiz_questions_updated" realtime event into an Event.QuizQuestionsUpdated
 * and posts it on the event bus. The JSON is parsed on the calling thread, and only the post runs
 * in the given coroutine scope.
 */
package com.syrino.android.features.quiz.realtime

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class QuizQuestionsUpdatedEventListener(
    private val eventBus: Message.Bus<Event>,
    private val scope: CoroutineScope
) : RealtimeEvent() {
    override fun parseAndProcess(eventName: String, json: String) {
        // Only this event name is handled. Any other name is ignored, even though events declares
        // just this one.
        if (eventName == "quiz_questions_updated") {
            val eventData = JsonConverter.deserializeQuizUpdateData(json)

            scope.launch {
                // Posting inside launch means parseAndProcess returns without waiting for the bus
                // to accept the event.
                eventBus.post(Event.QuizQuestionsUpdated(eventData))
            }
        }
    }

    override val events: Array<String>
        get() = arrayOf("quiz_questions_updated")
}
