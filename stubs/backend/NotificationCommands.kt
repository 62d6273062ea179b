// Part of the backend stand-in (see BackendServer.kt): the members' notifications
// (getNotifications, markNotificationRead).
package backend

import com.google.gson.JsonObject

/** This area's data. */
class NotificationsData
{
    /** One notification: its text, the link it opens and whether its member read it. */
    class NotificationRecord
    {
        var id: Long = 0
        var text: String = ""
        var link: String = ""
        var read: Boolean = false
    }

    /** Each member's notifications, newest first, by user id. */
    var byUser: HashMap<Long, ArrayList<NotificationRecord>> = hashMapOf()
}

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.notificationCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    "getNotifications" ->
    {
        val user = signedIn(token)
        val items = notifications.byUser[user.id].orEmpty().map { mapOf("id" to it.id, "text" to it.text, "link" to it.link, "is_read" to it.read) }
        BackendStore.Answer(200, mapOf("items" to items, "has_more" to false))
    }
    "markNotificationRead" ->
    {
        val user = signedIn(token)
        val id = params.get("id")?.takeIf { !it.isJsonNull }?.asLong ?: throw CommandFailure(400, "Missing id")
        val notification = notifications.byUser[user.id]?.firstOrNull { it.id == id } ?: throw CommandFailure(404, "No such notification")
        notification.read = true
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    else -> null
}
