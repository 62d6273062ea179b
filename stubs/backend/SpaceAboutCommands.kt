// Part of the backend stand-in (see BackendServer.kt): what a space's About page shows and joining
// a space from it.
package backend

import com.google.gson.JsonObject

/** This area's fields of [space] as [user] sees it (privacy, subtitle, website, location, a pending request). */
fun BackendStore.aboutSpaceFields(user: BackendStore.UserRecord, space: BackendStore.SpaceRecord): Map<String, Any?> = mapOf(
        "privacy" to space.privacy, "subtitle" to space.subtitle, "company_url" to space.companyUrl,
        "location" to space.location, "collection_id" to space.collectionId,
        "pending_join_request" to space.joinRequests.contains(user.id),
        "current_user_role" to if (space.id !in user.flexSpaceIds) null else if (user.id in space.hosts) "host" else "member")

fun BackendStore.spaceAboutCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // A public space is joined at once, a private one gets a join request; a secret one takes
    // invites only and a paid one a purchase.
    "joinSpace" ->
    {
        val user = signedIn(token)
        val space = aboutSpace(params)
        when (space.privacy)
        {
            "public" -> if (space.id !in user.flexSpaceIds)
            {
                user.flexSpaceIds.add(space.id)
                membershipChanged(user, space.id, joined = true)
            }
            "private" -> space.joinRequests.add(user.id)
            "paid" -> throw CommandFailure(402, "${space.name} is joined by buying its plan")
            else -> throw CommandFailure(403, "${space.name} is joined by invite only")
        }
        BackendStore.Answer(200, mapOf("id" to space.id, "name" to space.name, "is_member" to user.flexSpaceIds.contains(space.id)) +
                accountSpaceFields(user, space) + purchaseSpaceFields(space) + aboutSpaceFields(user, space) + chatSpaceFields() + liveSpaceFields(user, space))
    }
    // The posts pinned to the About page under "pinned", for members and for anyone on a public space.
    "getFeedForAboutPage" ->
    {
        val user = signedIn(token)
        val space = aboutSpace(params)
        val pinned = string(params, "pinned")
        val visible = space.privacy == "public" || space.id in user.flexSpaceIds
        val items = if (!visible) emptyList() else feed.posts.filter { it.spaceId == space.id && it.pinned == pinned }
                .map { mapOf("id" to it.id, "title" to it.title) }
        BackendStore.Answer(200, mapOf("items" to items))
    }
    else -> null
}

private fun BackendStore.aboutSpace(params: JsonObject): BackendStore.SpaceRecord
{
    val spaceId = params.get("space_id")?.takeIf { !it.isJsonNull }?.asLong ?: throw CommandFailure(400, "Missing space_id")
    return spaces.firstOrNull { it.id == spaceId } ?: throw CommandFailure(404, "No space $spaceId")
}
