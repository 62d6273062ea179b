// Part of the backend stand-in (see BackendServer.kt): searching the network or one of its spaces
// (search) for the members, custom-field segments, spaces and posts whose names or texts hold a term.
package backend

import com.google.gson.JsonObject

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.searchCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // A term "#tag" finds the word tag. The network's id (or none) searches all of it; a space's
    // id only its members and posts. Sort "newest" puts the newest posts first.
    "search" ->
    {
        signedIn(token)
        val term = string(params, "term").trim().removePrefix("#")
        if (term.isEmpty()) throw CommandFailure(400, "Missing term")
        val spaceId = params.get("space_id")?.takeIf { !it.isJsonNull }?.asLong ?: network.id
        val whole = spaceId == network.id
        if (!whole && spaces.none { it.id == spaceId }) throw CommandFailure(404, "No such space")
        fun has(text: String) = text.replace(Regex("<[^>]*>"), "").contains(term, ignoreCase = true)
        val members = users.filter { it.member && (whole || spaceId in it.flexSpaceIds) && has("${it.firstName} ${it.lastName}") }
            .map { mapOf("id" to it.id, "type" to "member", "title" to "${it.firstName} ${it.lastName}",
                    "user" to mapOf("id" to it.id, "first_name" to it.firstName, "last_name" to it.lastName)) }
        val segments = profiles.customFields.flatMap { it.segments }.filter { has(it.title) }
            .map { mapOf("id" to it.id, "type" to "segment", "title" to it.title,
                    "segment" to mapOf("id" to it.id, "title" to it.title, "description" to it.description, "response_type" to "custom_field")) }
        val spacesFound = spaces.filter { whole && has(it.name) }
            .map { mapOf("id" to it.id, "type" to "flex_space", "title" to it.name, "flex_space" to mapOf("id" to it.id, "name" to it.name)) }
        val newest = params.get("sort")?.takeIf { !it.isJsonNull }?.asString == "newest"
        val posts = feed.posts.filter { (whole || it.spaceId == spaceId) && (has(it.title) || has(it.text)) }
            .let { found -> if (newest) found.sortedByDescending { it.createdAt } else found }
            .map { mapOf("id" to it.id, "type" to if (it.event != null) "event" else it.postType, "title" to it.title) }
        BackendStore.Answer(200, mapOf("items" to members + segments + spacesFound + posts, "has_more" to false))
    }
    else -> null
}
