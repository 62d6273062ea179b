// Part of the backend stand-in (see BackendServer.kt): members' profiles (mini bio and
// introduction, beside the names kept on the user) and the commands that read and change them.
package backend

import com.google.gson.JsonObject

/** This area's data, loaded from its key in backend-data.json. */
class ProfileData
{
    /** One member's profile texts. */
    class Profile
    {
        var miniBio: String = ""
        var introductionText: String = ""
        /** Game-center points earned and the current streak in days. */
        var points: Int = 0
        var streakDays: Int = 0
    }

    /** Each member's profile, by user id; members not listed have empty texts. */
    var users: HashMap<Long, Profile> = hashMapOf()

    /** The profile of user [userId] (made empty when missing). */
    fun of(userId: Long): Profile = synchronized(this) { users.getOrPut(userId) { Profile() } }
}

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.profileCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    "getMember" ->
    {
        signedIn(token)
        val member = params.get("member_id")?.asLong?.let { userById(it) }?.takeIf { it.member }
                ?: throw CommandFailure(404, "This member is not in the community")
        BackendStore.Answer(200, mapOf("id" to member.id, "first_name" to member.firstName, "last_name" to member.lastName) +
                profileUserFields(member))
    }
    // The extra profile parts asked for (only those), e.g. the member's game-center summary.
    "getPersonSupplementalData" ->
    {
        signedIn(token)
        val person = params.get("person_id")?.asLong?.let { userById(it) } ?: throw CommandFailure(404, "This member is not in the community")
        val parts = params.getAsJsonArray("parts")?.map { it.asString }.orEmpty()
        val profile = profiles.of(person.id)
        BackendStore.Answer(200, parts.filter { it == "gamification_summary" }
                .associateWith { mapOf("points" to profile.points, "streak_days" to profile.streakDays) })
    }
    // Checks and saves the profile fields sent (all or none), then hands the request on to the
    // settings area (SettingsCommands.kt) for the rest of the user's fields.
    "updateCurrentUser" ->
    {
        val user = signedIn(token)
        fun text(name: String) = params.get(name)?.takeIf { !it.isJsonNull }?.asString?.trim()
        val firstName = text("first_name")
        if (firstName != null && firstName.isEmpty()) throw CommandFailure(422, "First name can't be blank")
        firstName?.let { user.firstName = it }
        text("last_name")?.let { user.lastName = it }
        text("mini_bio")?.let { profiles.of(user.id).miniBio = it }
        text("introduction_text")?.let { profiles.of(user.id).introductionText = it }
        settingsCommand(command, params, token)
    }
    else -> null
}

/** This area's fields of [user] in the user and member data the app gets. */
fun BackendStore.profileUserFields(user: BackendStore.UserRecord): Map<String, Any?>
{
    val profile = profiles.of(user.id)
    return mapOf("mini_bio" to profile.miniBio, "introduction_text" to profile.introductionText)
}
