// Part of the backend stand-in (see BackendServer.kt): the settings of each user (private chat, GIF
// autoplay, whether they may invite) and what the network shows on the settings screen.
package backend

import com.google.gson.JsonObject

/** This area's data, loaded from its key in backend-data.json. */
class SettingsData
{
    /** One user's settings. */
    class UserSettings
    {
        /** Members may message the user privately. */
        var privateChatEnabled: Boolean = true
        var gifAutoplayEnabled: Boolean = true
        /** The user may invite people to the network. */
        var canInvite: Boolean = false
    }

    /** The network's one-line description, shown under its name. */
    var networkSubtitle: String = ""
    /** The network's avatar image; null when it has none. */
    var networkAvatarUrl: String? = null
    /** The network's own terms page; null when it has none. */
    var networkTermsUrl: String? = null
    /** The name of the network's terms page; null for the network's name. */
    var networkTermsName: String? = null
    /** Each user's settings, by user id; users not listed have the defaults. */
    var users: HashMap<Long, UserSettings> = hashMapOf()

    /** The settings of user [userId] (made with the defaults when missing). */
    fun of(userId: Long): UserSettings = synchronized(this) { users.getOrPut(userId) { UserSettings() } }
}

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.settingsCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // Saves the settings sent; the notification settings in the same request are the account
    // area's (AccountCommands.kt), which gets the request next.
    "updateCurrentUser" ->
    {
        val user = signedIn(token)
        val settings = settings.of(user.id)
        params.get("private_chat_enabled")?.takeIf { !it.isJsonNull }?.let { settings.privateChatEnabled = it.asBoolean; privateChatToggled(user) }
        params.get("gif_autoplay_enabled")?.takeIf { !it.isJsonNull }?.let { settings.gifAutoplayEnabled = it.asBoolean }
        accountCommand(command, params, token) ?: BackendStore.Answer(200, emptyMap<String, Any>())
    }
    else -> null
}

/** This area's fields of [user] in the user data the app gets (getCurrentUser, authorizeUser). */
fun BackendStore.settingsUserFields(user: BackendStore.UserRecord): Map<String, Any?>
{
    val settings = settings.of(user.id)
    return mapOf(
            "private_chat_enabled" to settings.privateChatEnabled,
            "gif_autoplay_enabled" to settings.gifAutoplayEnabled,
            "can_invite" to settings.canInvite)
}

/** This area's fields of the network data the app gets (getCurrentNetwork). */
fun BackendStore.settingsNetworkFields(): Map<String, Any?> = mapOf(
        "subtitle" to settings.networkSubtitle,
        "light_avatar_url" to settings.networkAvatarUrl,
        "terms_of_service_url" to settings.networkTermsUrl,
        "external_terms_name" to settings.networkTermsName)
