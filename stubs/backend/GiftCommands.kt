// Part of the backend stand-in (see BackendServer.kt): the gifts members gave each other, and each
// member's received gifts a page at a time (getReceivedGifts). Nothing in the app sends a gift yet,
// so only tests record them.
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
    else -> null
}
