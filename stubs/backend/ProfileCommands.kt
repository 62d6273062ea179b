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
        /** Where the member lives ({"location": ...}) and their links ({"url", "title"}); none when null/empty. */
        var location: Map<String, Any?>? = null
        var personalLinks: List<Map<String, Any?>> = emptyList()
        /** The uploaded images (asset ids) shown as the member's photo and the profile's cover photo; 0 when none. */
        var avatarId: Long = 0
        var backgroundImageId: Long = 0
        /** The answers to text custom fields, by custom field id. */
        var textAnswers: HashMap<Long, String> = hashMapOf()
        /** The segment ids picked, by custom field id. */
        var segments: HashMap<Long, List<Long>> = hashMapOf()
    }

    /** A custom field of the network and the segments members pick in it. */
    class CustomField
    {
        class Segment { var id: Long = 0; var title: String = ""; var description: String = "" }
        var id: Long = 0
        var name: String = ""
        /** "dropdown" (segments picked), or "short_text" or "long_text" (an answer matching [pattern], if any, of at most [maxCharacters]). */
        var type: String = "dropdown"
        var pattern: String? = null
        /** How a valid answer looks, told when one does not match. */
        var example: String = ""
        /** What the field asks for, told below it. */
        var description: String = ""
        var maxCharacters: Int = 0
        var segments: List<Segment> = emptyList()
    }

    var customFields: List<CustomField> = emptyList()

    /** The sizes in bytes of the images uploaded, by asset id. */
    var assets: HashMap<Long, Int> = hashMapOf()

    /** The custom field (one of [customFields]) whose segments are badges; 0 when none. */
    var badgeCustomFieldId: Long = 0
    /** The network's main custom field (0: none), whose members the feed suggests (FeedCommands.kt). */
    var primaryCustomFieldId: Long = 0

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
        BackendStore.Answer(200, mapOf("id" to member.id, "first_name" to member.firstName, "last_name" to member.lastName,
                "can_chat" to settings.of(member.id).privateChatEnabled) + profileUserFields(member))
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
    // The other members sharing most segments with a member (at least one), most shared first.
    "getSimilarMembers" ->
    {
        signedIn(token)
        val memberId = params.get("member_id").asLong
        val mine = profiles.of(memberId).segments.values.flatten().toSet()
        val similar = users.filter { it.member && it.id != memberId }
                .map { it to profiles.of(it.id).segments.values.flatten().count { id -> id in mine } }
                .filter { it.second > 0 }.sortedByDescending { it.second }.take(params.get("limit").asInt)
                .map { (user, _) -> mapOf("id" to user.id, "first_name" to user.firstName, "last_name" to user.lastName) }
        BackendStore.Answer(200, mapOf("items" to similar, "has_more" to false))
    }
    // A page of the segments a member picked in a custom field.
    "getCustomFieldSegments" ->
    {
        signedIn(token)
        val picked = pickedSegments(params.get("person_id").asLong, params.get("custom_field_id").asLong)
        val perPage = params.get("per_page").asInt
        val from = (params.get("page").asInt - 1) * perPage
        BackendStore.Answer(200, mapOf("items" to picked.drop(from).take(perPage), "has_more" to (picked.size > from + perPage)))
    }
    // The about-me generator: a question per custom field the user filled in and one on where
    // they live, each with an introduction written from those answers.
    "getAboutMeQuestions" ->
    {
        val user = signedIn(token)
        var id = 0L
        val fields = profiles.customFields.filter { it.id != profiles.badgeCustomFieldId }.mapNotNull { field ->
            pickedSegments(user.id, field.id).takeIf { it.isNotEmpty() }?.let { picked ->
                mapOf("id" to ++id, "question" to "${field.name}?",
                        "suggestion" to "Hi, I'm ${user.firstName}. ${field.name}: ${picked.joinToString { it.title }}.")
            }
        }
        val place = profiles.of(user.id).location?.get("location")?.let {
            mapOf("id" to ++id, "question" to "Where do you live?", "suggestion" to "Hi, I'm ${user.firstName}, from $it.")
        }
        BackendStore.Answer(200, mapOf("items" to fields + listOfNotNull(place)))
    }
    // Keeps an uploaded image (base64 "data"); an empty one is refused.
    "uploadAsset" ->
    {
        signedIn(token)
        val bytes = java.util.Base64.getDecoder().decode(params.get("data").asString)
        if (bytes.isEmpty()) throw CommandFailure(422, "The image is empty")
        val id = synchronized(profiles) { ((profiles.assets.keys.maxOrNull() ?: 1000L) + 1).also { profiles.assets[it] = bytes.size } }
        BackendStore.Answer(200, mapOf("id" to id, "url" to "${network.url}/assets/$id"))
    }
    // All the segments of a custom field, which members pick from.
    "getCustomFieldOptions" ->
    {
        signedIn(token)
        val id = params.get("custom_field_id").asLong
        BackendStore.Answer(200, mapOf("items" to (profiles.customFields.firstOrNull { it.id == id }?.segments
                ?: throw CommandFailure(404, "No such custom field"))))
    }
    // One segment (e.g. a badge) of any custom field.
    "getSegment" ->
    {
        signedIn(token)
        val id = params.get("segment_id").asLong
        BackendStore.Answer(200, profiles.customFields.flatMap { it.segments }.firstOrNull { it.id == id }
                ?: throw CommandFailure(404, "No such segment"))
    }
    // Checks and saves the profile fields sent (all or none), then hands the request on to the
    // settings area (SettingsCommands.kt) for the rest of the user's fields.
    "updateCurrentUser" ->
    {
        val user = signedIn(token)
        fun text(name: String) = params.get(name)?.takeIf { !it.isJsonNull }?.asString?.trim()
        val firstName = text("first_name")
        if (firstName != null && firstName.isEmpty()) throw CommandFailure(422, "First name can't be blank")
        // The answers to text custom fields ({"<field id>": text}), each checked first.
        params.getAsJsonObject("custom_field_texts")?.entrySet()?.map { (fieldId, text) ->
            val field = profiles.customFields.firstOrNull { it.id == fieldId.toLong() && it.type in listOf("short_text", "long_text") }
                    ?: throw CommandFailure(422, "No such text field")
            val answer = text.asString.trim()
            if (answer.isNotEmpty() && field.pattern?.let { Regex(it).matches(answer) } == false ||
                    field.maxCharacters > 0 && answer.length > field.maxCharacters)
                throw CommandFailure(422, "${field.name} must look like ${field.example}")
            field.id to answer
        }?.forEach { (id, answer) -> profiles.of(user.id).textAnswers[id] = answer }
        firstName?.let { user.firstName = it }
        text("last_name")?.let { user.lastName = it }
        text("mini_bio")?.let { profiles.of(user.id).miniBio = it }
        text("introduction_text")?.let { profiles.of(user.id).introductionText = it }
        // The segments picked per custom field ({"<field id>": [segment ids]}), only the field's own.
        params.getAsJsonObject("custom_field_segments")?.entrySet()?.forEach { (fieldId, ids) ->
            val field = profiles.customFields.firstOrNull { it.id == fieldId.toLong() && it.id != profiles.badgeCustomFieldId }
                    ?: throw CommandFailure(422, "No such custom field")
            val options = field.segments.map { it.id }.toSet()
            profiles.of(user.id).segments[field.id] = ids.asJsonArray.map { it.asLong }.filter { it in options }
        }
        for (key in listOf("avatar_id", "background_image_id")) params.get(key)?.asLong?.let {
            if (it !in profiles.assets) throw CommandFailure(422, "No such image")
            if (key == "avatar_id") profiles.of(user.id).avatarId = it else profiles.of(user.id).backgroundImageId = it
        }
        if (params.has("location"))
            profiles.of(user.id).location = params.get("location").takeIf { it.isJsonObject }?.asJsonObject
                    ?.get("location")?.asString?.takeIf { it.isNotBlank() }?.let { mapOf("location" to it) }
        params.getAsJsonArray("personal_links")?.let { links ->
            profiles.of(user.id).personalLinks = links.map { link -> link.asJsonObject.entrySet().associate { it.key to it.value.asString } }
        }
        settingsCommand(command, params, token)
    }
    else -> null
}

/** This area's fields of [user] in the user and member data the app gets. */
fun BackendStore.profileUserFields(user: BackendStore.UserRecord): Map<String, Any?>
{
    val profile = profiles.of(user.id)
    val fields = profiles.customFields.filter { it.id != profiles.badgeCustomFieldId }.map { field ->
        val picked = pickedSegments(user.id, field.id)
        mapOf("id" to field.id, "name" to field.name, "total_memberships" to picked.size, "segments" to picked.take(5),
                "type" to field.type, "text_answer" to profile.textAnswers[field.id].orEmpty(), "max_characters" to field.maxCharacters,
                "description" to field.description, "placeholder" to field.example)
    }
    return mapOf("mini_bio" to profile.miniBio, "introduction_text" to profile.introductionText, "custom_fields" to fields,
            "location" to profile.location, "personal_links" to profile.personalLinks)
}

/** This area's fields of the network data the app gets (getCurrentNetwork). */
fun BackendStore.profileNetworkFields(): Map<String, Any?> = mapOf("badge_custom_field_id" to profiles.badgeCustomFieldId,
        "primary_custom_field" to profiles.customFields.firstOrNull { it.id == profiles.primaryCustomFieldId }?.let { mapOf("id" to it.id, "name" to it.name) })

/** The segments member [userId] picked in custom field [fieldId], in the field's order. */
fun BackendStore.pickedSegments(userId: Long, fieldId: Long): List<ProfileData.CustomField.Segment>
{
    val ids = profiles.of(userId).segments[fieldId].orEmpty()
    return profiles.customFields.firstOrNull { it.id == fieldId }?.segments.orEmpty().filter { it.id in ids }
}
