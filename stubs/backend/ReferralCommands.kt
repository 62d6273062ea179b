// Part of the backend stand-in (see BackendServer.kt): members' referral links and the members they
// referred who joined, which the referrer has not yet been told of.
package backend

import com.google.gson.JsonObject

/** This area's data, loaded from its key in backend-data.json. */
class ReferralData
{
    var inviteEnabled: Boolean = false
    /** The page a referral link opens; the referrer's id is added to it. */
    var linkBase: String = ""
    /** By referrer id, the ids of the members they referred who joined and they have not heard of. */
    var joined: HashMap<Long, ArrayList<Long>> = hashMapOf()
}

/** The network's invite setting. */
fun BackendStore.referralNetworkFields(): Map<String, Any?> = mapOf("invite_enabled" to referrals.inviteEnabled)

/** The first referred member who joined that [user] has not heard of. */
fun BackendStore.referralUserFields(user: BackendStore.UserRecord): Map<String, Any?>
{
    val joinedId = referrals.joined[user.id]?.firstOrNull() ?: return emptyMap()
    val member = users.first { it.id == joinedId }
    return mapOf("referred_member_joined" to mapOf("id" to member.id, "first_name" to member.firstName, "last_name" to member.lastName))
}

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.referralCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    "getReferralLink" -> BackendStore.Answer(200, mapOf("referral_link" to "${referrals.linkBase}?ref=${signedIn(token).id}"))
    // The member has been told of the first referred member who joined.
    "clearAmbassadorNewLevelReached" ->
    {
        referrals.joined[signedIn(token).id]?.removeFirstOrNull()
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    else -> null
}
