// Part of the backend stand-in (see BackendServer.kt): the move of members' imported subscriptions
// (PurchaseCommands.kt, kind "imported") into the network's billing. A member with running imported
// subscriptions has them pending until they confirm the move (finalizeImportedSubscriptions); where
// the network asks for email verification first, the stand-in records the verification email asked
// for instead of sending it (sendImportedSubscriptionsVerificationEmail).
package backend

import com.google.gson.JsonObject

/** This area's data. */
class MigrationData
{
    /** The members who confirmed the move. */
    var confirmedBy: HashSet<Long> = hashSetOf()

    /** The members a verification email was asked for, in order. */
    var verificationEmails: ArrayList<Long> = arrayListOf()
}

/** Whether [user] has running imported subscriptions whose move they have not confirmed. */
fun BackendStore.hasPendingImportedSubscriptions(user: BackendStore.UserRecord): Boolean =
        user.id !in migration.confirmedBy && purchases.purchases.any { it.userId == user.id && it.kind == PurchaseData.KIND_IMPORTED && !it.isPast }

/** The user's fields of this area. */
fun BackendStore.migrationUserFields(user: BackendStore.UserRecord): Map<String, Any?> =
        mapOf("has_pending_imported_subscriptions" to hasPendingImportedSubscriptions(user))

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.migrationCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    "sendImportedSubscriptionsVerificationEmail" ->
    {
        val user = signedIn(token)
        if (!hasPendingImportedSubscriptions(user)) throw CommandFailure(404, "No imported subscriptions to confirm")
        migration.verificationEmails.add(user.id)
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    "finalizeImportedSubscriptions" ->
    {
        val user = signedIn(token)
        if (!hasPendingImportedSubscriptions(user)) throw CommandFailure(404, "No imported subscriptions to confirm")
        if ("payment_migrations_email_verification" in network.featureFlags) throw CommandFailure(403, "Verify your email first")
        migration.confirmedBy.add(user.id)
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    else -> null
}
