/*
 * Bridges callback-style request results into coroutines by completing a shared
 * CompletableDeferred from inside an MNConsumer callback. Each instance pairs the deferred with an
 * integer kind, and acceptThrows uses that kind to decide both which type the delivered value must
 * have and how it is wrapped. Most kinds wrap the value as SimpleResult.Success or
 * SimpleResult.Failure, kinds 19 and 21 produce PageLoadResult.Error, and kind 20 hands completion
 * to NotificationManager. Code awaiting the deferred therefore has to know which kind it
 * registered in order to read the result's type.
 */
package app.result

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import com.syrino.android.features.ai.json.response.AiChatArrayData
import com.syrino.android.features.ai.json.response.AiChatBooleanData
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import java.io.Serializable
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

/**
 * Completes [deferred] with the outcome of one of several request callbacks, selected by [kind].
 */
class DeferredResultConsumer(
    @JvmField val deferred: CompletableDeferred<Any?>,
    @JvmField val kind: Int
) : MNConsumer<Any>, Serializable {

    /**
     * The value is cast to the type expected for kind before deferred is touched, so a value of
     * the wrong type throws ClassCastException and leaves the deferred incomplete.
     * CompletableDeferred.complete takes effect only on the first call, so a second delivery to
     * the same deferred cannot replace the first result.
     */
    override fun acceptThrows(value: Any) {
        when (kind) {
            // For example, kind 0 receiving a UserData completes with
            // SimpleResult.Success(userData), while kind 1 receiving a CommandError completes with
            // SimpleResult.Failure(commandError).
            0 -> {
                val userData = value as UserData
                deferred.complete(SimpleResult.Success(userData))
            }
            1 -> {
                val commandError = value as CommandError
                deferred.complete(SimpleResult.Failure(commandError))
            }
            2 -> {
                val userData = value as UserData
                deferred.complete(SimpleResult.Success(userData))
            }
            3 -> {
                val commandError = value as CommandError
                deferred.complete(SimpleResult.Failure(commandError))
            }
            4 -> {
                val answer = value as AnswerData
                deferred.complete(SimpleResult.Success(answer))
            }
            5 -> {
                val error = value as CommandError
                deferred.complete(SimpleResult.Failure(error))
            }
            6 -> {
                val attempt = value as QuizAttemptData
                deferred.complete(SimpleResult.Success(attempt))
            }
            // Kinds 7, 9 and 11 log the failure message at debug level before completing; the
            // other CommandError branches up to kind 25 complete without logging.
            7 -> {
                val error = value as CommandError
                Timber.d("Failed to submit quiz attempt: ${error.message}")
                deferred.complete(SimpleResult.Failure(error))
            }
            8 -> {
                val attempt = value as QuizAttemptData
                deferred.complete(SimpleResult.Success(attempt))
            }
            9 -> {
                val error = value as CommandError
                Timber.d("Failed to query for given quiz attempt: ${error.message}")
                deferred.complete(SimpleResult.Failure(error))
            }
            10 -> {
                val attempt = value as QuizAttemptThinData
                deferred.complete(SimpleResult.Success(attempt))
            }
            11 -> {
                val error = value as CommandError
                Timber.d("Failed to query for latest quiz attempt: ${error.message}")
                deferred.complete(SimpleResult.Failure(error))
            }
            12 -> {
                val error = value as CommandError
                deferred.complete(SimpleResult.Failure(error))
            }
            13 -> {
                val customFields = value as ListData<*>
                deferred.complete(SimpleResult.Success(customFields))
            }
            14 -> {
                val commandError = value as CommandError
                deferred.complete(SimpleResult.Failure(commandError))
            }
            15 -> {
                val customFields = value as ListData<*>
                deferred.complete(SimpleResult.Success(customFields))
            }
            16 -> {
                val commandError = value as CommandError
                deferred.complete(SimpleResult.Failure(commandError))
            }
            17 -> {
                val customFields = value as ListData<*>
                deferred.complete(SimpleResult.Success(customFields))
            }
            18 -> {
                val commandError = value as CommandError
                deferred.complete(SimpleResult.Failure(commandError))
            }
            // Kinds 19 and 21 wrap the error in PageLoadResult.Error rather than SimpleResult, so
            // the awaiting side must expect a PageLoadResult.
            19 -> {
                val error = value as CommandError
                deferred.complete(PageLoadResult.Error(error))
            }
            // This branch does not call complete itself; whether and how the deferred is completed
            // depends entirely on NotificationManager.completeWithNotifications.
            20 -> NotificationManager.completeWithNotifications(deferred, value as ListData<*>)
            21 -> {
                val error = value as CommandError
                deferred.complete(PageLoadResult.Error(error))
            }
            22 -> {
                val result = value as AboutMeQuestionsData
                // The raw AboutMeQuestionsData is converted through
                // AboutMeQuestions.createFromData first, so the awaiter receives the converted
                // model rather than the response object.
                deferred.complete(SimpleResult.Success(AboutMeQuestions.createFromData(result)))
            }
            23 -> {
                val error = value as CommandError
                deferred.complete(SimpleResult.Failure(error))
            }
            24 -> {
                val result = value as AboutMeData
                deferred.complete(SimpleResult.Success(result))
            }
            25 -> {
                val error = value as CommandError
                deferred.complete(SimpleResult.Failure(error))
            }
            26 -> {
                val result = value as AiChatBooleanData
                // Only the response field is kept, so the success value is that field rather than
                // the whole AiChatBooleanData.
                deferred.complete(SimpleResult.Success(result.response))
            }
            27 -> {
                val error = value as CommandError
                Timber.e("I'm sorry Android, I'm afraid I can't decide that: ${error.message}")
                deferred.complete(SimpleResult.Failure(error))
            }
            28 -> {
                val result = value as AiChatArrayData
                // Each item is reduced to its text, so the success value is a List of those texts
                // in item order; an empty items list yields an empty list.
                deferred.complete(SimpleResult.Success(result.items.map { it.text }))
            }
            else -> {
                // Every kind not matched above, including negative values and values above 28,
                // lands here and must carry a CommandError, logged at error level before the
                // failure completes the deferred.
                val error = value as CommandError
                Timber.e("I'm sorry Android, I'm afraid I can't do those: ${error.message}")
                deferred.complete(SimpleResult.Failure(error))
            }
        }
    }
}
