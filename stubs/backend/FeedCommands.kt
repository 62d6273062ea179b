// Part of the backend stand-in (see BackendServer.kt): the feeds of spaces, their posts and events,
// and what members do with them (answering events, deleting them).
package backend

import com.google.gson.JsonObject

/**
 * This area's data, loaded from its key in backend-data.json: the posts of each space (an event
 * post has an [EventRecord]) and the members' answers to events.
 */
class FeedData
{
    class PostRecord
    {
        var id: Long = 0
        var spaceId: Long = 0
        var creatorId: Long = 0
        var title: String = ""
        var text: String = ""
        var createdAt: String = ""
        /** The About page section the post is pinned to (e.g. "welcome"); null when not pinned. */
        var pinned: String? = null
        var event: EventRecord? = null
        /** The members who cheered, saved (bookmarked), muted or reported the post. */
        var cheeredBy: HashSet<Long> = hashSetOf()
        var bookmarkedBy: HashSet<Long> = hashSetOf()
        var mutedBy: HashSet<Long> = hashSetOf()
        var reportedBy: HashSet<Long> = hashSetOf()
        /** Written in the composer: "post", "question" or "poll", a poll's answers, captions on its video. */
        var postType: String = "post"
        var pollChoices: ArrayList<String> = arrayListOf()
        var captionsEnabled: Boolean = false
        var link: String? = null
        /** The stored video entry (UploadCommands.kt) posted with it, or null. */
        var videoEntryId: String? = null
        /** The files uploaded for the post and the image shown before its video plays. */
        var assetIds: ArrayList<Long> = arrayListOf()
        var videoThumbnailId: Long? = null
        /** The GIF picked for the post, or null. */
        var gifUrl: String? = null
    }

    class EventRecord
    {
        var id: Long = 0
        var startsAt: String = ""
        var endsAt: String = ""
        var location: String? = null
        var rsvpEnabled: Boolean = true
        /** The start times of a recurring event's occurrences, in order; empty for a single event. */
        var instances: ArrayList<String> = arrayListOf()
        /** An online event's kind (e.g. "webinar"), its link and the link's name. */
        var type: String? = null
        var externalLink: String? = null
        var linkName: String? = null
        /** Answers are closed (e.g. the event is full): an RSVP is refused. */
        var rsvpClosed: Boolean = false
        /** Member id to their answer ("yes", "maybe", "no"). */
        var responses: HashMap<Long, String> = hashMapOf()
        /** The members who hold a pass to the event (EventPassCommands.kt). */
        var passHolders: HashSet<Long> = hashSetOf()
    }

    var posts: ArrayList<PostRecord> = arrayListOf()
    /** Member id to the members they blocked, whose posts they no longer get. */
    var blocked: HashMap<Long, HashSet<Long>> = hashMapOf()

    companion object
    {
        const val PAGE_SIZE = 10
    }
}

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.feedCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    "getFeed" ->
    {
        val user = signedIn(token)
        val spaceId = params.get("space_id").asLong
        val page = params.get("page")?.asInt ?: 1
        // The network's feed holds the posts of every space the member joined.
        val visible = feed.posts.filter {
            it.spaceId in user.flexSpaceIds && (spaceId == network.id || it.spaceId == spaceId) &&
                    feed.blocked[user.id]?.contains(it.creatorId) != true && blacklists.hiddenPosts[user.id]?.contains(it.id) != true
        }.sortedByDescending { it.createdAt }
        val items = visible.drop((page - 1) * FeedData.PAGE_SIZE).take(FeedData.PAGE_SIZE).map { postJson(it, user) }
        // The first page asks the member for the profile items they left empty (the bio, the photo).
        val profile = profiles.of(user.id)
        val prompts = if (page != 1) emptyList() else listOfNotNull(
            mapOf("item_type" to "bio", "item_type_text" to "bio").takeIf { profile.miniBio.isBlank() },
            mapOf("item_type" to "avatar", "item_type_text" to "photo").takeIf { profile.avatarId == 0L },
            // The network's main custom field, when the member picked nothing in it (with members suggested).
            profiles.customFields.firstOrNull { it.id == profiles.primaryCustomFieldId && profile.segments[it.id].isNullOrEmpty() }
                ?.let { mapOf("item_type" to "segment", "item_type_text" to it.name) })
        // It also shows the faces of the network's other members who have a photo, to explore.
        val faces = if (page != 1) emptyList() else users.filter { it.member && it.id != user.id && profiles.of(it.id).avatarId != 0L }.map {
            mapOf("id" to it.id, "first_name" to it.firstName, "last_name" to it.lastName, "avatar_url" to "${network.url}/assets/${profiles.of(it.id).avatarId}")
        }
        BackendStore.Answer(200, mapOf("items" to items, "prompts" to prompts, "face_explorer" to faces))
    }
    "getEventInstances" ->
    {
        signedIn(token)
        val event = eventRecord(params.get("event_id").asLong)
        BackendStore.Answer(200, event.instances.mapIndexed { i, start -> mapOf("index" to i.toString(), "starts_at" to start) })
    }
    // The members who gave answer "response" to the event (one page; the stand-in keeps one answer for all occurrences).
    "getEventMembersByRSVP" ->
    {
        signedIn(token)
        val event = eventRecord(params.get("event_id").asLong)
        val response = string(params, "response")
        BackendStore.Answer(200, mapOf("users" to event.responses.filterValues { it == response }.keys.mapNotNull { userById(it) }
                .map { mapOf("id" to it.id, "first_name" to it.firstName, "last_name" to it.lastName) }))
    }
    "rsvpToEvent" ->
    {
        val user = signedIn(token)
        val event = eventRecord(params.get("event_id").asLong)
        if (!event.rsvpEnabled || event.rsvpClosed) throw CommandFailure(422, "Answers to this event are closed")
        when (val response = string(params, "response"))
        {
            "none" -> event.responses.remove(user.id)
            else -> event.responses[user.id] = response
        }
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    "deleteEvent" ->
    {
        val user = signedIn(token)
        val eventId = params.get("event_id").asLong
        val post = feed.posts.firstOrNull { it.event?.id == eventId } ?: throw CommandFailure(404, "No such event")
        if (post.creatorId != user.id) throw CommandFailure(403, "Only its host can delete this event")
        // One occurrence of a recurring event (blank: the first), or the whole event.
        val instance = params.get("instance_index")?.takeIf { !it.isJsonNull }?.asString
        if (instance != null && post.event!!.instances.size > 1) post.event!!.instances.removeAt(instance.toIntOrNull() ?: 0)
        else feed.posts.remove(post)
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    "postAction" ->
    {
        val user = signedIn(token)
        val post = feed.posts.firstOrNull { it.id == params.get("post_id").asLong } ?: throw CommandFailure(404, "No such post")
        val on = params.get("on")?.asBoolean ?: true
        fun HashSet<Long>.set() = if (on) add(user.id) else remove(user.id)
        when (string(params, "action"))
        {
            "cheer" -> post.cheeredBy.set()
            "bookmark" -> post.bookmarkedBy.set()
            "mute" -> post.mutedBy.set()
            "report" -> post.reportedBy.add(user.id)
            "delete" ->
            {
                if (post.creatorId != user.id) throw CommandFailure(403, "Only its author can delete this post")
                feed.posts.remove(post)
            }
            "block_author" -> feed.blocked.getOrPut(user.id) { hashSetOf() }.add(post.creatorId)
            else -> throw CommandFailure(400, "Unknown post action")
        }
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    // The members who cheered a post, a page (counted from 1) of page_size at a time.
    "getCheers" ->
    {
        signedIn(token)
        val post = feed.posts.firstOrNull { it.id == params.get("post_id").asLong } ?: throw CommandFailure(404, "No such post")
        val size = params.get("page_size").asInt
        val page = users.filter { it.id in post.cheeredBy }.sortedBy { it.id }.drop((params.get("page").asInt - 1).coerceAtLeast(0) * size).take(size)
        BackendStore.Answer(200, page.map { mapOf("id" to it.id, "user" to mapOf("id" to it.id, "first_name" to it.firstName, "last_name" to it.lastName)) })
    }
    else -> null
}

private fun BackendStore.eventRecord(eventId: Long): FeedData.EventRecord =
        feed.posts.firstNotNullOfOrNull { p -> p.event?.takeIf { it.id == eventId } } ?: throw CommandFailure(404, "No such event")

/** [text] with each mention's anchor ("@[<user id>]", as the composer sends it) written as the member's name. */
private fun BackendStore.withMentionNames(text: String) = text.replace(Regex("""@\[(\d+)]""")) { m ->
    userById(m.groupValues[1].toLong())?.let { "${it.firstName} ${it.lastName}" } ?: m.value }

/** A post as the app reads it, with what [user] did to it. */
internal fun BackendStore.postJson(post: FeedData.PostRecord, user: BackendStore.UserRecord): Map<String, Any?>
{
    val creator = userById(post.creatorId)
    val space = spaces.firstOrNull { it.id == post.spaceId }
    val event = post.event
    return mapOf(
            "id" to post.id,
            "type" to if (event != null) "event" else "post",
            "type_friendly" to if (event != null) "Event" else "Post",
            "title" to withMentionNames(post.title),
            "text" to withMentionNames(post.text),
            "created_at" to post.createdAt,
            "space" to mapOf("id" to post.spaceId, "title" to (space?.name ?: ""),
                             "role" to if (post.spaceId in user.flexSpaceIds) "member" else null),
            "creator" to mapOf("id" to post.creatorId, "first_name" to creator?.firstName, "last_name" to creator?.lastName),
            "can_delete" to (post.creatorId == user.id),
            // The author edits and moves the post; an event's host (its author) messages and manages its attendees.
            "can_edit" to (post.creatorId == user.id),
            "cheered" to (user.id in post.cheeredBy),
            "bookmarked" to (user.id in post.bookmarkedBy),
            "muted" to (user.id in post.mutedBy),
            "share_link" to "${network.url}/posts/${post.id}",
            "video_external_asset_id" to post.videoEntryId,
            "poll" to pollJson(post, user),
            "event" to event?.let {
                mapOf("id" to it.id, "title" to post.title, "starts_at" to it.startsAt, "ends_at" to it.endsAt,
                      "location" to it.location, "type" to (it.type ?: if (it.location != null) "local" else "online"),
                      "external_link" to it.externalLink, "link_name" to it.linkName, "rsvp_enabled" to it.rsvpEnabled, "recurring" to (it.instances.size > 1), "rsvp_count" to it.responses.size,
                      "response" to (it.responses[user.id] ?: "none"), "has_event_pass" to (user.id in it.passHolders),
                      "can_message" to (post.creatorId == user.id), "can_edit_settings" to (post.creatorId == user.id))
            })
}
