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
    /** By referrer id, every member they referred who joined. */
    var referred: HashMap<Long, ArrayList<Long>> = hashMapOf()
    /** The ambassador program's levels, lowest first; none turns the program off. */
    var ambassadorLevels: ArrayList<LevelRecord> = arrayListOf()

    class LevelRecord(var id: Long = 0, var name: String = "", var minimumReferral: Int = 0)
}

private fun ReferralData.LevelRecord.fields() = mapOf("id" to id, "name" to name, "minimum_referral" to minimumReferral)

/** The network's invite setting. */
fun BackendStore.referralNetworkFields(): Map<String, Any?> = mapOf("invite_enabled" to referrals.inviteEnabled,
    "ambassador_program_enabled" to referrals.ambassadorLevels.isNotEmpty(), "ambassador_levels" to referrals.ambassadorLevels.map { it.fields() })

/** The first referred member who joined that [user] has not heard of. */
fun BackendStore.referralUserFields(user: BackendStore.UserRecord): Map<String, Any?>
{
    // The user's level: the highest their referred members reach; the next one above it.
    val count = referrals.referred[user.id]?.size ?: 0
    val levels = mapOf("current_ambassador_level" to referrals.ambassadorLevels.lastOrNull { it.minimumReferral <= count }?.fields(),
        "next_ambassador_level" to referrals.ambassadorLevels.firstOrNull { it.minimumReferral > count }?.fields())
    val joinedId = referrals.joined[user.id]?.firstOrNull() ?: return levels
    val member = users.first { it.id == joinedId }
    return levels + mapOf("referred_member_joined" to mapOf("id" to member.id, "first_name" to member.firstName, "last_name" to member.lastName))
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
    "getReferredMembers" ->
    {
        signedIn(token)
        val ids = referrals.referred[params.get("user_id").asLong].orEmpty()
        BackendStore.Answer(200, users.filter { it.id in ids }.map { mapOf("id" to it.id, "first_name" to it.firstName, "last_name" to it.lastName) })
    }
    else -> null
}
