// Part of the backend stand-in (see BackendServer.kt): what a post's author or an event's host does
// from the post menu: edit the post, move it to another space, message the event's attendees.
package backend

import com.google.gson.JsonObject
import java.time.Instant

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.postMenuCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // The composer's text becomes the post's title, as when it was posted.
    "editPost" ->
    {
        val post = authorsPost(params, token)
        post.title = string(params, "content").trim().ifEmpty { throw CommandFailure(422, "Write something first") }
        BackendStore.Answer(200, mapOf("id" to post.id))
    }
    // The author's other spaces whose name holds "query".
    "getMoveSpaces" ->
    {
        val user = signedIn(token)
        val post = authorsPost(params, token)
        val query = params.get("query")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
        BackendStore.Answer(200, mapOf("items" to spaces.filter { it.id in user.flexSpaceIds && it.id != post.spaceId && it.name.contains(query, true) }
                .map { mapOf("id" to it.id, "title" to it.name, "type" to "flex_space") }))
    }
    "movePost" ->
    {
        val post = authorsPost(params, token)
        val spaceId = params.get("space_id").asLong
        if (spaceId !in signedIn(token).flexSpaceIds) throw CommandFailure(403, "Only members can post there")
        post.spaceId = spaceId
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    // The host's message goes to each member who answered one of "responses", in their private conversation.
    "messageEventAttendees" ->
    {
        val user = signedIn(token)
        val post = feed.posts.firstOrNull { it.event?.id == params.get("event_id").asLong } ?: throw CommandFailure(404, "No such event")
        if (post.creatorId != user.id) throw CommandFailure(403, "Only its host can message the attendees")
        val text = string(params, "text").trim().ifEmpty { throw CommandFailure(422, "Write a message first") }
        val responses = params.getAsJsonArray("responses").map { it.asString }
        val to = post.event!!.responses.filter { it.value in responses && it.key != user.id }.keys
        for (memberId in to)
        {
            val pair = chat.pairs.firstOrNull { it.userIds.toSet() == setOf(user.id, memberId) }
                    ?: ChatData.PairConversation().apply { id = PAIR_CONVERSATION_IDS + chat.pairs.size + 1; userIds = listOf(user.id, memberId) }
                            .also { chat.pairs.add(it) }
            chat.messages.add(ChatData.Message().apply {
                id = (chat.messages.maxOfOrNull { it.id } ?: 0L) + 1; conversationId = pair.id; userId = user.id
                this.text = text; createdAt = Instant.now().toString()
            })
        }
        BackendStore.Answer(200, mapOf("sent" to to.size))
    }
    else -> null
}

/** The post "post_id", which only its author may change. */
private fun BackendStore.authorsPost(params: JsonObject, token: String?): FeedData.PostRecord
{
    val post = feed.posts.firstOrNull { it.id == params.get("post_id").asLong } ?: throw CommandFailure(404, "No such post")
    if (post.creatorId != signedIn(token).id) throw CommandFailure(403, "Only its author can change this post")
    return post
}
