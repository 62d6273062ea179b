// Part of the backend stand-in (see BackendServer.kt): the network's welcome checklist for new
// members and what each member has done of it.
package backend

import com.google.gson.JsonObject

/** This area's data, loaded from its key in backend-data.json. */
class WelcomeChecklistData
{
    /** One step: what to do, about a space, a post, an event or a suggestion. */
    class Step
    {
        var key: String = ""
        var title: String = ""
        /** "space", "post", "event" or "suggestion". */
        var kind: String = ""
        var spaceId: Long = 0
        var postId: Long = 0
        /** The post's kind ("tip", "article", "poll", "space_page", "event"...). */
        var postType: String = ""
        var postTitle: String = ""
        /** When an event starts (ISO 8601). */
        var startsAt: String = ""
        var suggestion: String = ""
    }

    var steps: ArrayList<Step> = arrayListOf()
    /** The keys of the steps each member has done, by user id. */
    var completed: HashMap<Long, ArrayList<String>> = hashMapOf()
}

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.welcomeChecklistCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    "getWelcomeChecklist" ->
    {
        val done = welcomeChecklist.completed[signedIn(token).id].orEmpty()
        BackendStore.Answer(200, mapOf("items" to welcomeChecklist.steps.map { step ->
            mapOf("key" to step.key, "title" to step.title, "kind" to step.kind, "is_completed" to (step.key in done),
                    "space_id" to step.spaceId, "suggestion" to step.suggestion,
                    "post" to mapOf("id" to step.postId, "type" to step.postType, "title" to step.postTitle, "starts_at" to step.startsAt))
        }))
    }
    // The steps done stay done: the keys sent are added to those kept.
    "saveWelcomeChecklistState" ->
    {
        val done = welcomeChecklist.completed.getOrPut(signedIn(token).id) { arrayListOf() }
        params.getAsJsonArray("completed_keys")?.map { it.asString }?.filter { it !in done }?.let { done.addAll(it) }
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    else -> null
}
