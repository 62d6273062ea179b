// Part of the backend stand-in (see BackendServer.kt): the chats of the spaces (a flex space's
// conversation has the space's id), their messages and threads of replies; a sent message goes
// out on the space's realtime channel.
package backend

import com.google.gson.JsonObject
import java.time.Instant

/** This area's data, loaded from its key in backend-data.json. */
class ChatData
{
    /** One message; [parentId] is its thread's first message, 0 for a message of the chat itself. */
    class Message
    {
        var id: Long = 0
        var conversationId: Long = 0
        var parentId: Long = 0
        var userId: Long = 0
        var text: String = ""
        var imageUrl: String? = null
        var createdAt: String = ""
    }

    var messages: ArrayList<Message> = arrayListOf()

    /** A private conversation between two members; its id is apart from the spaces' ids. */
    class PairConversation
    {
        var id: Long = 0
        var userIds: List<Long> = emptyList()
    }

    var pairs: ArrayList<PairConversation> = arrayListOf()
}

/** [userId]'s private conversation [conversationId], or null when they have none with that id. */
fun BackendStore.pairOf(userId: Long, conversationId: Long) =
        chat.pairs.firstOrNull { it.id == conversationId && userId in it.userIds }

/** This area's fields of a space: every space has its chat, beside its member list. */
fun chatSpaceFields(): Map<String, Any?> = mapOf("features" to listOf(mapOf("key" to "chat", "name" to "Chat", "enabled" to true), memberListFeature))

/** [message] as the app gets it, with its sender and reply count. */
fun BackendStore.chatMessageData(message: ChatData.Message): Map<String, Any?>
{
    val user = userById(message.userId)
    return mapOf("id" to message.id, "conversation_id" to message.conversationId, "parent_id" to message.parentId,
            "text" to message.text, "image_url" to message.imageUrl, "created_at" to message.createdAt,
            "reply_count" to chat.messages.count { it.parentId == message.id && message.parentId == 0L },
            "user" to mapOf("id" to message.userId, "first_name" to user?.firstName, "last_name" to user?.lastName))
}

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.chatCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // Anyone signed in reads a space's chat; a thread's replies come with parent_id.
    "getChatMessages" ->
    {
        val user = signedIn(token)
        val conversationId = params.get("conversation_id").asLong
        val parentId = params.get("parent_id")?.asLong ?: 0L
        if (spaces.none { it.id == conversationId } && pairOf(user.id, conversationId) == null) throw CommandFailure(404, "No conversation $conversationId")
        BackendStore.Answer(200, mapOf("threads_enabled" to true, "items" to chat.messages
                .filter { it.conversationId == conversationId && it.parentId == parentId }.map { chatMessageData(it) }))
    }
    // Only the space's members write; a message needs text or an image.
    "sendChatMessage" ->
    {
        val user = signedIn(token)
        val conversationId = params.get("conversation_id").asLong
        if (conversationId !in user.flexSpaceIds && pairOf(user.id, conversationId) == null) throw CommandFailure(403, "${user.email} is not a member of space $conversationId")
        val text = params.get("text")?.takeUnless { it.isJsonNull }?.asString.orEmpty().trim()
        val image = params.get("image")?.takeUnless { it.isJsonNull }?.asString
        if (text.isEmpty() && image == null) throw CommandFailure(422, "A message needs text or an image")
        val parentId = params.get("parent_id")?.asLong ?: 0L
        if (parentId != 0L && chat.messages.none { it.id == parentId && it.parentId == 0L && it.conversationId == conversationId })
            throw CommandFailure(404, "No message $parentId to reply to")
        val message = ChatData.Message().apply {
            id = (chat.messages.maxOfOrNull { it.id } ?: 0L) + 1; this.conversationId = conversationId; this.parentId = parentId
            userId = user.id; this.text = text; imageUrl = image; createdAt = Instant.now().toString()
        }
        chat.messages.add(message)
        chatMessageSent(message)
        BackendStore.Answer(200, chatMessageData(message))
    }
    // The user's conversations: their spaces' chats, then their private conversations named by the other member.
    "getConversations" ->
    {
        val user = signedIn(token)
        BackendStore.Answer(200, spaces.filter { it.id in user.flexSpaceIds }.map { mapOf("id" to it.id, "name" to it.name, "type" to "flex_space") } +
                chat.pairs.filter { user.id in it.userIds }.map { pair ->
                    val other = userById(pair.userIds.first { it != user.id })
                    mapOf("id" to pair.id, "name" to "${other?.firstName} ${other?.lastName}", "type" to "private", "recipient_id" to other?.id)
                })
    }
    // A page (from 1) of the network's other members to start a chat with, per_page of them, in id order.
    "getNetworkMembers" ->
    {
        val user = signedIn(token)
        val perPage = params.get("per_page").asInt
        val page = params.get("page").asInt.coerceAtLeast(1)
        val members = users.filter { it.member && it.id != user.id }.sortedBy { it.id }.drop((page - 1) * perPage).take(perPage)
        BackendStore.Answer(200, mapOf("items" to members.map {
            mapOf("id" to it.id, "first_name" to it.firstName, "last_name" to it.lastName, "can_chat" to settings.of(it.id).privateChatEnabled)
        }))
    }
    // Openers for a chat with member_id, from what the two share: their spaces, else the network.
    "getConversationStarters" ->
    {
        val user = signedIn(token)
        val member = userById(params.get("member_id").asLong) ?: throw CommandFailure(404, "No member ${params.get("member_id")}")
        val shared = spaces.filter { it.id in user.flexSpaceIds && it.id in member.flexSpaceIds }.map { it.name }
        BackendStore.Answer(200, mapOf("items" to shared.map { "Hi ${member.firstName}, we are both in $it. What brought you there?" }
                .ifEmpty { listOf("Hi ${member.firstName}, what brought you to ${network.name}?") }))
    }
    // The private conversation with member_id, begun when there is none; the member must accept private chats.
    "getPairConversation" ->
    {
        val user = signedIn(token)
        val member = userById(params.get("member_id").asLong)?.takeIf { it.id != user.id }
                ?: throw CommandFailure(404, "No member ${params.get("member_id")} to chat with")
        val pair = chat.pairs.firstOrNull { it.userIds.toSet() == setOf(user.id, member.id) } ?: run {
            if (!settings.of(member.id).privateChatEnabled) throw CommandFailure(403, "${member.email} does not accept private chats")
            ChatData.PairConversation().apply { id = PAIR_CONVERSATION_IDS + chat.pairs.size + 1; userIds = listOf(user.id, member.id) }
                    .also { chat.pairs.add(it) }
        }
        BackendStore.Answer(200, mapOf("id" to pair.id, "type" to "private", "recipient_id" to member.id))
    }
    else -> null
}

/** Private conversations are numbered from here, apart from the spaces. */
const val PAIR_CONVERSATION_IDS = 100_000L
