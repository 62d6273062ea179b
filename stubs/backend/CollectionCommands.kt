// Part of the backend stand-in (see BackendServer.kt): a collection's spaces paged, as the
// collection screen lists them (getFlexSpaceCollectionSpaces), and one flex space (getFlexSpace).
package backend

import com.google.gson.JsonObject

/** Runs [command] when it belongs to this area; null when it does not. */
@Suppress("UNCHECKED_CAST")
fun BackendStore.collectionCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // The spaces of collection_id in the collection's order, as search results of type
    // "flex_space", page (from 0) of per_page.
    "getFlexSpaceCollectionSpaces" ->
    {
        val id = params.get("collection_id").asLong
        val collection = collectionsFor(signedIn(token)).firstOrNull { it["id"] == id }
            ?: throw CommandFailure(404, "No such collection")
        val page = params.get("page").asInt
        val perPage = params.get("per_page").asInt
        val spaces = collection["spaces"] as List<Map<String, Any?>>
        BackendStore.Answer(200, mapOf(
                "items" to spaces.drop(page * perPage).take(perPage)
                        .map { mapOf("id" to it["id"], "type" to "flex_space", "title" to it["name"], "flex_space" to it) },
                "has_more" to (spaces.size > (page + 1) * perPage)))
    }
    // The flex space space_id, as the collections carry it.
    "getFlexSpace" ->
    {
        val id = params.get("space_id").asLong
        BackendStore.Answer(200, collectionsFor(signedIn(token)).flatMap { it["spaces"] as List<Map<String, Any?>> }
                .firstOrNull { it["id"] == id } ?: throw CommandFailure(404, "No such space"))
    }
    else -> null
}
