/*
 * Sends requests to the issue tracker's REST API over one shared OkHttp client and parses the
 * replies with Gson. Every call goes through send, which enqueues the request off the main thread
 * and posts success or failure back through AppUtil.runOnUiThread. fileBug first creates the
 * issue, then attach uploads its attachments one after another. Only after the last upload does
 * success receive the created issue.
 */
package com.syrino.android.features.debug.bugreporter

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.features.debug.bugreporter.data.BugAttachment
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type

/** Talks to the issue tracker (Jira REST): its users, its projects, and filing a report. */
object JiraFiler {

    private val client = OkHttpClient()
    private val gson = Gson()

    /** The tracker's address; the resource `jira_url` unless set. */
    var baseUrl: String? = null

    /**
     * Trailing slashes of the base are trimmed, so a base ending in "/" joined with
     * "/rest/api/3/issue" gives a single slash. When baseUrl is null, the resource is read again
     * on each call.
     */
    private fun url(path: String) =
        (baseUrl ?: MBApplication.instance.getString(R.string.jira_url)).trimEnd('/') + path

    /** Loads the users a report can be assigned to. */
    fun getUsers(success: MNConsumer<List<JiraUserData>>, failure: MNConsumer<CommandError>) =
        send<Array<JiraUserData>>(Request.Builder().url(url("/rest/api/3/users/search")).build(),
            Array<JiraUserData>::class.java, { success.accept(it.toList()) }, failure)

    /** Loads the projects (squads) a report can be filed in. */
    fun getProjects(success: MNConsumer<JiraProjectListData>, failure: MNConsumer<CommandError>) =
        send(Request.Builder().url(url("/rest/api/3/issue/createmeta")).build(),
            JiraProjectListData::class.java, success::accept, failure)

    /** Files [report] as a bug, then its attachments; [success] gets the created issue. */
    @JvmStatic
    fun fileBug(
        fragment: BugReporterFragment, report: BugReport,
        success: MNConsumer<JiraObjectData>, failure: MNConsumer<CommandError>,
    ) {
        val fields = JsonObject().apply {
            add("project", JsonObject().apply { addProperty("key", report.project) })
            add("assignee", JsonObject().apply { addProperty("accountId", report.assignee) })
            add("issuetype", JsonObject().apply { addProperty("name", "Bug") })
            addProperty("summary", report.title)
            addProperty("description", report.description)
        }
        // The tracker expects the issue's fields nested under a top-level fields object, and the
        // body is sent as JSON.
        val body = JsonObject().apply { add("fields", fields) }.toString()
            .toRequestBody("application/json".toMediaType())
        // Attachments go up only after the issue exists, because their upload address needs the
        // created issue's key.
        send<JiraObjectData>(Request.Builder().url(url("/rest/api/3/issue")).post(body).build(),
            JiraObjectData::class.java, { attach(report.attachments, it, success, failure) }, failure)
    }

    /** Uploads [files] to [issue] one by one, then hands the issue to [success]. */
    private fun attach(files: List<BugAttachment>, issue: JiraObjectData, success: MNConsumer<JiraObjectData>, failure: MNConsumer<CommandError>) {
        // An empty list ends the chain. With two files, the first upload calls attach with one
        // file, the second with none, and that call passes the issue to success. A failed upload
        // stops the chain there, and the files uploaded before it stay attached.
        val file = files.firstOrNull() ?: return success.accept(issue)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.fileName, file.content.toRequestBody(file.mimeType.toMediaType())).build()
        // The tracker's attachment endpoint rejects uploads without this no-check token header.
        // The reply is parsed as Any and ignored.
        send<Any>(Request.Builder().url(url("/rest/api/3/issue/${issue.key}/attachments")).header("X-Atlassian-Token", "no-check").post(body).build(),
            Any::class.java, { attach(files.drop(1), issue, success, failure) }, failure)
    }

    private fun errorMessage(text: String) = runCatching {
        // Takes the first entry of an errorMessages array, so {"errorMessages":["Not found"]}
        // gives Not found. A body that is not JSON, or has a missing or empty array, falls back to
        // the raw text.
        gson.fromJson(text, JsonObject::class.java).getAsJsonArray("errorMessages")[0].asString
    }.getOrDefault(text)

    private fun <T> send(request: Request, type: Type, success: (T) -> Unit, failure: MNConsumer<CommandError>) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A network failure carries code 0 and the exception's message.
                AppUtil.runOnUiThread { failure.accept(CommandError(0, e.message)) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response after reading, and a missing body becomes an empty
                // string. The body is read on OkHttp's callback thread; only the outcome is handed
                // to the UI thread.
                val text = response.use { it.body?.string().orEmpty() }
                AppUtil.runOnUiThread {
                    if (response.isSuccessful) success(gson.fromJson(text, type))
                    else failure.accept(CommandError(response.code, errorMessage(text)))
                }
            }
        })
    }
}
