// Part of the backend stand-in (see BackendServer.kt): members' passes to events.
package backend

import com.google.gson.JsonObject

/**
 * A member of the event's space gets a pass to the event (kept in its record's passHolders),
 * answered with the event's link; anyone else is refused.
 */
fun BackendStore.eventPassCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    "getEventPass" ->
    {
        val user = signedIn(token)
        val post = feed.posts.firstOrNull { it.event?.id == params.get("event_id").asLong } ?: throw CommandFailure(404, "No such event")
        if (post.spaceId !in user.flexSpaceIds) throw CommandFailure(403, "Join the space to get a pass to its events")
        val event = post.event!!
        synchronized(event) { event.passHolders.add(user.id) }
        BackendStore.Answer(200, mapOf("external_event_link" to event.externalLink))
    }
    else -> null
}
