// Part of the backend stand-in (see BackendServer.kt): what a visitor asks for before signing in
// (the list of their networks, a password reset, a new account). The stand-in sends no email: it
// records each request in this area's data, where tests read it.
package backend

import com.google.gson.JsonObject

/** This area's data, loaded from its key in backend-data.json. */
class OnboardingData
{
    /** The emails the list of their networks was sent to, in order. */
    var networkListsSent: ArrayList<String> = arrayListOf()
    /** The emails a password reset link was asked for, in order. */
    var passwordResetsAsked: ArrayList<String> = arrayListOf()
    /** The kinds of creator offered to who creates a network. */
    var creatorCategories: ArrayList<String> = arrayListOf()
    /** The networks created, in order. */
    var networksCreated: ArrayList<CreatedNetwork> = arrayListOf()

    class CreatedNetwork(val name: String, val categories: List<String>)
}

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.onboardingCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // Sent only to an email that has an account here.
    "sendNetworkList" ->
    {
        val user = userByEmail(string(params, "email"))
        user?.let { onboarding.networkListsSent.add(it.email) }
        BackendStore.Answer(200, mapOf("sent" to (user != null)))
    }
    "getOnboardingData" -> BackendStore.Answer(200, mapOf("creator_categories" to onboarding.creatorCategories))
    // A network needs a name; the stand-in records it with the categories picked.
    "createNetwork" ->
    {
        val name = string(params, "name").trim()
        if (name.isEmpty()) throw CommandFailure(422, "A network needs a name")
        onboarding.networksCreated.add(OnboardingData.CreatedNetwork(name, params.getAsJsonArray("categories")?.map { it.asString }.orEmpty()))
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    // Recorded whatever the email, as the app is told the same either way.
    "requestPasswordReset" ->
    {
        onboarding.passwordResetsAsked.add(string(params, "email"))
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    // A new member of the network, who then signs in with authorizeUser.
    "createAccount" ->
    {
        val email = string(params, "email").trim()
        if (userByEmail(email) != null) throw CommandFailure(409, "An account already uses $email")
        users.add(BackendStore.UserRecord().apply {
            id = (users.maxOfOrNull { it.id } ?: 0) + 1
            this.email = email
            password = string(params, "password")
            firstName = email.substringBefore('@')
        })
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    else -> null
}
