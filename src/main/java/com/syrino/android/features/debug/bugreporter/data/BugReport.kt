package com.syrino.android.features.debug.bugreporter.data

import android.os.Build
import com.syrino.android.app.callbacks.MNConsumer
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
        /** Builds the report, adding the app version, device and OS as asked, and hands it to [callback]. */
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
            callback.accept(BugReport(assignee, project, title, details.joinToString("\n\n")))
        }
    }
}
