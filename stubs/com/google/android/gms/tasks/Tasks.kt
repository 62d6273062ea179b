// Stand-in for Google Play services' Tasks and TaskCompletionSource (play-services-tasks, not served
// to this build; see Task.kt): how Play's app-update library makes and ends its calls' tasks.
package com.google.android.gms.tasks

/** Tasks that have already ended. */
object Tasks {
    @JvmStatic
    fun <TResult> forResult(result: TResult): Task<TResult> = Task<TResult>().also { it.complete(result, null) }

    @JvmStatic
    fun <TResult> forException(exception: Exception): Task<TResult> = Task<TResult>().also { it.complete(null, exception) }
}

/** The side of a [task] that ends it. */
class TaskCompletionSource<TResult> {
    val task = Task<TResult>()

    fun trySetResult(result: TResult?): Boolean = task.complete(result, null)

    fun trySetException(exception: Exception): Boolean = task.complete(null, exception)
}
