// Part of the backend stand-in (see BackendServer.kt): account and notification settings, space memberships, consents.
package backend

import com.google.gson.JsonObject

/** This area's data, loaded from its key in backend-data.json. */
class AccountData
{
    /** A kind of notification members can turn on or off. */
    class NotificationType
    {
        var key: String = ""
        var label: String = ""
        var description: String = ""
        /** Whether it is on for members who have not chosen. */
        var defaultFlag: Boolean = true
    }

    /** One member's account settings and consents. */
    class MemberAccount
    {
        /** Delivery switches ("email", "push", "email_digest"); a missing one has its default. */
        var notificationDelivery: HashMap<String, Boolean> = hashMapOf()
        /** The member's choice for each kind of notification, by key; a missing one has its default. */
        var notificationFlags: HashMap<String, Boolean> = hashMapOf()
        /** Whether spaces the member has not chosen for send notifications. */
        var notificationDefault: Boolean = true
        /** Notifications from each space, by space id; a missing space follows [notificationDefault]. */
        var spaceNotifications: HashMap<Long, Boolean> = hashMapOf()
        var host: Boolean = false
        var moderator: Boolean = false
        /** The member accepted the network's terms (in the strict privacy popup). */
        var acceptedTerms: Boolean = false
        var activityEmailConsent: Boolean = false
        var commercialEmailConsent: Boolean = false
    }

    /** The delivery switches of members who have not chosen. */
    var defaultDelivery: HashMap<String, Boolean> = hashMapOf("email" to true, "push" to true, "email_digest" to false)
    var notificationTypes: ArrayList<NotificationType> = arrayListOf()
    /** Each member's account, by user id; members not listed have the defaults. */
    var members: HashMap<Long, MemberAccount> = hashMapOf()

    /** The account of user [userId] (made with the defaults when missing). */
    fun of(userId: Long): MemberAccount = synchronized(this) { members.getOrPut(userId) { MemberAccount() } }

    /** Whether [member] gets notifications from space [spaceId]. */
    fun receivesFrom(member: MemberAccount, spaceId: Long): Boolean =
            member.spaceNotifications[spaceId] ?: member.notificationDefault
}

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.accountCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // The notification settings of the user's changes (the rest is the settings area's).
    "updateCurrentUser" ->
    {
        val member = account.of(signedIn(token).id)
        params.getAsJsonObject("notification_delivery")?.entrySet()?.forEach { (key, value) ->
            if (!value.isJsonNull) member.notificationDelivery[key] = value.asBoolean
        }
        params.getAsJsonArray("notification_settings")?.forEach { element ->
            val setting = element.asJsonObject
            val key = setting.get("key")?.asString ?: return@forEach
            if (account.notificationTypes.any { it.key == key }) member.notificationFlags[key] = setting.get("flag").asBoolean
        }
        shareLocation(signedIn(token), params)
        ok()
    }
    "getSpacesNotificationSettings" ->
    {
        val user = signedIn(token)
        val member = account.of(user.id)
        val page = params.get("page")?.asInt ?: 1
        val perPage = params.get("per_page")?.asInt ?: 20
        if (page < 1 || perPage < 1) throw CommandFailure(400, "Bad page")
        val joined = spaces.filter { user.flexSpaceIds.contains(it.id) }.sortedBy { it.id }
        BackendStore.Answer(200, joined.drop((page - 1) * perPage).take(perPage).map { space ->
            mapOf(
                    "id" to space.id.toString(),
                    "network_name" to space.name,
                    "notification_settings" to account.receivesFrom(member, space.id).toString())
        })
    }
    "updateSpaceNotificationSetting", "setSpaceReceiveNotifications" ->
    {
        val user = signedIn(token)
        val spaceId = joinedSpace(user, params)
        account.of(user.id).spaceNotifications[spaceId] = params.get("enabled")?.asBoolean ?: throw CommandFailure(400, "Missing enabled")
        ok()
    }
    "leaveSpace" ->
    {
        val user = signedIn(token)
        val spaceId = joinedSpace(user, params)
        user.flexSpaceIds.remove(spaceId)
        membershipChanged(user, spaceId, joined = false)
        ok()
    }
    // Ends the membership of the network; the account stays (the stand-in keeps no posts, so
    // delete_content has nothing to remove).
    "leaveNetwork" ->
    {
        val user = signedIn(token)
        user.member = false
        user.flexSpaceIds.clear()
        expireSessionsOf(user.id)
        ok()
    }
    // Removes the account itself.
    "deleteAccount" ->
    {
        val user = signedIn(token)
        users.remove(user)
        account.members.remove(user.id)
        expireSessionsOf(user.id)
        ok()
    }
    "updateUserConsents" ->
    {
        val member = account.of(signedIn(token).id)
        if (params.get("accepted_terms")?.asBoolean != true) throw CommandFailure(422, "The terms must be accepted")
        member.acceptedTerms = true
        member.activityEmailConsent = params.get("activity_email_consent")?.asBoolean ?: false
        member.commercialEmailConsent = params.get("commercial_email_consent")?.asBoolean ?: false
        ok()
    }
    else -> null
}

/** This area's fields of [user] in the user data the app gets (getCurrentUser, authorizeUser). */
fun BackendStore.accountUserFields(user: BackendStore.UserRecord): Map<String, Any?>
{
    val member = account.of(user.id)
    return mapOf(
            "notification_delivery" to HashMap(account.defaultDelivery).apply { putAll(member.notificationDelivery) },
            "notification_settings" to account.notificationTypes.map { type ->
                mapOf(
                        "key" to type.key,
                        "label" to type.label,
                        "description" to type.description,
                        "flag" to (member.notificationFlags[type.key] ?: type.defaultFlag))
            },
            "notification_default" to member.notificationDefault,
            "is_host" to member.host,
            "is_moderator" to member.moderator)
}

/** This area's fields of [space] in the collections [user] gets (getFlexSpaceCollections). */
fun BackendStore.accountSpaceFields(user: BackendStore.UserRecord, space: BackendStore.SpaceRecord): Map<String, Any?> = mapOf(
        "member_count" to users.count { it.member && it.flexSpaceIds.contains(space.id) },
        "receive_notifications" to account.receivesFrom(account.of(user.id), space.id))

/** The space named by the "space_id" parameter, which [user] must have joined. */
private fun BackendStore.joinedSpace(user: BackendStore.UserRecord, params: JsonObject): Long
{
    val spaceId = params.get("space_id")?.takeIf { !it.isJsonNull }?.asLong ?: throw CommandFailure(400, "Missing space_id")
    if (spaces.none { it.id == spaceId }) throw CommandFailure(404, "No space $spaceId")
    if (!user.flexSpaceIds.contains(spaceId)) throw CommandFailure(403, "Not a member of space $spaceId")
    return spaceId
}

private fun ok() = BackendStore.Answer(200, emptyMap<String, Any>())
