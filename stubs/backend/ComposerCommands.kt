// Part of the backend stand-in (see BackendServer.kt): posts written in the app's composer and the
// previews of the links in them.
package backend

import com.google.gson.JsonObject
import java.net.URL
import java.time.Instant

/** The composer's commands: "createPost" adds a post to its space's feed, "getLinkPreview"
 * reads the title of the linked page. */
/** The text enhancements ("Make it better"): "tidy" capitalizes and ends each sentence, "shorter" keeps the first. */
private val TEXT_ENHANCEMENTS = listOf("tidy" to "Tidy it up", "shorter" to "Make it shorter")

fun BackendStore.composerCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    "createPost" ->
    {
        val user = signedIn(token)
        val spaceId = params.get("space_id").asLong
        if (spaceId !in user.flexSpaceIds) throw CommandFailure(403, "Only members can post here")
        val content = string(params, "content").trim()
        if (content.isEmpty()) throw CommandFailure(422, "Write something first")
        val type = string(params, "post_type")
        val choices = params.getAsJsonArray("choices")?.map { it.asString }.orEmpty()
        if (type == "poll" && choices.size < 2) throw CommandFailure(422, "A poll needs two choices")
        val post = FeedData.PostRecord().apply {
            id = (feed.posts.maxOfOrNull { it.id } ?: 0) + 1
            this.spaceId = spaceId
            creatorId = user.id
            postType = type
            title = content
            pollChoices = ArrayList(choices)
            captionsEnabled = params.get("captions_enabled")?.asBoolean ?: false
            link = params.get("link")?.takeIf { !it.isJsonNull }?.asString
            videoEntryId = params.get("video_entry_id")?.takeIf { !it.isJsonNull }?.asString
                ?.also { if (upload.entries[it]?.userId != user.id) throw CommandFailure(422, "Unknown video") }
            assetIds = params.getAsJsonArray("asset_ids")?.mapTo(ArrayList()) { it.asLong } ?: arrayListOf()
            videoThumbnailId = params.get("video_thumbnail_id")?.takeIf { !it.isJsonNull }?.asLong
            gifUrl = params.get("gif_url")?.takeIf { !it.isJsonNull }?.asString
            createdAt = Instant.now().toString()
        }
        feed.posts.add(post)
        BackendStore.Answer(200, mapOf("id" to post.id))
    }
    "getLinkPreview" ->
    {
        signedIn(token)
        val url = string(params, "url")
        val page = runCatching {
            URL(url).openConnection().apply { connectTimeout = 5000; readTimeout = 5000 }.getInputStream().use { String(it.readBytes()) }
        }.getOrElse { throw CommandFailure(422, "The link can't be read") }
        val title = Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
            .find(page)?.groupValues?.get(1)?.trim()
        BackendStore.Answer(200, mapOf("url" to url, "title" to (title ?: url)))
    }
    "getHashtags" ->
    {
        // The space's highlighted hashtags first, then those of the posts in the member's spaces, most used
        // first: trending when used twice or more, suggested when the draft's text has the word.
        val user = signedIn(token)
        val highlighted = spaces.firstOrNull { it.id == params.get("space_id")?.asLong }?.highlightedHashtags.orEmpty()
        val words = string(params, "text").lowercase().split(Regex("\\W+")).toSet()
        val counts = feed.posts.filter { it.spaceId in user.flexSpaceIds }
            .flatMap { p -> Regex("#(\\w+)").findAll(p.title + " " + p.text).map { it.groupValues[1].lowercase() }.toSet() }
            .groupingBy { it }.eachCount()
        BackendStore.Answer(200, (highlighted + counts.entries.sortedByDescending { it.value }.map { it.key }).distinct().map { tag ->
            mapOf("text" to tag, "isHighlighted" to (tag in highlighted), "isTrending" to ((counts[tag] ?: 0) >= 2), "isSuggested" to (tag in words)) })
    }
    // The members whose first or last name starts with the query, to mention in a post.
    "getMentionSuggestions" ->
    {
        signedIn(token)
        val query = string(params, "query").lowercase()
        BackendStore.Answer(200, users.filter { u -> u.member && listOf(u.firstName, u.lastName).any { it.lowercase().startsWith(query) } }
            .map { mapOf("id" to it.id, "name" to "${it.firstName} ${it.lastName}".trim()) })
    }
    "getTextEnhancementTypes" ->
    {
        signedIn(token)
        BackendStore.Answer(200, TEXT_ENHANCEMENTS.map { (key, title) -> mapOf("key" to key, "title" to title) })
    }
    "enhanceText" ->
    {
        signedIn(token)
        val text = string(params, "text").trim()
        if (text.isEmpty()) throw CommandFailure(422, "Write something first")
        val sentences = text.split(Regex("(?<=[.!?])\\s+")).map { s -> s.replace(Regex("\\s+"), " ").replaceFirstChar { it.uppercase() } }
        val rewritten = when (string(params, "type"))
        {
            "tidy" -> sentences.joinToString(" ") { if (it.last() in ".!?") it else "$it." }
            "shorter" -> sentences.first()
            else -> throw CommandFailure(400, "Unknown enhancement")
        }
        BackendStore.Answer(200, mapOf("text" to rewritten))
    }
    else -> null
}
