package com.syrino.android.features.debug.bugreporter.data

import android.os.Build
import app.dispatch.CapturedConsumer
import app.dispatch2.MultiCallbackConsumer
import bugreports.DeferredAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.LogcatEntry
import kotlinx.coroutines.CompletableDeferred
import kotlin.jvm.internal.Ref
import com.syrino.android.app.managers.AppUtil

/** A bug report to file: who gets it, in which project, and what happened on which device. */
class BugReport(
    val assignee: String,
    val project: String,
    val title: String,
    val description: String,
) {
    /** The files sent with the report. */
    val attachments = mutableListOf<BugAttachment>()

    fun attachFile(attachment: BugAttachment) {
        attachments.add(attachment)
    }

    companion object {
        /**
         * Builds the report, adding the app version, device and OS as asked, attaches the app's log
         * (MultiCallbackConsumer 1) and hands the report to [callback] once its attachment is in.
         */
        @JvmStatic
        fun generate(
            assignee: String, project: String, title: String, description: String,
            withVersion: Boolean, withDevice: Boolean, withOs: Boolean, callback: MNConsumer<BugReport>,
        ) {
            val details = listOfNotNull(
                description,
                AppUtil.getFullVersionInfo().takeIf { withVersion },
                "${Build.MANUFACTURER} ${Build.MODEL}".takeIf { withDevice },
                "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})".takeIf { withOs },
            )
            val report = BugReport(assignee, project, title, details.joinToString("\n\n"))
            val pending = Ref.IntRef().apply { element = 1 }
            val attached = CompletableDeferred<Unit>().apply { invokeOnCompletion { callback.accept(report) } }
            // The log's lines as text (CapturedConsumer 13), as the Logs screen shares them.
            CapturedConsumer(MNConsumer<String> { log ->
                MultiCallbackConsumer(report, pending, 1, DeferredAction(attached)).accept(BugAttachment("log.txt", "text/plain", log.toByteArray()))
            }, StringBuilder(), 13).accept(LogcatEntry.Recorder.entries())
        }
    }
}
