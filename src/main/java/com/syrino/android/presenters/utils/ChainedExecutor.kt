package com.syrino.android.presenters.utils

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import timber.log.Timber

/** Runs [ChainedTask]s one after the other, then a success action, or stops at a required task's failure. */
class ChainedExecutor
{
    /**
     * A step of the chain. Its [action] is given an action to run on success and a consumer for
     * the error on failure, and must call exactly one of them.
     */
    class ChainedTask(
        val name: String,
        val required: Boolean,
        val action: MNBiConsumer<in MNAction, in MNConsumer<CommandError>>
    )

    private val tasks = mutableListOf<ChainedTask>()

    fun addTask(task: ChainedTask): ChainedExecutor
    {
        tasks.add(task)
        return this
    }

    /** Starts the chain; [onSuccess] runs after the last task, [onError] gets a required task's failure. */
    fun execute(onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        runTask(tasks.toList(), 0, onSuccess, onError)
    }

    private fun runTask(chain: List<ChainedTask>, index: Int, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        if (index >= chain.size)
        {
            MNCallback.safeInvoke(onSuccess)
            return
        }

        val task = chain[index]
        var finished = false
        val next = MNAction {
            if (finished) return@MNAction Timber.w("Task '${task.name}' reported more than once")
            finished = true
            Timber.d("Task Complete: ${task.name}")
            runTask(chain, index + 1, onSuccess, onError)
        }
        val fail = MNConsumer<CommandError> { error ->
            if (finished) return@MNConsumer Timber.w("Task '${task.name}' reported more than once")
            finished = true
            if (task.required)
            {
                Timber.e("Task Failed: ${task.name}: ${error.message}")
                MNCallback.safeInvoke(onError, error)
            }
            else
            {
                Timber.w("Optional Task Failed: ${task.name}: ${error.message}")
                runTask(chain, index + 1, onSuccess, onError)
            }
        }

        Timber.d("Task Started: ${task.name}")
        task.action.accept(next, fail)
    }
}
