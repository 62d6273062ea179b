// Part of the backend stand-in (see BackendServer.kt): the network's single sign-on (SSO). The
// identity provider can't be had: the stand-in's own SSO page (/sso, BackendServer) signs in the
// email typed there and redirects with a mobile user access token (MUAT), which the app exchanges
// for a user token, or spends on a new account. Also the network's data before anyone signs in.
package backend

import com.google.gson.JsonObject
import java.util.UUID

class SsoData
{
    /** The network's SSO page; blank: its members sign in with passwords (only tests set one). */
    var authenticationUrl: String = ""
    /** The SSO page opens inside the app; else in the browser. */
    var useInternalBrowser: Boolean = true
    /** The access tokens the SSO page gave, to the email it signed in; each is spent once. */
    var accessTokens: HashMap<String, String> = hashMapOf()
}

/** The network's SSO settings, sent with its data. */
fun BackendStore.ssoNetworkFields(): Map<String, Any?> =
    mapOf("ssoAuthenticationUrl" to sso.authenticationUrl, "ssoUseInternalBrowser" to sso.useInternalBrowser)

/** The SSO page signed in [email]: the access token it redirects with. */
fun BackendStore.ssoSignIn(email: String): String = synchronized(this) {
    UUID.randomUUID().toString().also { sso.accessTokens[it] = email.trim() }
}

/** Spends the access token "muat": the email the SSO page signed in; 401 when unknown or spent. */
private fun BackendStore.spendMuat(params: JsonObject): String =
    sso.accessTokens.remove(string(params, "muat")) ?: throw CommandFailure(401, "This single sign-on has expired")

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.ssoCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // The network's data by "network_id", as the sign-in screens show it before anyone signs in.
    "getNetwork" ->
        if (params.get("network_id")?.asLong == network.id) BackendStore.Answer(200, networkData())
        else throw CommandFailure(404, "No such network")
    // A user token for the member the SSO page signed in; 404 (the token kept) when they have no account yet.
    "authorizeMuat" ->
    {
        val muat = string(params, "muat")
        val email = sso.accessTokens[muat] ?: throw CommandFailure(401, "This single sign-on has expired")
        val user = userByEmail(email) ?: throw CommandFailure(404, "No account on ${network.name} uses $email yet")
        spendMuat(params)
        BackendStore.Answer(200, mapOf("token" to issueToken(user)))
    }
    // The account of the member the SSO page signed in, with their names; its user token.
    "createSsoAccount" ->
    {
        val email = spendMuat(params)
        if (userByEmail(email) != null) throw CommandFailure(409, "An account already uses $email")
        val user = BackendStore.UserRecord().apply {
            id = (users.maxOfOrNull { it.id } ?: 0) + 1
            this.email = email
            firstName = string(params, "first_name").trim()
            lastName = string(params, "last_name").trim()
        }
        users.add(user)
        BackendStore.Answer(200, mapOf("token" to issueToken(user)))
    }
    else -> null
}
