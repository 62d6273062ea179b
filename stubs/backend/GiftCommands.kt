// Part of the backend stand-in (see BackendServer.kt): the gifts members gave each other, and each
// member's received gifts a page at a time (getReceivedGifts), and a member's gift to another
// (sendGift: one of the network's gift definitions, with a message).
package backend

import com.google.gson.JsonObject

/** This area's data. */
class GiftsData
{
    /** One gift given: which of the network's gifts, from whom, to whom and with what words. */
    class GiftRecord
    {
        var id: Long = 0
        var giftId: Long = 0
        var senderId: Long = 0
        var recipientId: Long = 0
        var message: String = ""
    }

    /** The gifts given, oldest first. */
    var given: ArrayList<GiftRecord> = arrayListOf()
}

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.giftCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    "getReceivedGifts" ->
    {
        val user = signedIn(token)
        val page = params.get("page")?.takeIf { !it.isJsonNull }?.asInt ?: 1
        val perPage = params.get("per_page")?.takeIf { !it.isJsonNull }?.asInt ?: 20
        val received = gifts.given.filter { it.recipientId == user.id }.asReversed()
        val items = received.drop((page - 1) * perPage).take(perPage).map { gift ->
            val sender = userById(gift.senderId)
            mapOf("id" to gift.id, "gift_id" to gift.giftId, "message" to gift.message,
                    "sender" to mapOf("id" to gift.senderId, "first_name" to sender?.firstName.orEmpty(), "last_name" to sender?.lastName.orEmpty()))
        }
        BackendStore.Answer(200, mapOf("items" to items, "has_more" to (received.size > page * perPage)))
    }
    "sendGift" ->
    {
        val user = signedIn(token)
        val giftId = params.get("gift_id")?.takeIf { !it.isJsonNull }?.asLong ?: throw CommandFailure(400, "Missing gift_id")
        val recipientId = params.get("recipient_id")?.takeIf { !it.isJsonNull }?.asLong ?: throw CommandFailure(400, "Missing recipient_id")
        if (network.giftDefinitions.none { (it["id"] as? Number)?.toLong() == giftId }) throw CommandFailure(404, "No gift $giftId")
        if (userById(recipientId) == null) throw CommandFailure(404, "No member $recipientId")
        if (recipientId == user.id) throw CommandFailure(422, "You can't send a gift to yourself")
        val gift = synchronized(this) {
            GiftsData.GiftRecord().apply {
                id = (gifts.given.maxOfOrNull { it.id } ?: 0) + 1
                this.giftId = giftId
                senderId = user.id
                this.recipientId = recipientId
                message = params.get("message")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            }.also { gifts.given.add(it) }
        }
        BackendStore.Answer(200, mapOf("id" to gift.id))
    }
    else -> null
}
