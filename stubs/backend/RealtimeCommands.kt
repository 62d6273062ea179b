// Part of the backend stand-in (see BackendServer.kt): the realtime channels' authorization
// (`POST /pusher/auth`) and the realtime events the changes of the store cause, sent through the
// realtime stand-in (stubs/realtime/RealtimeServer.kt).
package backend

/** The `pusher/auth` answer: [channel]'s signature for [socketId] when the holder of [token] may listen to it. */
fun BackendStore.authorizeChannel(token: String?, socketId: String?, channel: String?): BackendStore.Answer = synchronized(this)
{
    val user = signedIn(token)
    val server = realtime ?: throw CommandFailure(503, "No realtime server")
    if (socketId.isNullOrBlank() || channel.isNullOrBlank()) throw CommandFailure(400, "Missing socket_id or channel_name")
    val allowed = channel == "private-network-${network.id}" ||
            spaces.any { channel == "private-space-${it.id}" && user.flexSpaceIds.contains(it.id) }
    if (!allowed) throw CommandFailure(403, "${user.email} may not listen to $channel")
    BackendStore.Answer(200, mapOf("auth" to server.sign(socketId, channel)))
}

private fun BackendStore.send(channel: String, event: String, data: Any) = realtime?.trigger(channel, event, data)

private fun BackendStore.networkChannel() = "private-network-${network.id}"

/** The network's data changed. */
fun BackendStore.networkUpdated() = send(networkChannel(), "network_updated", mapOf("id" to network.id))

/** Collection [collection] was added. */
fun BackendStore.collectionCreated(collection: BackendStore.CollectionRecord) = send(networkChannel(), "collection_created", mapOf(
        "id" to collection.id, "name" to collection.name, "visible_to_members" to collection.visibleToMembers,
        "spaces" to spaces.filter { it.collectionId == collection.id }.map { mapOf("id" to it.id, "name" to it.name) }))

/** The collections were put in a new order (the order of [BackendStore.collections]). */
fun BackendStore.collectionsReorganized() =
        send(networkChannel(), "collections_reorganized", mapOf("positions" to collections.withIndex().associate { it.value.id to it.index }))

/** The spaces of collection [collectionId] were put in a new order (their order in [BackendStore.spaces]). */
fun BackendStore.collectionReorganized(collectionId: Long) = send(networkChannel(), "collection_reorganized", mapOf(
        "collection_id" to collectionId,
        "position_map" to spaces.filter { it.collectionId == collectionId }.withIndex().associate { it.value.id to it.index }))

/** Space [space] was changed. */
fun BackendStore.spaceUpdated(space: BackendStore.SpaceRecord) = send("private-space-${space.id}", "space_updated", mapOf(
        "id" to space.id, "name" to space.name,
        "member_count" to users.count { it.member && it.flexSpaceIds.contains(space.id) }))

/** User [user] joined ([joined]) or left space [spaceId]. */
fun BackendStore.membershipChanged(user: BackendStore.UserRecord, spaceId: Long, joined: Boolean) =
        send("private-space-$spaceId", if (joined) "user_joined_space" else "user_left_space", mapOf("space_id" to spaceId, "user_id" to user.id))

/** The questions of quiz [quizId] in space [spaceId] changed to [questionIds]. */
fun BackendStore.quizQuestionsUpdated(spaceId: Long, quizId: Long, questionIds: List<Long>) =
        send("private-space-$spaceId", "quiz_questions_updated", mapOf("quiz_id" to quizId, "question_ids" to questionIds))

/** [message] was sent in its space's chat: a new message, or a reply with its thread's new count. */
fun BackendStore.chatMessageSent(message: ChatData.Message)
{
    // Only a space's chat has a channel.
    if (spaces.none { it.id == message.conversationId }) return
    val channel = "private-space-${message.conversationId}"
    if (message.parentId == 0L) send(channel, "chat_message", mapOf("message" to chatMessageData(message)))
    else send(channel, "chat_reply", mapOf("message" to chatMessageData(message),
            "reply_count" to chat.messages.count { it.parentId == message.parentId }))
}

/** Message [messageId] of space [spaceId]'s chat was removed. */
fun BackendStore.chatMessageRemoved(spaceId: Long, messageId: Long) =
        send("private-space-$spaceId", "chat_removed", mapOf("conversation_id" to spaceId, "message_id" to messageId))

/** [user] came online ([online]) or went away: each of their spaces' chats hears it. */
fun BackendStore.presenceChanged(user: BackendStore.UserRecord, online: Boolean) = user.flexSpaceIds.forEach {
    send("private-space-$it", "presence", mapOf("conversation_id" to it, "user_id" to user.id, "online" to online))
}

/** [user] is typing in space [spaceId]'s chat. */
fun BackendStore.chatTyping(user: BackendStore.UserRecord, spaceId: Long) = send("private-space-$spaceId", "typing",
        mapOf("conversation_id" to spaceId, "user" to mapOf("id" to user.id, "first_name" to user.firstName, "last_name" to user.lastName)))

/** [user] switched private chat (to their setting as it now is). */
fun BackendStore.privateChatToggled(user: BackendStore.UserRecord) =
        send(networkChannel(), "private_chat_toggled", mapOf("user_id" to user.id, "enabled" to settings.of(user.id).privateChatEnabled))

/** The members' progress through the course of space [spaceId] was reset. */
fun BackendStore.tocProgressReset(spaceId: Long) =
        send("private-space-$spaceId", "toc_progress_reset", mapOf("space_id" to spaceId))

/** Coursework was added to the course of space [spaceId]. */
fun BackendStore.newCoursework(spaceId: Long) = send("private-space-$spaceId", "new_coursework", mapOf("space_id" to spaceId))

/** A thumbnail was taken from the stored video [entryId], at [thumbnailUrl]. */
fun BackendStore.videoThumbnailCaptured(spaceId: Long, entryId: String, thumbnailUrl: String) = send("private-space-$spaceId",
        "video_thumbnail_captured", mapOf("external_asset_id" to entryId, "thumbnail_url" to thumbnailUrl))

/** The video of [post] finished processing, playable ("complete") or not. */
fun BackendStore.videoTranscodingFinished(post: FeedData.PostRecord, status: String = "complete") = send("private-space-${post.spaceId}",
        "video_transcoding_finished", mapOf("post_id" to post.id, "creator_id" to post.creatorId, "asset_status" to status))
