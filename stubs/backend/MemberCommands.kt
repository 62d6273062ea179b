// Part of the backend stand-in (see BackendServer.kt): the member lists of the network and its
// spaces, paged.
package backend

import com.google.gson.JsonObject

/** The member list feature screen, which the network and every space has. */
val memberListFeature = mapOf("key" to "member_list", "name" to "Members", "enabled" to true)

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.memberCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // The members of space_id (the network's id: all members), by name, page (from 1) of per_page.
    "getSpaceMembers" ->
    {
        signedIn(token)
        val spaceId = params.get("space_id").asLong
        val page = params.get("page").asInt
        val perPage = params.get("per_page").asInt
        // With segment_id: only the members who picked that segment; with a filter (hosts_moderators, instructors): its (the network's) hosts.
        val segmentId = params.get("segment_id")?.asLong
        val hosts = params.get("filter")?.takeIf { !it.isJsonNull }?.let { if (spaceId == network.id) network.hosts else spaces.firstOrNull { it.id == spaceId }?.hosts.orEmpty() }
        val members = users.filter { it.member && (spaceId == network.id || spaceId in it.flexSpaceIds) &&
                (segmentId == null || profiles.of(it.id).segments.values.any { ids -> segmentId in ids }) && (hosts == null || it.id in hosts) }
                .sortedBy { "${it.firstName} ${it.lastName}" }
        BackendStore.Answer(200, mapOf(
                "items" to members.drop((page - 1) * perPage).take(perPage)
                        .map { mapOf("id" to it.id, "first_name" to it.firstName, "last_name" to it.lastName) },
                "has_more" to (members.size > page * perPage)))
    }
    // The other members sharing a segment of custom_field_id with the user (who picked none: any
    // segment of it), by name, page (from 1) of per_page.
    "getSpaceMembersBySegment" ->
    {
        val user = signedIn(token)
        val fieldId = params.get("custom_field_id").asLong
        val mine = profiles.of(user.id).segments[fieldId].orEmpty().toSet()
        val page = params.get("page").asInt
        val perPage = params.get("per_page").asInt
        val members = users.filter { it.member && it.id != user.id && profiles.of(it.id).segments[fieldId].orEmpty().any { id -> mine.isEmpty() || id in mine } }
                .sortedBy { "${it.firstName} ${it.lastName}" }
        BackendStore.Answer(200, mapOf(
                "items" to members.drop((page - 1) * perPage).take(perPage)
                        .map { mapOf("id" to it.id, "first_name" to it.firstName, "last_name" to it.lastName) },
                "has_more" to (members.size > page * perPage)))
    }
    else -> null
}
