// Part of the backend stand-in (see BackendServer.kt): the upcoming occurrences of the events in a
// member's spaces (each with its event post, as a feed sends it), and each space's indicators.
package backend

import com.google.gson.JsonObject
import java.time.Duration
import java.time.Instant
import java.time.OffsetDateTime

/** One occurrence of an event post: its start, end and place ([n]) among the event's occurrences. */
private class Occurrence(val post: FeedData.PostRecord, val start: String, val ends: Instant, val n: Int)

private fun instant(time: String): Instant = OffsetDateTime.parse(time).toInstant()

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.indicatorCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // A page of per_page occurrences not yet ended ("upcoming"), or under way now ("live"), of the
    // events of space_id (the network: of every space the member joined), soonest first, after the
    // one at index (an occurrence's index is its place in that order).
    "getSpaceEventInstances" ->
    {
        val user = signedIn(token)
        val spaceId = params.get("space_id").asLong
        val live = when (string(params, "filter")) { "upcoming" -> false; "live" -> true; else -> throw CommandFailure(400, "Unknown filter") }
        val now = Instant.now()
        val occurrences = feed.posts.filter { it.event != null && it.spaceId in user.flexSpaceIds && (spaceId == network.id || it.spaceId == spaceId) }
                .flatMap { post ->
                    val event = post.event!!
                    val length = Duration.between(instant(event.startsAt), instant(event.endsAt))
                    event.instances.ifEmpty { listOf(event.startsAt) }.mapIndexed { n, start -> Occurrence(post, start, instant(start).plus(length), n) }
                }
                .filter { it.ends.isAfter(now) && !(live && instant(it.start).isAfter(now)) }
                .sortedBy { instant(it.start) }
        val after = params.get("index")?.takeIf { !it.isJsonNull }?.asString?.toInt() ?: -1
        val perPage = params.get("per_page").asInt
        val page = occurrences.withIndex().drop(after + 1).take(perPage).map { (i, o) ->
            val space = spaces.firstOrNull { it.id == o.post.spaceId }
            mapOf("index" to i.toString(), "event" to mapOf("id" to o.post.event!!.id, "title" to o.post.title, "starts_at" to o.start,
                    "space" to mapOf("id" to o.post.spaceId, "title" to space?.name.orEmpty(), "type" to "flex_space")),
                    "instance_index" to o.n.toString(), "post" to postJson(o.post, user))
        }
        BackendStore.Answer(200, mapOf("items" to page, "has_more" to (occurrences.size > after + 1 + perPage)))
    }
    // The indicators of space_id; 404 for a space the network does not have.
    "getSpaceIndicators" ->
    {
        signedIn(token)
        val spaceId = params.get("space_id").asLong
        if (spaces.none { it.id == spaceId }) throw CommandFailure(404, "No such space")
        BackendStore.Answer(200, mapOf("space_id" to spaceId))
    }
    else -> null
}

/** The network's feature screens: its events list ("events") and member list. */
fun eventsNetworkFields(): Map<String, Any?> = mapOf("features" to listOf(mapOf("key" to "events", "name" to "Events", "enabled" to true), memberListFeature))
