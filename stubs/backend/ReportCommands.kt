// Part of the backend stand-in (see BackendServer.kt): members' reports of other members to the
// hosts (reportMember), each with what happened and where it was seen.
package backend

import com.google.gson.JsonObject

/** This area's data. */
class ReportsData
{
    /** One report: who reported whom, why, and from which post or comment (when one). */
    class ReportRecord
    {
        var reporterId: Long = 0
        var memberId: Long = 0
        var reason: String = ""
        var feedContext: String? = null
        var feedCardId: Long? = null
        var postType: String? = null
    }

    /** The reports sent, oldest first. */
    var reports: ArrayList<ReportRecord> = arrayListOf()
}

private fun JsonObject.optional(name: String) = get(name)?.takeIf { !it.isJsonNull }

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.reportCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // A report needs a member other than oneself and a word on what happened.
    "reportMember" ->
    {
        val user = signedIn(token)
        val memberId = params.get("member_id").asLong
        if (userById(memberId) == null) throw CommandFailure(404, "No member $memberId")
        if (memberId == user.id) throw CommandFailure(422, "You can't report yourself")
        val reason = params.optional("reason")?.asString.orEmpty().trim()
        if (reason.isEmpty()) throw CommandFailure(422, "Say what happened")
        synchronized(this) {
            reports.reports.add(ReportsData.ReportRecord().also {
                it.reporterId = user.id; it.memberId = memberId; it.reason = reason
                it.feedContext = params.optional("feed_context")?.asString
                it.feedCardId = params.optional("feed_card_id")?.asLong
                it.postType = params.optional("post_type")?.asString
            })
        }
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    else -> null
}
