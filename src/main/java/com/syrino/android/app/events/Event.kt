package com.syrino.android.app.events

import com.syrino.android.features.quiz.data.QuizUpdateData

/** Base of the events sent on the app event bus (EventBus.app); handlers match on the subclass. */
abstract class Event
{
    override fun toString(): String = javaClass.simpleName

    /** The questions of an open quiz were changed (a realtime "quiz_questions_updated"). */
    class QuizQuestionsUpdated(val data: QuizUpdateData) : Event()
}
