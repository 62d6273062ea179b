// Part of the backend stand-in (see BackendServer.kt): the upcoming occurrences of the events in a
// member's spaces, and each space's indicators.
package backend

import com.google.gson.JsonObject
import java.time.Duration
import java.time.Instant
import java.time.OffsetDateTime

private fun instant(time: String): Instant = OffsetDateTime.parse(time).toInstant()

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.indicatorCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // A page of per_page occurrences not yet ended ("upcoming") of the events of space_id (the
    // network: of every space the member joined), soonest first, after the one at index (an
    // occurrence's index is its place in that order).
    "getSpaceEventInstances" ->
    {
        val user = signedIn(token)
        val spaceId = params.get("space_id").asLong
        if (string(params, "filter") != "upcoming") throw CommandFailure(400, "Unknown filter")
        val now = Instant.now()
        val occurrences = feed.posts.filter { it.event != null && it.spaceId in user.flexSpaceIds && (spaceId == network.id || it.spaceId == spaceId) }
                .flatMap { post ->
                    val event = post.event!!
                    val length = Duration.between(instant(event.startsAt), instant(event.endsAt))
                    event.instances.ifEmpty { listOf(event.startsAt) }.map { start -> Triple(post, start, instant(start).plus(length)) }
                }
                .filter { it.third.isAfter(now) }
                .sortedBy { instant(it.second) }
        val after = params.get("index")?.takeIf { !it.isJsonNull }?.asString?.toInt() ?: -1
        val perPage = params.get("per_page").asInt
        val page = occurrences.withIndex().drop(after + 1).take(perPage).map { (i, o) ->
            val space = spaces.firstOrNull { it.id == o.first.spaceId }
            mapOf("index" to i.toString(), "event" to mapOf("id" to o.first.event!!.id, "title" to o.first.title, "starts_at" to o.second,
                    "space" to mapOf("id" to o.first.spaceId, "title" to space?.name.orEmpty(), "type" to "flex_space")))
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
