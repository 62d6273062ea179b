/*
 * Holds a space feed's state and turns the backend's feed JSON into cards. FeedModel bundles the
 * paged card list with header and footer rows and an optional empty-state component, and its
 * setters return the model for chaining. FeedPageModel.fetchPage asks NetworkPresenter.getFeed for
 * a page, maps each entry of "items" through parseCard, then adds a face explorer card and a
 * profile prompt card when they are present. parseCard picks a poll, event or plain post card,
 * fills the fields they share and records the card in Feed.cards by id.
 */
package com.syrino.android.features.feed.shared

import com.google.gson.JsonObject
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.DynamicIndexablePageableModel
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.Tag
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerCard
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.data.json.PollChoiceData
import com.syrino.android.features.content.polls.data.PollChoices
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [FeedComposite]: the cards of space [spaceId], shown by [feedHost], with the rows around them. */
class FeedModel(val feedHost: FeedHost, spaceId: Long) : BaseComponentModel<FeedModel>()
{
    /**
     * The only holder of spaceId, which FeedModel takes but does not keep itself.
     */
    val feedModel = FeedPageModel(spaceId)
    /** The rows above and under the cards; each shows while it holds any component. */
    var feedHeader = ContainerComponent(ContainerModel())
    var feedFooter = ContainerComponent(ContainerModel())
    /** Shown in place of the list while it has no cards. */
    var emptyStateComponent: BaseComponent<*, *>? = null
    /**
     * Starts at 1 until setEmptyStateAlignment changes it.
     */
    var emptyStateAlignment: Int = 1

    /**
     * The JVM name differs because the property's own setter already has this name and parameter.
     */
    @JvmName("withEmptyStateComponent")
    fun setEmptyStateComponent(component: BaseComponent<*, *>?): FeedModel = apply { emptyStateComponent = component }

    @JvmName("withEmptyStateAlignment")
    fun setEmptyStateAlignment(alignment: Int): FeedModel = apply { emptyStateAlignment = alignment }
}

/** The cards of the feed of space [spaceId], page by page from the backend. */
class FeedPageModel(val spaceId: Long) : DynamicIndexablePageableModel<FeedCard>()
{
    /** True while new cards wait to be shown (e.g. the "new activity" badge is up). */
    var hasPendingCards = false

    /**
     * Items keep the backend's order and the extra cards go last: 3 items plus a face explorer
     * card and a prompt card give 5 cards, with the faces at index 3 and the prompts at 4.
     */
    override fun fetchPage(page: Int, onPage: MNConsumer<List<FeedCard>>, onError: MNConsumer<CommandError>) =
        NetworkPresenter.getFeed(null, spaceId, { json ->
            val prompts = ProfilePromptSetCard.fromJson(json.getAsJsonArray("prompts"))
            // A missing or empty face_explorer array yields no card; otherwise its entries are
            // read as MemberData.
            val faces = json.getAsJsonArray("face_explorer")?.takeIf { it.size() > 0 }
                ?.let { FaceExplorerCard(com.google.gson.Gson().fromJson(it, Array<MemberData>::class.java).toList()) }
            // listOfNotNull drops whichever extra card is null.
            onPage.accept(json.getAsJsonArray("items").map { parseCard(it.asJsonObject) } + listOfNotNull(faces, prompts))
        }, onError, page)

    /** Finds the card of post [postId], or -1. */
    fun indexOfPost(postId: Long): Int = items.indexOfFirst { it.id == postId }

    companion object
    {
        // A missing key or JSON null reads as null; any other value goes through asString.
        private fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
        private fun JsonObject.flag(key: String): Boolean = get(key)?.takeUnless { it.isJsonNull }?.asBoolean ?: false

        /** A card from the backend's JSON of one feed item: a post, or an event when it has "event". */
        fun parseCard(o: JsonObject): PostCard
        {
            // The space object and its id must be present; a missing title becomes empty and the
            // role may stay null.
            val space = o.getAsJsonObject("space")
            val tag = Tag(space.get("id").asLong, space.str("title") ?: "", "flex_space", currentUserRole = space.str("role"))
            val creator = PersonThinData().apply {
                // The creator object and its id must be present; missing names become empty
                // strings.
                val c = o.getAsJsonObject("creator")
                id = c.get("id").asLong; firstName = c.str("first_name") ?: ""; lastName = c.str("last_name") ?: ""
            }
            // The post's type defaults to "post" and created_at may stay null.
            val post = Post(o.str("type") ?: "post", false).apply { createdAt = o.str("created_at") }
            val id = o.get("id").asLong
            val type = o.str("type") ?: "post"
            val friendly = o.str("type_friendly") ?: "Post"
            // Only a JSON object counts here; a JSON null or any other value is treated as no
            // event.
            val e = o.get("event")?.takeIf { it.isJsonObject }?.asJsonObject
            val poll = o.get("poll")?.takeIf { it.isJsonObject }?.asJsonObject
            // A poll takes precedence: an item with both poll and event becomes a PollCard, and
            // only when there is no poll does event choose EventCard over PostCard.
            val card = if (poll != null) PollCard(id, type, friendly, post, tag, creator, PollChoices(poll.getAsJsonArray("choices").map {
                val c = it.asJsonObject
                // Each choice needs an id and votes; a missing text becomes empty.
                PollChoiceData().apply { this.id = c.get("id").asLong; text = c.str("text") ?: ""; votes = c.get("votes").asInt }
            })).apply { votedChoiceId = poll.get("voted_choice_id")?.takeUnless { it.isJsonNull }?.asLong }
            else if (e == null) PostCard(id, type, friendly, post, tag, creator) else EventCard(id, type, friendly, post, tag, creator,
                Event(e.get("id").asLong, e.str("title") ?: "", e.str("starts_at") ?: "", e.str("ends_at") ?: "",
                      e.flag("recurring"), e.flag("rsvp_enabled")).apply {
                    this.type = e.str("type") ?: ""
                    location = e.str("location")
                    externalEventLink = e.str("external_link")
                    linkName = e.str("link_name") ?: ""
                    hasEventPass = e.flag("has_event_pass")
                    spaceTag = tag
                    canUserRsvp = rsvpEnabled
                    rsvpCount = e.get("rsvp_count")?.asInt ?: 0
                    // A missing response is read as "none" and uppercased before valueOf, which
                    // throws for a name RsvpResponse lacks.
                    response = RsvpResponse.valueOf((e.str("response") ?: "none").uppercase())
                })
            return card.apply {
                postTitle = o.str("title")
                postText = o.str("text") ?: ""
                shareLink = o.str("share_link") ?: ""
                cheeringEnabled = true
                currentUserCheered = o.flag("cheered")
                hasCurrentUserBookmarked = o.flag("bookmarked")
                hasCurrentUserMuted = o.flag("muted")
                canCurrentUserDelete = o.flag("can_delete")
                canCurrentUserEdit = o.flag("can_edit")
                // Only event cards get these flags; each is false unless the event holds true.
                if (this is EventCard) { canCurrentUserMessage = e?.flag("can_message") == true; canCurrentUserEditSettings = e?.flag("can_edit_settings") == true }
                // Sharing is offered only when share_link is non-empty.
                canCurrentUserShare = shareLink.isNotEmpty()
                mainVideoExternalAssetId = o.str("video_external_asset_id")
                Feed.cards[id] = this
            }
        }
    }
}
