// Stand-in for Google Play services' Task (com.google.android.gms:play-services-tasks), which is
// not served to this build: Play's app-update library names it as the result of its calls and
// completes it through Tasks and TaskCompletionSource. Only the members called are here.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

/** The pending result of a Play services call; its listeners hear of its end on the main thread. */
open class Task<TResult> {

    /** The call has ended, with a result or an exception. */
    @get:Synchronized
    var isComplete = false
        private set

    /** The call's result; null until it has succeeded. */
    var result: TResult? = null
        private set

    /** Why the call failed; null unless it has. */
    var exception: Exception? = null
        private set

    /** The call has ended with a result. */
    val isSuccessful: Boolean get() = isComplete && exception == null

    private val listeners = ArrayList<OnCompleteListener<TResult>>()

    /** [listener] hears on the main thread once the call has ended (at once, if it has). */
    fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
        synchronized(this) { if (!isComplete) return this.also { listeners.add(listener) } }
        post(listener)
        return this
    }

    /** Ends the call with [result] or [exception]; false when it had already ended. */
    internal fun complete(result: TResult?, exception: Exception?): Boolean {
        val waiting = synchronized(this) {
            if (isComplete) return false
            this.result = result
            this.exception = exception
            isComplete = true
            listeners.toList().also { listeners.clear() }
        }
        waiting.forEach(::post)
        return true
    }

    private fun post(listener: OnCompleteListener<TResult>) {
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
    }
}

/** Hears that a [Task] has ended. */
fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
