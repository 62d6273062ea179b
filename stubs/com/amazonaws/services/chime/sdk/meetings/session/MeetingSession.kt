// Stand-in for the video-call service's client (the Amazon Chime SDK's meeting session, not served
// from Maven Central). It joins a meeting the backend stand-in holds (its "joinMeeting" command, see
// stubs/backend/LiveCommands.kt) with an attendee's join token and reports who attends.
package com.amazonaws.services.chime.sdk.meetings.session

import java.net.HttpURLConnection
import java.net.URL

/** One attendee's session in meeting [meetingId] of the video-call service at [serviceUrl]. */
class MeetingSession(private val serviceUrl: String, private val meetingId: String, private val attendeeId: String, private val joinToken: String) {

    /** Joins the meeting and answers its attendees as JSON (an array of {id, role, person}); throws when refused. */
    fun join(): String {
        val connection = URL(serviceUrl.trimEnd('/') + "/api/joinMeeting").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        val body = com.google.gson.Gson().toJson(mapOf("meeting_id" to meetingId, "attendee_id" to attendeeId, "join_token" to joinToken))
        connection.outputStream.use { it.write(body.toByteArray()) }
        if (connection.responseCode != 200) throw IllegalStateException("The meeting refused to join: HTTP ${connection.responseCode}")
        return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }
}
