package com.syrino.android.data.models

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.events.api.RsvpResponse
import java.io.Serializable
import java.time.Duration
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import com.syrino.android.models.utils.ToastUtil
import timber.log.Timber

/** An event as a feed card shows it. Times are ISO 8601. */
class Event(
    val id: Long = 0L,
    val title: String = "",
    val startsAt: String = "",
    val endsAt: String = "",
    /** The event repeats, so actions can apply to one instance or to all. */
    val isRecurring: Boolean = false,
    /** Members can answer whether they attend. */
    val rsvpEnabled: Boolean = false,
) : Serializable
{
    /** The event of the event post the backend sent as [data]. */
    constructor(data: com.syrino.android.data.json.EventData) : this(data.id, data.title, data.startsAt)
    {
        data.space?.let { spaceTag = Tag.create(it) }
    }

    /** The kind of event: "local", "zoom", "online_meeting", "webinar", "live_video", "live_chat"... */
    var type: String = ""

    /** The time zone the event's times are shown in (e.g. "Europe/Paris"); null for the device's. */
    var timeZone: String? = null

    // region Access

    /** Only members who bought access can join. */
    var isPaywalled: Boolean = false

    /** A preview is shown to members without access. */
    var hasPreview: Boolean = false

    var currentUserHasAccess: Boolean = true

    fun canAccess(): Boolean = currentUserHasAccess

    /** The event's details are shown only to members who answered yes. */
    var isRestricted: Boolean = false

    /** The current user holds a pass that lets them into the event's link without signing up first. */
    var hasEventPass: Boolean = false

    /** The space the event is in. */
    var spaceTag: com.syrino.android.data.models.Tag = Tag()

    /**
     * Asks the backend for the current user's pass to the event; once had, the event holds it and
     * [onSuccess] gets it, else [onError] gets the failure. [requester] is who asks.
     */
    fun fetchEventPass(requester: Any?, onSuccess: MNConsumer<in com.syrino.android.data.json.EventPassData>, onError: MNConsumer<in CommandError>)
    {
        NetworkPresenter.getEventPass(requester as? SubscriptionHandler, id, MNConsumer { pass ->
            hasEventPass = true
            if (pass.externalEventLink.isNotBlank()) externalEventLink = pass.externalEventLink
            onSuccess.accept(pass)
        }, onError)
    }

    // endregion

    // region RSVP

    /** The current user's answer. */
    var response: RsvpResponse = RsvpResponse.NONE

    /** The current user can still answer (RSVP is on and not closed). */
    var canUserRsvp: Boolean = false

    /** Only the event's creator gets the members' answers. */
    var creatorOnlyRsvp: Boolean = false

    /** Who made the event. */
    var creator: com.syrino.android.data.json.PersonThinData = com.syrino.android.data.json.PersonThinData()

    /** How many members answered. */
    var rsvpCount: Int = 0

    val isRsvpYes: Boolean
        get() = response == RsvpResponse.YES

    fun hasUserRsvp(): Boolean = response != RsvpResponse.NONE

    fun hasAnyRsvp(): Boolean = rsvpCount > 0

    /**
     * Sends the current user's answer [newResponse] for the current occurrence; once the backend
     * took it, the event holds it and [onComplete] runs.
     */
    fun rsvp(newResponse: RsvpResponse, onComplete: MNAction)
    {
        NetworkPresenter.rsvpToEvent(null, id, newResponse, currentInstance.index, MNAction {
            response = newResponse
            onComplete.run()
        }, MNConsumer { error ->
            // The answer stays as it was; the user is told it was not taken.
            Timber.w("Could not answer event %s: %s", id, error.message)
            ToastUtil.showError(R.string.failed_to_rsvp_event)
        })
    }

    /**
     * The current user's tap on an RSVP control: [newResponse] is sent as it is; NONE first asks
     * which answer to give (yes, maybe, no). Once the backend took it, [onSuccess] runs, else
     * [onError] gets the error and the answer stays as it was.
     */
    fun handleRsvpClick(handler: SubscriptionHandler?, newResponse: RsvpResponse, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        val chosen = kotlin.jvm.internal.Ref.ObjectRef<RsvpResponse>().apply { element = newResponse }
        val update = com.syrino.android.ui.fragments.RsvpUpdateConsumer(this, handler, chosen, onSuccess, onError)
        if (newResponse != RsvpResponse.NONE) return update.accept(null)
        com.syrino.android.ui.dialogs.SmallDialogBuilder().apply {
            withTitle(R.string.rsvp)
            addAction(com.syrino.android.data.models.ActionWithTitle(R.string.rsvp_yes, app.actions3.RsvpResponseAction(chosen, update, null, 0)))
            addAction(com.syrino.android.data.models.ActionWithTitle(R.string.rsvp_maybe, app.actions3.RsvpResponseAction(chosen, update, null, 1)))
            addAction(com.syrino.android.data.models.ActionWithTitle(R.string.rsvp_no, app.actions3.RsvpResponseAction(chosen, update, null, 2)))
            show()
        }
    }

    // endregion

    // region Place and link

    /** The address of a local event on one line, as a maps app searches for it. */
    val googleMapAddress: String
        get() = eventLocationData.joinToString(", ")

    val isLocalEvent: Boolean
        get() = type == TYPE_LOCAL

    val isZoomType: Boolean
        get() = type == TYPE_ZOOM

    /** The address of a local event, one part per line (place, street, directions). */
    var location: String? = null

    val eventLocationData: List<String>
        get() = location?.lines()?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()

    val hasLocation: Boolean
        get() = eventLocationData.isNotEmpty()

    /** Where the event happens online, or the website of a local event. */
    var externalEventLink: String? = null

    /** The event's pass: where a ticket is had when the app holds none. */
    val eventPass: com.syrino.android.data.json.EventPassData
        get() = com.syrino.android.data.json.EventPassData(externalEventLink.orEmpty())

    val hasExternalEventLink: Boolean
        get() = !externalEventLink.isNullOrBlank()

    /** The platform named by the host for the link (e.g. "Discord"), or null for the event's own type. */
    var externalEventCustomType: String? = null

    val hasExternalEventCustomType: Boolean
        get() = !externalEventCustomType.isNullOrBlank()

    /** The URL of the custom platform's icon. */
    var externalEventLinkIcon: String = ""

    /** The line shown under the link's name, e.g. the link's address. */
    var externalEventLinkSubtitle: String = ""

    /** The name of the event's link or platform. */
    var linkName: String = ""

    val eventLinkName: MNString
        get() = MNString.fromString(linkName)

    /** The icon of the event's own type, shown when it has no custom platform. */
    @get:DrawableRes
    val internalEventIcon: Int
        get() = R.drawable.ic_calendar

    /** The type icon is painted in the text colour; a custom platform's icon keeps its own colours. */
    val shouldPaintEventTypeIcon: Boolean
        get() = !hasExternalEventCustomType

    // endregion

    // region Header

    var headerImageUrl: String? = null

    val hasHeader: Boolean
        get() = !headerImageUrl.isNullOrBlank()

    /** The video played from the header, or null. */
    var videoSource: String? = null

    val hasVideo: Boolean
        get() = !videoSource.isNullOrBlank()

    // endregion

    // region Time

    val zoneIdForDisplay: ZoneId
        get() = timeZone?.let { runCatching { ZoneId.of(it) }.getOrNull() } ?: ZoneId.systemDefault()

    /** When the current occurrence starts, in [zoneIdForDisplay]. */
    val eventStart: ZonedDateTime
        get() = parseTime(currentInstance.startsAt.ifBlank { startsAt })

    /** When the current occurrence ends: as long after its start as the event lasts. */
    val eventEnd: ZonedDateTime
        get() = eventStart.plus(Duration.between(parseTime(startsAt), parseTime(endsAt)))

    fun hasStarted(): Boolean = !eventStart.isAfter(ZonedDateTime.now(zoneIdForDisplay))

    fun hasEnded(): Boolean = !eventEnd.isAfter(ZonedDateTime.now(zoneIdForDisplay))

    val hasEnded: Boolean
        get() = hasEnded()

    /** The event starts and ends on the same day. */
    val isSingleDay: Boolean
        get() = eventStart.toLocalDate() == eventEnd.toLocalDate()

    private fun parseTime(iso8601: String): ZonedDateTime =
        OffsetDateTime.parse(iso8601).atZoneSameInstant(zoneIdForDisplay)

    // endregion

    // region Recurrence

    /** How the event repeats, in words (e.g. "Every week on Monday"). */
    var recurrenceRuleText: String = ""

    /** The occurrences of a recurring event, in order. */
    var instances: List<EventInstance> = emptyList()

    /** The position in [instances] of the occurrence shown. */
    var currentInstanceIndex: Int = 0

    /** The occurrence shown; for a single event, the event itself (its only occurrence, 0). */
    val currentInstance: EventInstance
        get() = instances.getOrNull(currentInstanceIndex) ?: EventInstance("0", startsAt)

    /** The (at most three) occurrences after the current one. */
    val upcomingInstances: List<EventInstance>
        get() = instances.drop(currentInstanceIndex + 1).take(MAX_UPCOMING_INSTANCES)

    val hasPreviousInstance: Boolean
        get() = currentInstanceIndex > 0

    val hasNextInstance: Boolean
        get() = currentInstanceIndex < instances.lastIndex

    /**
     * Fetches the event's occurrences and makes occurrence [instanceIndex] the current one;
     * [onSuccess] then gets this event, [onError] a failure. [requester] is who asks (a screen or
     * component); a screen's lifecycle bounds the request.
     */
    fun fetchInstance(
        requester: Any?,
        instanceIndex: Int,
        onSuccess: MNConsumer<in Event>,
        onError: MNConsumer<in CommandError>,
    )
    {
        NetworkPresenter.getEventInstances(
            requester as? SubscriptionHandler,
            id,
            MNConsumer { fetched ->
                instances = fetched
                currentInstanceIndex = instanceIndex.coerceIn(0, (fetched.size - 1).coerceAtLeast(0))
                onSuccess.accept(this)
            },
            onError
        )
    }

    /** Fetches the occurrences and moves to the one before the current; see [fetchInstance]. */
    fun fetchPreviousInstance(requester: Any?, onSuccess: MNConsumer<in Event>, onError: MNConsumer<in CommandError>) =
        fetchInstance(requester, currentInstanceIndex - 1, onSuccess, onError)

    /** Fetches the occurrences and moves to the one after the current; see [fetchInstance]. */
    fun fetchNextInstance(requester: Any?, onSuccess: MNConsumer<in Event>, onError: MNConsumer<in CommandError>) =
        fetchInstance(requester, currentInstanceIndex + 1, onSuccess, onError)

    /** Opens the calendar app with a new entry filled in from this event. */
    @Suppress("UNUSED_PARAMETER")
    fun addToCalendar(handler: SubscriptionHandler?)
    {
        AppUtil.addEventToCalendar(this)
    }

    /** Fetches the event's occurrences again, e.g. after its calendar was changed. */
    fun updateEvent()
    {
        NetworkPresenter.getEventInstances(null, id, MNConsumer { fetched -> instances = fetched },
                MNConsumer { error -> Timber.w("Could not update event %s: %s", id, error.message) })
    }

    // endregion

    companion object
    {
        const val TYPE_LOCAL = "local"
        const val TYPE_ZOOM = "zoom"

        private const val MAX_UPCOMING_INSTANCES = 3

        /** No event (e.g. a space without an upcoming one). */
        @JvmField
        val EMPTY = Event()
    }
}
