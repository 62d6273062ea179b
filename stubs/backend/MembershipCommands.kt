// Part of the backend stand-in (see BackendServer.kt): members whose way into the network is not
// through yet (a request waiting for a host, a membership that ended) and their answers to the
// network's access questions.
package backend

import com.google.gson.JsonObject

/** This area's data; only tests fill it. */
class MembershipData
{
    /** A question the network asks those who ask to join. */
    class Question
    {
        var id: Long = 0
        var question: String = ""
        var required: Boolean = false
    }

    /**
     * Users let in no further than onboarding, by user id: "pending" (their request waits for a
     * host's approval) or "lapsed" (their membership ended; restoreMembership gives it back).
     */
    var states: HashMap<Long, String> = hashMapOf()
    var questions: ArrayList<Question> = arrayListOf()
    /** Each user's answers, by user id then question id; a user with none has made no request. */
    var answers: HashMap<Long, HashMap<Long, String>> = hashMapOf()
}

/** 403 while [user]'s way in is not through (see [MembershipData.states]); else [user]. */
fun BackendStore.admitted(user: BackendStore.UserRecord): BackendStore.UserRecord
{
    val state = membership.states[user.id] ?: return user
    throw CommandFailure(403, if (state == "lapsed") "Your membership of ${network.name} has ended"
                              else "Your request to join ${network.name} is waiting for approval")
}

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.membershipCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    "getMembershipStatus" ->
    {
        val user = signedIn(token)
        BackendStore.Answer(200, mapOf(
                "state" to (membership.states[user.id] ?: "approved"),
                "bundle" to mapOf("id" to network.id, "name" to network.name, "profile_questions" to membership.questions)))
    }
    "getRequestAccessAnswers" ->
    {
        val answers = membership.answers[signedIn(token).id] ?: throw CommandFailure(404, "There is no request to join")
        BackendStore.Answer(200, mapOf("answers" to answers.map { (id, answer) -> mapOf("question_id" to id, "answer" to answer) }))
    }
    "restoreMembership" ->
    {
        val user = signedIn(token)
        if (membership.states[user.id] != "lapsed") throw CommandFailure(422, "There is no membership to restore")
        membership.states.remove(user.id)
        BackendStore.Answer(200, mapOf("id" to user.id, "email" to user.email))
    }
    // A paid network's new member joins the bundle under the plan picked: bought as any bundle.
    "createMembershipStatus", "resubscribeBundle" -> purchaseCommand("buyBundle", params, token)
    else -> null
}

