/*
 * Builds one log event from the stored fields when invoked with a context and a batch writer, then
 * hands it to the feature's data writer. Each constructor fixes kind and sets to null the fields
 * its path never reads. invoke relies on kind to know which fields are filled. Kind 0 reads
 * throwable, threadName and latch. Kind 1 reads attributes, userInfo and networkInfo, and takes
 * the thread name when it runs.
 */
package logging

import com.datadog.android.log.internal.LogsFeature
import com.datadog.android.v2.api.EventBatchWriter
import com.datadog.android.v2.api.context.DatadogContext
import com.datadog.android.v2.api.context.NetworkInfo
import com.datadog.android.v2.api.context.UserInfo
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch

// Generates a log event and writes it through the logs feature. Kind 0 logs a throwable and counts down
// a latch once written; kind 1 logs on the current thread with the given user and network info.
internal class LogWriteAction : (DatadogContext, EventBatchWriter) -> Unit {
    /**
     * Set only by the constructors, to 0 or 1. invoke sends any value other than 0 down the
     * attributes/user path.
     */
    private val kind: Int
    private val feature: LogsFeature
    private val message: String
    private val throwable: Throwable?
    private val attributes: LinkedHashMap<String, Any?>?
    private val timestamp: Long
    private val threadName: String?
    private val loggerName: String?
    private val userInfo: UserInfo?
    private val networkInfo: NetworkInfo?
    private val latch: CountDownLatch?

    constructor(
        feature: LogsFeature,
        message: String,
        throwable: Throwable?,
        timestamp: Long,
        threadName: String,
        loggerName: String,
        latch: CountDownLatch
    ) {
        kind = 0
        this.feature = feature
        this.message = message
        this.throwable = throwable
        this.timestamp = timestamp
        this.threadName = threadName
        this.loggerName = loggerName
        this.latch = latch
        // Fields the kind 0 path never reads are set to null so that every val is assigned.
        attributes = null
        userInfo = null
        networkInfo = null
    }

    constructor(
        feature: LogsFeature,
        message: String,
        attributes: LinkedHashMap<String, Any?>,
        timestamp: Long,
        loggerName: String,
        userInfo: UserInfo,
        networkInfo: NetworkInfo
    ) {
        kind = 1
        this.feature = feature
        this.message = message
        this.attributes = attributes
        this.timestamp = timestamp
        this.loggerName = loggerName
        this.userInfo = userInfo
        this.networkInfo = networkInfo
        // Fields the kind 1 path never reads are set to null. The throwable slot of the generated
        // event is therefore always empty on this path.
        throwable = null
        threadName = null
        latch = null
    }

    /**
     * In kind 0 the latch is counted down only after write returns, so a thread waiting on the
     * latch resumes after the event was passed to the writer.
     */
    override fun invoke(datadogContext: DatadogContext, eventBatchWriter: EventBatchWriter) {
        when (kind) {
            0 -> {
                val logEvent = feature.d.generateLog(
                    9,
                    message,
                    throwable,
                    emptyMap(),
                    emptySet(),
                    timestamp,
                    threadName as String,
                    datadogContext,
                    true,
                    loggerName as String,
                    true,
                    true,
                    null,
                    null
                )

                feature.dataWriter.write(eventBatchWriter, logEvent)
                // The !! cannot throw here, because kind 0 is set only by the constructor that
                // takes a non-null latch.
                latch!!.countDown()
            }
            else -> {
                // Uses the name of the thread running invoke rather than a captured one. It passes
                // the caller's attributes together with the stored user and network info.
                val logEvent = feature.d.generateLog(
                    9,
                    message,
                    null,
                    attributes as LinkedHashMap<String, Any?>,
                    emptySet(),
                    timestamp,
                    Thread.currentThread().name,
                    datadogContext,
                    true,
                    loggerName as String,
                    false,
                    false,
                    userInfo,
                    networkInfo
                )

                feature.dataWriter.write(eventBatchWriter, logEvent)
            }
        }
    }
}
