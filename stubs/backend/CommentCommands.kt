// Part of the backend stand-in (see BackendServer.kt): the comments on posts, each a root comment
// of its post or a reply to one.
package backend

import com.google.gson.JsonObject

class CommentsData
{
    class CommentRecord
    {
        var id: Long = 0
        var postId: Long = 0
        /** The comment replied to; null for a root comment. */
        var parentId: Long? = null
        var authorId: Long = 0
        var text: String = ""
        /** The members who cheered the comment. */
        var cheeredBy: HashSet<Long> = hashSetOf()
    }

    var comments: ArrayList<CommentRecord> = arrayListOf()
}

private fun BackendStore.commentJson(c: CommentsData.CommentRecord, user: BackendStore.UserRecord) = mapOf(
        "id" to c.id, "post_id" to c.postId, "author_id" to c.authorId, "parent_id" to c.parentId, "text" to c.text, "cheered" to (user.id in c.cheeredBy),
        "author_name" to userById(c.authorId)?.let { "${it.firstName} ${it.lastName}" }.orEmpty())

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.commentCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // The root comments of post_id, oldest first, page (from 1) of per_page.
    "getPostComments" ->
    {
        val user = signedIn(token)
        val postId = params.get("post_id").asLong
        val page = params.get("page").asInt
        val perPage = params.get("per_page").asInt
        val roots = comments.comments.filter { it.postId == postId && it.parentId == null && !blocksComments(user, it) }
        BackendStore.Answer(200, mapOf("items" to roots.drop((page - 1) * perPage).take(perPage).map { commentJson(it, user) },
                "has_more" to (roots.size > page * perPage)))
    }
    // The replies to comment_id, oldest first.
    "getCommentReplies" ->
    {
        val user = signedIn(token)
        val parentId = params.get("comment_id").asLong
        BackendStore.Answer(200, mapOf("items" to comments.comments.filter { it.parentId == parentId && !blocksComments(user, it) }.map { commentJson(it, user) }, "has_more" to false))
    }
    // The member's comment on post_id (a reply to parent_id when given); 422 for a blank text, 404 for an unknown post.
    "createComment" ->
    {
        val user = signedIn(token)
        val postId = params.get("post_id").asLong
        val text = params.get("text")?.asString?.trim().orEmpty()
        if (text.isEmpty()) throw CommandFailure(422, "A comment can't be blank")
        if (feed.posts.none { it.id == postId }) throw CommandFailure(404, "No such post")
        val record = CommentsData.CommentRecord().apply {
            id = (comments.comments.maxOfOrNull { it.id } ?: 0) + 1
            this.postId = postId
            parentId = params.get("parent_id")?.takeIf { !it.isJsonNull }?.asLong
            authorId = user.id
            this.text = text
        }
        comments.comments.add(record)
        BackendStore.Answer(200, commentJson(record, user))
    }
    // The member cheers comment_id ("on"), or takes the cheer back; 404 for a comment that is gone.
    "setCommentCheer" ->
    {
        val user = signedIn(token)
        val comment = comments.comments.firstOrNull { it.id == params.get("comment_id").asLong } ?: throw CommandFailure(404, "This comment was deleted")
        if (params.get("on").asBoolean) comment.cheeredBy.add(user.id) else comment.cheeredBy.remove(user.id)
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    // The author's new text for comment_id; 422 for a blank text, 403 for anyone else.
    "updateComment" ->
    {
        val user = signedIn(token)
        val comment = comments.comments.firstOrNull { it.id == params.get("comment_id").asLong } ?: throw CommandFailure(404, "This comment was deleted")
        if (comment.authorId != user.id) throw CommandFailure(403, "Only its author can edit this comment")
        val text = params.get("text")?.asString?.trim().orEmpty()
        if (text.isEmpty()) throw CommandFailure(422, "A comment can't be blank")
        comment.text = text
        BackendStore.Answer(200, commentJson(comment, user))
    }
    // The author deletes comment_id with its replies; 403 for anyone else.
    "deleteComment" ->
    {
        val user = signedIn(token)
        val comment = comments.comments.firstOrNull { it.id == params.get("comment_id").asLong } ?: throw CommandFailure(404, "This comment was deleted")
        if (comment.authorId != user.id) throw CommandFailure(403, "Only its author can delete this comment")
        comments.comments.removeAll { it.id == comment.id || it.parentId == comment.id }
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    else -> null
}

/** Whether [user] blocked the comments of [comment]'s author (BlacklistCommands.kt). */
private fun BackendStore.blocksComments(user: BackendStore.UserRecord, comment: CommentsData.CommentRecord) =
        blacklists.commentsBlocked[user.id]?.contains(comment.authorId) == true
