// Part of the backend stand-in (see BackendServer.kt): the check of a password being chosen at sign-up.
package backend

import com.google.gson.JsonObject

/** The fewest characters a password may have. */
const val MIN_PASSWORD_LENGTH = 6

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.signUpCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // Whether "password" may be used: rejected when shorter than MIN_PASSWORD_LENGTH, with why.
    "checkPasswordStrength" ->
    {
        val password = params.get("password")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
        val reject = password.length < MIN_PASSWORD_LENGTH
        BackendStore.Answer(200, mapOf("reject" to reject,
            "message" to if (reject) "Use at least $MIN_PASSWORD_LENGTH characters" else ""))
    }
    else -> null
}
