// Part of the backend stand-in (see BackendServer.kt): the votes of polls (posts whose postType is
// "poll", their answers in pollChoices; FeedCommands.kt) and how many each answer got.
package backend

import com.google.gson.JsonObject

/** This area's data: for each poll post, each member's answer (the answer's index in pollChoices). */
class PollData
{
    var votes: HashMap<Long, HashMap<Long, Int>> = hashMapOf()
}

/** The poll of [post] as [user] sees it: each answer (id = its place, from 1) with its votes, and their own vote; null for other posts. */
fun BackendStore.pollJson(post: FeedData.PostRecord, user: BackendStore.UserRecord): Map<String, Any?>?
{
    if (post.postType != "poll") return null
    val votes = polls.votes[post.id].orEmpty()
    return mapOf("choices" to pollChoicesJson(post), "voted_choice_id" to votes[user.id]?.let { it + 1 })
}

private fun BackendStore.pollChoicesJson(post: FeedData.PostRecord): List<Map<String, Any>>
{
    val votes = polls.votes[post.id].orEmpty().values
    return post.pollChoices.mapIndexed { i, text -> mapOf("id" to i + 1, "text" to text, "votes" to votes.count { it == i }) }
}

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.pollCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // A member votes once: a second vote is refused.
    "votePoll" ->
    {
        val user = signedIn(token)
        val post = feed.posts.firstOrNull { it.id == params.get("post_id").asLong && it.postType == "poll" }
            ?: throw CommandFailure(404, "No such poll")
        val index = params.get("choice_id").asInt - 1
        if (index !in post.pollChoices.indices) throw CommandFailure(422, "No such answer")
        val votes = polls.votes.getOrPut(post.id) { hashMapOf() }
        if (user.id in votes) throw CommandFailure(422, "You already voted in this poll")
        votes[user.id] = index
        BackendStore.Answer(200, pollChoicesJson(post))
    }
    else -> null
}
