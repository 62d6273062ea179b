package com.syrino.android.app.events

/** Base of the events sent on the app event bus (EventBus.app); handlers match on the subclass. */
abstract class Event
{
    override fun toString(): String = javaClass.simpleName
}
