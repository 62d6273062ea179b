// Part of the backend stand-in (see BackendServer.kt): the push installations of the users'
// devices (updateFCMInstallation).
package backend

import com.google.gson.JsonObject

/** This area's data. */
class DeviceData
{
    /** Each user's registered push tokens, by user id. */
    var pushTokens: HashMap<Long, LinkedHashSet<String>> = hashMapOf()

    /** The push tokens registered for user [userId]. */
    fun tokensOf(userId: Long): Set<String> = synchronized(this) { pushTokens[userId]?.toSet() ?: emptySet() }
}

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.deviceCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    "updateFCMInstallation" ->
    {
        val user = signedIn(token)
        val pushToken = params.get("token")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
        if (pushToken.isBlank()) throw CommandFailure(422, "No push token")
        synchronized(devices) { devices.pushTokens.getOrPut(user.id) { LinkedHashSet() }.add(pushToken) }
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    else -> null
}
