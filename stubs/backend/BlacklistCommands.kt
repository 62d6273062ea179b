// Part of the backend stand-in (see BackendServer.kt): the members each member blocked and to what
// extent ("post", "comment", "post_and_comments" or "all"). Blocked posts go through the feed's
// own list (FeedData.blocked); blocked comments are left out of the comment threads (CommentCommands.kt).
package backend

import com.google.gson.JsonObject

/** This area's data: for each member, the members whose comments they no longer get, and the posts they hid. */
class BlacklistData
{
    var commentsBlocked: HashMap<Long, HashSet<Long>> = hashMapOf()
    /** For each member, the posts they hid from their feeds. */
    var hiddenPosts: HashMap<Long, HashSet<Long>> = hashMapOf()
}

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.blacklistCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // The member blocks member_id's posts, comments or both ("all": both); a member can't block themselves.
    "blacklistMember" ->
    {
        val user = signedIn(token)
        val memberId = params.get("member_id").asLong
        if (memberId == user.id || userById(memberId) == null) throw CommandFailure(422, "This member can't be blocked")
        val types = string(params, "types")
        if (types != "comment") feed.blocked.getOrPut(user.id) { hashSetOf() }.add(memberId)
        if (types != "post") blacklists.commentsBlocked.getOrPut(user.id) { hashSetOf() }.add(memberId)
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    // The member takes back their block of member_id: its posts and comments reach them again.
    "unblockMember" ->
    {
        val user = signedIn(token)
        val memberId = params.get("member_id").asLong
        feed.blocked[user.id]?.remove(memberId)
        blacklists.commentsBlocked[user.id]?.remove(memberId)
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    // The member hides post_id ("blacklist") or shows it again.
    "togglePostBlacklist" ->
    {
        val user = signedIn(token)
        val postId = params.get("post_id").asLong
        if (feed.posts.none { it.id == postId }) throw CommandFailure(404, "No such post")
        val hidden = blacklists.hiddenPosts.getOrPut(user.id) { hashSetOf() }
        if (params.get("blacklist").asBoolean) hidden.add(postId) else hidden.remove(postId)
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    else -> null
}
