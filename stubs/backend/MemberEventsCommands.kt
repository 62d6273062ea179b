// Part of the backend stand-in (see BackendServer.kt): the events of a member's profile, those they
// host or said "yes" to, from the feed's event posts (FeedCommands.kt).
package backend

import com.google.gson.JsonObject

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.memberEventsCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // The events of member user_id in the spaces the signed-in user is in, soonest first. Each is
    // its post (the post's id), as the app opens it.
    "getMemberEvents" ->
    {
        val viewer = signedIn(token)
        val memberId = params.get("user_id").asLong
        userById(memberId) ?: throw CommandFailure(404, "No such member")
        val events = feed.posts.filter { post ->
            val event = post.event ?: return@filter false
            post.spaceId in viewer.flexSpaceIds && (post.creatorId == memberId || event.responses[memberId] == "yes")
        }.sortedBy { it.event!!.startsAt }
        BackendStore.Answer(200, events.map { post ->
            mapOf("id" to post.id, "title" to post.title, "starts_at" to post.event!!.startsAt)
        })
    }
    else -> null
}
