// Part of the backend stand-in (see BackendServer.kt): live spaces, their meetings on the video-call
// service (held here, joined through stubs/com/amazonaws/.../session/MeetingSession.kt) and the host's changes to attendees.
package backend

import com.google.gson.JsonObject
import java.util.UUID

/** This area's data. */
class LiveData
{
    /** One attendee of a live space's meeting: its member, role ("host", "speaker", "viewer") and join token. */
    class Attendee(var id: String = "", var userId: Long = 0, var role: String = "viewer", var joinToken: String = "")

    class LiveSpaceRecord(var id: Long = 0, var spaceId: Long = 0, var creatorId: Long = 0, var meetingId: String = "",
                          var attendees: ArrayList<Attendee> = arrayListOf())

    var liveSpaces: ArrayList<LiveSpaceRecord> = arrayListOf()
    /** Members invited to speak, as "liveSpaceId:userId". */
    var invites: ArrayList<String> = arrayListOf()
    /** What members may do in the network itself, e.g. "go_live". */
    var networkPermissions: ArrayList<String> = arrayListOf("go_live")
    /** Members who join each new live space at once, with their role (only a test sets these). */
    var joiners: HashMap<Long, String> = hashMapOf()

    fun attendeeOf(liveSpaceId: Long, userId: Long): Attendee? =
            liveSpaces.firstOrNull { it.id == liveSpaceId }?.attendees?.firstOrNull { it.userId == userId }
}

private fun newAttendee(userId: Long, role: String) =
        LiveData.Attendee(UUID.randomUUID().toString(), userId, role, UUID.randomUUID().toString())

private fun meetingData(liveSpace: LiveData.LiveSpaceRecord, attendee: LiveData.Attendee) =
        mapOf("meeting_id" to liveSpace.meetingId, "attendee_id" to attendee.id, "join_token" to attendee.joinToken)

/** The network's fields of this area. */
fun BackendStore.liveNetworkFields(): Map<String, Any?> = mapOf("permissions" to live.networkPermissions)

/** A space's fields of this area for [user]: its members may go live in it. */
fun BackendStore.liveSpaceFields(user: BackendStore.UserRecord, space: BackendStore.SpaceRecord): Map<String, Any?> =
        mapOf("permissions" to if (space.id in user.flexSpaceIds) listOf("go_live") else emptyList())

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.liveCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    "createLiveSpace" ->
    {
        val user = signedIn(token)
        val spaceId = params.get("space_id").asLong
        val allowed = if (spaceId == network.id) "go_live" in live.networkPermissions else spaceId in user.flexSpaceIds
        if (!allowed) throw CommandFailure(403, "Only members of the space go live in it")
        val liveSpace = LiveData.LiveSpaceRecord(live.liveSpaces.size + 1L, spaceId, user.id, UUID.randomUUID().toString())
        val host = newAttendee(user.id, "host")
        liveSpace.attendees.add(host)
        live.joiners.forEach { (userId, role) -> liveSpace.attendees.add(newAttendee(userId, role)) }
        live.liveSpaces.add(liveSpace)
        BackendStore.Answer(200, mapOf("id" to liveSpace.id, "creator_id" to user.id, "parent_space_id" to spaceId,
                "speaker" to meetingData(liveSpace, host)))
    }
    "joinLiveSpace" ->
    {
        val user = signedIn(token)
        val liveSpace = live.liveSpaces.firstOrNull { it.id == params.get("live_space_id").asLong } ?: throw CommandFailure(404, "No such live space")
        val attendee = live.attendeeOf(liveSpace.id, user.id) ?: newAttendee(user.id, string(params, "role")).also { liveSpace.attendees.add(it) }
        BackendStore.Answer(200, meetingData(liveSpace, attendee))
    }
    // The video-call service's side: an attendee with its join token joins and is told who attends.
    "joinMeeting" ->
    {
        val liveSpace = live.liveSpaces.firstOrNull { it.meetingId == string(params, "meeting_id") } ?: throw CommandFailure(404, "No such meeting")
        liveSpace.attendees.firstOrNull { it.id == string(params, "attendee_id") && it.joinToken == string(params, "join_token") }
                ?: throw CommandFailure(403, "Not an attendee of this meeting")
        BackendStore.Answer(200, liveSpace.attendees.map { attendee ->
            val user = userById(attendee.userId)
            mapOf("id" to attendee.id, "role" to attendee.role,
                    "person" to mapOf("id" to attendee.userId, "first_name" to user?.firstName, "last_name" to user?.lastName))
        })
    }
    "demoteLiveAttendee", "inviteLiveAttendees" ->
    {
        val user = signedIn(token)
        val liveSpaceId = params.get("live_space_id").asLong
        if (live.attendeeOf(liveSpaceId, user.id)?.role != "host") throw CommandFailure(403, "Only a host changes attendees")
        if (command == "demoteLiveAttendee")
            live.attendeeOf(liveSpaceId, params.get("person_id").asLong)?.role = "viewer"
        else
            params.getAsJsonArray("person_ids").forEach { live.invites.add("$liveSpaceId:${it.asLong}") }
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    else -> null
}
