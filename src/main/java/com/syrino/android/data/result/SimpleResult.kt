package com.syrino.android.data.result

/** The outcome of some work: its [Success.data] or its [Failure.error]. */
sealed class SimpleResult<out D, out E>
{
    class Success<out D>(val data: D) : SimpleResult<D, Nothing>()

    class Failure<out E>(val error: E) : SimpleResult<Nothing, E>()
}
