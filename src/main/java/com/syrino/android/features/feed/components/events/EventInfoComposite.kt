/*
 * Builds an event card whose layout depends on whether the model is in detail mode and on the
 * event's state: started or ended, RSVP enabled, the user's response, local or online, single or
 * multi-day, recurring. onSetupComponents applies fixed margins and styles to the child
 * components. onPopulateView clears and rebuilds the card from the current event on every pass,
 * reusing the same child component fields. Each pass therefore resets state that only some
 * branches set, such as icons, subtitles, right components and text styles. buildActionWithTitle
 * chooses the main action's label and click callback, and both layouts use it.
 */
package com.syrino.android.features.feed.components.events

import android.view.Gravity
import android.widget.LinearLayout

import app.dispatch.EventInfoClickConsumer
import app.dispatch.EventInfoSupplier
import app.dispatch.EventInstanceConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.formatSmartDateLong
import com.syrino.android.extensions.formatSmartDateMedium
import com.syrino.android.extensions.formatStandardTime
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.measureTextForStyle
import com.syrino.android.extensions.resolveString
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.views.IconWithTextView

import kotlin.math.roundToInt

/**
 * A powerful event viewer that renders the event adaptively based on how much information and actions are available.
 */
class EventInfoComposite(model: EventInfoModel) :
    BaseCompositeComponent<EventInfoComposite, EventInfoModel>(model), com.syrino.android.presenters.utils.SubscriptionHandler {

    /**
     * Only added when the event has a header. It is placed above the card, with a height of
     * imageHeight.
     */
    private val headerImage = ImageComponent(ImageModel())

    /**
     * This card holds the information for the event
     */
    private val cardContainer = ContainerComponent.createCard()

    /**
     * Read from the model on every access, so each populate pass and each click handler sees the
     * model's current event rather than a copy taken at construction.
     */
    val event: Event
        get() = model.eventCardModel.event

    /**
     * This section holds the RSVP button and information view if a decision has been made or if
     * the user cannot RSVP.
     */
    private val topSplit = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())

    /**
     * RSVP button that users can make decisions on.
     */
    private val rsvpComponent = EventRSVPComponent(EventRSVPModel())

    /**
     * This information holds a view used as the first line of information in the split container.
     * This information may be a date, having started, or a message for the user that they
     * cannot RSVP.
     */
    val infoView: ViewComponent by lazy {
        // Built on first access and cast to ViewComponent. onSetupComponents and onPopulateView
        // then cast its wrappedView to IconWithTextView, so the supplied view must satisfy both
        // casts or a ClassCastException follows.
        EventInfoSupplier(this, 0)() as ViewComponent
    }

    /**
     * This information holds a view used as the second line of information in the split container.
     * This information is the kind of event, shown with its link name and icon.
     */
    val secondaryView: ViewComponent by lazy {
        // Lazy like infoView, built from index 1. Its wrapped view is cast to IconWithTextView in
        // both setup and populate.
        EventInfoSupplier(this, 1)() as ViewComponent
    }

    /**
     * This information view holds an additional status of the event. If a user has selected what
     * their RSVP response is, than a view will indicate what that response is.
     */
    private val tertiaryView: ViewComponent by lazy {
        // Lazy and built from index 3. It is the right cell in both the detail "undo" row and the
        // compact RSVP status row.
        EventInfoSupplier(this, 3)() as ViewComponent
    }

    /**
     * Provides a button instead of the info view for joining a started event or for RSVPing.
     */
    private val actionButton = LegacyButtonComponent(LegacyButtonModel())

    /**
     * Provides a link for the start date.
     */
    private val dateLink = LinkComponent(LinkModel())

    /**
     * Provides a link for the end date. This view is only shown for events spanning several days.
     */
    private val endDateLink = LinkComponent(LinkModel())

    /**
     * Provides a link describing the recurrence rule if its a recurring event
     */
    private val recurrenceLink = LinkComponent(LinkModel())

    /**
     * This link holds the event's location, or the event's link name along with an icon
     * representing the event's type.
     */
    private val eventLink = LinkComponent(LinkModel())

    /**
     * Provides a text description of where to locate the event if its locally hosted.
     */
    private val locationText = LegacyTextComponent(LegacyTextModel())

    /**
     * This section provides some additional actions for the user to interact with events.
     */
    private val bottomSplit = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())

    /**
     * Provides a navigation action to see the details of the event.
     */
    private val detailsText = LegacyTextComponent(LegacyTextModel())

    /**
     * Provides a navigation action if the event is available to the current user.
     */
    private val actionText = LegacyTextComponent(LegacyTextModel())

    /**
     * Provides a navigation action to see all of the event's instances.
     */
    private val seriesText = LegacyTextComponent(LegacyTextModel())

    /**
     * Computed once at construction as screen width divided by the ultra-wide ratio, truncated to
     * Int. For example, a width of 1080 px and a ratio of 3.0 would give 360 px. It is reused both
     * for the image request size and for the view height.
     */
    private val imageHeight: Int =
        (Config.getScreenWidthDeprecated() / AspectRatio.ULTRA_WIDE.ratio).toInt()

    /**
     * Resolves the title and callback of the main action available for the event. The given
     * action is run right away where no further navigation is offered.
     */
    fun buildActionWithTitle(action: MNAction): ActionWithTitle {
        // Returning this callback makes a click run the given action again. Several branches also
        // run the action right away, so the action can run both during the call and on click.
        val originalCallback = MNAction { action.run() }

        // Opens the event preview instead of the given navigation while the event can't be accessed
        val withAccess = { navigation: () -> Unit ->
            if (event.hasPreview && event.isPaywalled && !event.canAccess()) {
                eventUseCase().openEventPreview(event, viewContext)
            } else {
                navigation()
            }
        }

        // Every branch that does not return early assigns both values before the gating step below
        // reads them.
        var title: String
        var callback: MNAction

        // An empty title is what callers test with isBlank/isNotBlank to decide whether to show
        // any action at all.
        if (event.isRestricted && !event.isRsvpYes) {
            action.run()
            callback = originalCallback
            title = ""
        } else if (event.isLocalEvent) {
            if (!event.hasExternalEventLink && event.hasLocation) {
                val directionsTitle = resolveString(R.string.get_directions)
                val directionsCallback = MNAction {
                    withAccess { navigator().goToShowEventLocation(event) }
                }
                action.run()
                // Returning here skips the event-pass gating at the end, so the directions
                // callback is never wrapped by the signup guard.
                return ActionWithTitle(directionsTitle, directionsCallback)
            }
            if (event.hasExternalEventLink) {
                title = resolveString(R.string.go_to_website)
                callback = MNAction {
                    withAccess { navigator().goToTypedEventLink(event) }
                    // The action runs after navigation, only when clicked, unlike the branches
                    // that run it during this call.
                    action.run()
                }
            } else {
                callback = originalCallback
                title = ""
            }
        } else {
            // Exact string match on the type. The early return means live-chat callbacks are also
            // never wrapped by the event-pass gating below.
            if (event.type == "live_chat") {
                val liveChatTitle = resolveString(R.string.join_live_chat)
                val liveChatCallback = MNAction {
                    withAccess { navigator().goToLiveChat(event) }
                }
                action.run()
                return ActionWithTitle(liveChatTitle, liveChatCallback)
            }
            // Checked before the meeting/webinar/live_video branch, so a Zoom event always gets
            // the Zoom title, even if it also has a custom external type.
            if (event.isZoomType) {
                title = resolveString(R.string.start_zoom_meeting)
                callback = MNAction {
                    withAccess { navigator().goToZoomEvent(event) }
                }
                action.run()
            } else if (event.type.isEqualAny("online_meeting", "webinar", "live_video")
                && event.hasExternalEventCustomType
            ) {
                // The platform name is taken from eventLinkName, so the title reads like a
                // join-this-platform label rather than a generic one.
                title = viewContext.resolveString(R.string.join_platform, event.eventLinkName)
                callback = MNAction {
                    // The supplier with index 2 is invoked before the access check and navigation
                    // on every click.
                    EventInfoSupplier(this, 2)()
                    withAccess { navigator().goToTypedEventLink(event) }
                }
                action.run()
            } else if (event.hasExternalEventLink) {
                // Example: a live_video event with an external link but no custom type lands here
                // and gets join_stream, while any other type gets join_event.
                title = resolveString(
                    if (event.type == "live_video") R.string.join_stream else R.string.join_event
                )
                callback = MNAction {
                    withAccess { navigator().goToTypedEventLink(event) }
                    action.run()
                }
            } else {
                // No link and no recognised online type, so no action is offered: the title is
                // empty, and the callback only repeats the action.
                action.run()
                callback = originalCallback
                title = ""
            }
        }

        // Without an event pass, an external link is gated. A restricted event the user hasn't
        // said yes to already ran the action in the first branch and keeps its callback. Otherwise
        // the callback built above is replaced, so a click runs only the action, and only once the
        // signup guard completes.
        if (!event.hasEventPass && event.hasExternalEventLink) {
            if (event.isRestricted && !event.isRsvpYes) {
                // The action already ran in the first branch.
            } else {
                callback = MNAction {
                    gateKeeper().addGuardAndCompleteSignup(event) { action.run() }
                }
            }
        }

        // Reached by every branch except the directions and live-chat early returns.
        return ActionWithTitle(title, callback)
    }

    /**
     * Starts by clearing every child so that a repopulate with a different event never keeps rows,
     * splits or header from the previous pass.
     */
    override fun onPopulateView() {
        clearAllComponents()

        cardContainer.clearChildren()
        topSplit.clearComponentAndViews()
        bottomSplit.clearComponentAndViews()

        // The header click depends on whether there is a video: the play icon and video
        // navigation, or else the event view or the paywall preview.
        if (event.hasHeader) {
            val hasVideo = event.hasVideo
            headerImage.model.apply {
                setImageUrl(
                    ImgUtil.generateImagePath(
                        event.headerImageUrl,
                        Config.getScreenWidthDeprecated(),
                        this@EventInfoComposite.imageHeight,
                        ImageScale.CROP
                    )
                )

                if (hasVideo) {
                    // Captured when the card is populated, so the click plays the source that was
                    // current then.
                    val videoSource = event.videoSource
                    setIconPlay()
                    setOnClickHandler { navigator().playVideoSource(videoSource) }
                } else {
                    // The icon is cleared explicitly because the same ImageModel may still carry
                    // the play icon from an earlier video event.
                    clearIcon()
                    setOnClickHandler {
                        // In detail mode the header never opens the preview. It always goes to the
                        // event view.
                        if (!this@EventInfoComposite.model.isDetailMode && event.hasPreview
                            && event.isPaywalled && !event.canAccess()
                        ) {
                            eventUseCase().openEventPreview(event, viewContext)
                        } else {
                            navigator().viewEvent(event)
                        }
                    }
                }

                setImageHeight(this@EventInfoComposite.imageHeight)
            }

            // A negative top margin of half the icon container size pulls the card up over the
            // image's bottom edge. For example, a 48 px size gives -24 px. Without a header the
            // margin is reset to 0, so a reused card does not keep the overlap.
            cardContainer.withTopMargin(-(resolveDimen(R.dimen.card_icon_container_size) / 2))
            addComponent(headerImage)
        } else {
            cardContainer.withTopMargin(0)
        }

        // Added after the header so the card sits below it. The margins and elevation are
        // reapplied on every pass.
        addComponent(cardContainer)
        cardContainer.withBottomMarginRes(R.dimen.space_3)
        // Elevation in pixels, equal to the space_3 dimension.
        cardContainer.rootView.elevation = cardContainer.resolveDimen(R.dimen.space_3).toFloat()

        // Orientation, divider, background and custom right colour are reset here. Later branches
        // override them: the divider is shown only outside detail mode.
        topSplit.setHorizontalAlignment(LinearLayout.VERTICAL).model.apply {
            setShowDivider(!this@EventInfoComposite.model.isDetailMode)
            setBackgroundGrey8()
            clearCustomRightComponentBgColor()
        }

        // The text style is reset because the detail branches set Subtitle1 and fitWidth may set
        // Text_Dates; without a reset the previous pass's style would remain.
        infoView.apply {
            (wrappedView as IconWithTextView).resetTextStyle()

            withHorizontalMargins(0)
            setHorizontalAlignment(LinearLayout.VERTICAL)
            model.setOnClickHandler { navigator().viewEvent(event) }
        }

        // Routing order matters: local events go to the location first, then online types or
        // custom external types go to the typed link, and everything else opens the event.
        secondaryView.apply {
            setHorizontalAlignment(LinearLayout.VERTICAL)
            model.setOnClickHandler {
                when {
                    event.isLocalEvent -> navigator().goToShowEventLocation(event)
                    event.type.isEqualAny("online_meeting", "webinar", "live_video")
                        || event.hasExternalEventCustomType -> navigator().goToTypedEventLink(event)
                    else -> navigator().viewEvent(event)
                }
            }
        }

        tertiaryView.setHorizontalAlignment(LinearLayout.VERTICAL)

        // Reset because the button is reused in both layouts with different styles.
        actionButton.withRightMargin(0)
        // Cleared because the non-detail path never sets a subtitle, and the local path sets one
        // only when there are at least two location entries.
        eventLink.model.clearSubtitle()

        if (model.isDetailMode) {
            val context = viewContext

            // Exactly one top row is chosen. A started event wins over RSVP state, and with
            // neither, the top split is removed.
            when {
                event.hasStarted() -> {
                    cardContainer.addChild(topSplit)

                    // Ended gives "viewed", a running local event gives "view details", and any
                    // other running event gives "watch now".
                    val title = resolveString(when {
                        event.hasEnded() -> R.string.viewed
                        event.isLocalEvent -> R.string.view_details
                        else -> R.string.watch_now
                    })

                    val color = if (event.hasEnded())
                        MNColor.grey_4.ifDarkLight(MNColor.textTertiaryColor)
                    else
                        MNColor.black.ifDarkLight(MNColor.textPrimaryColor)

                    // A right-hand action exists only while the event is running and the user is
                    // not blocked by a restriction. Example: a started, unrestricted online event
                    // with an external link gets join_now. The same event after it has ended gets
                    // "", so no button.
                    val rightActionTitle = when {
                        !event.hasEnded() && (!event.isRestricted || event.isRsvpYes) -> when {
                            event.isLocalEvent -> when {
                                event.hasExternalEventLink -> resolveString(R.string.go_to_website)
                                event.hasLocation -> resolveString(R.string.get_directions)
                                else -> ""
                            }
                            event.isZoomType -> resolveString(R.string.zoom_now)
                            event.hasExternalEventLink || event.type == "live_chat" -> {
                                resolveString(R.string.join_now)
                            }
                            else -> ""
                        }
                        else -> ""
                    }

                    infoView.apply {
                        withLeftMarginRes(R.dimen.space_5)
                        (wrappedView as IconWithTextView).apply {
                            setText(title)
                            setTextStyle(R.style.Text_Subtitle1)
                            setOverrideTextColor(color)
                        }
                        setHorizontalAlignment(LinearLayout.HORIZONTAL)
                    }
                    topSplit.setLeftComponent(infoView)

                    // A blank action title leaves only the info view, using column width 4.
                    // Otherwise the button is added with column width 0.
                    val rightComponent: BaseComponent<*, *>? = if (rightActionTitle.isBlank()) {
                        topSplit.model.setColumnWidth(4)
                        null
                    } else {
                        topSplit.model.setColumnWidth(0)
                        actionButton.model
                            .setTitle(rightActionTitle)
                            .setOnClickHandler { buildActionWithTitle {}.action.run() }
                        actionButton.setStyle(LegacyButtonStyle.FILL_SPACE_NO_MARGINS)
                        actionButton
                    }

                    topSplit
                        .setRightComponent(rightComponent)
                        .setHorizontalAlignment(LinearLayout.HORIZONTAL)
                        .model.markDirty()
                }

                event.rsvpEnabled -> {
                    cardContainer.addChild(topSplit)

                    when {
                        // The user has already said yes: the left shows "responded yes" in the
                        // button text colour, and the right offers "undo" in a dimmed version of
                        // that colour.
                        event.isRsvpYes -> {
                            val split = topSplit
                                .setVerticalAlignment(LinearLayout.VERTICAL)
                                .setHorizontalAlignment(LinearLayout.HORIZONTAL)

                            val leftView = infoView.apply {
                                withLeftMarginRes(R.dimen.space_5)
                                (wrappedView as IconWithTextView).apply {
                                    setText(R.string.responded_yes)
                                    setTextStyle(R.style.Text_Subtitle1)
                                    setOverrideTextColor(this@EventInfoComposite.themeContext.textOnButtonColor)
                                }
                            }

                            split
                                .setLeftComponent(leftView)
                                .setRightComponent(tertiaryView.apply {
                                    withRightMarginRes(R.dimen.space_5)
                                    (wrappedView as IconWithTextView).apply {
                                        setText(R.string.undo)
                                        setTextStyle(R.style.Text_Button_Action)
                                        setOverrideTextColor(
                                            this@EventInfoComposite.themeContext.textOnButtonColor.toDisabledColor()
                                        )
                                        setOnClickListener {
                                            // Undo sends NONE and, once the response arrives,
                                            // refreshes the RSVP info and the reminder. The
                                            // listener is set on the wrapped view directly rather
                                            // than through the model's click handler.
                                            event.rsvp(RsvpResponse.NONE) { updateRsvpInfo(); updateReminder() }
                                        }
                                    }
                                })
                                .model
                                .setBackgroundFromTheme(model.themeContext)
                                .setThemeContext(model.themeContext)
                                .setColumnWidth(311)
                                .setStyle(HorizontalSplitContainerModel.Style.CARD_TOP_ONLY)
                                .markDirty()
                        }
                        // RSVP is closed for this user and they never responded, so the row shows
                        // only a closed message, in tertiary text colour, with no action.
                        !event.canUserRsvp && event.response === RsvpResponse.NONE -> {
                            val key = infoView.apply {
                                withHorizontalMarginsRes(R.dimen.space_5)
                                (wrappedView as IconWithTextView).apply {
                                    setText(R.string.rsvp_closed)
                                    setTextStyle(R.style.Text_Subtitle1)
                                    setOverrideTextColor(
                                        MNColor.grey_4.ifDarkLight(MNColor.textTertiaryColor)
                                    )
                                }
                            }

                            topSplit.setLeftComponentOnly(key)
                                .model.setColumnWidth(4)
                                .markDirty()
                        }
                        else -> {
                            // Covers every remaining RSVP-enabled case, including a user who
                            // answered maybe or no. Each choice is sent through event.rsvp,
                            // followed by the same refreshes as undo.
                            rsvpComponent.setOnRsvpClickListener { response ->
                                event.rsvp(response) { updateRsvpInfo(); updateReminder() }
                            }
                            // The RSVP component is synced from the card model so its buttons
                            // reflect the current response.
                            rsvpComponent.model.updateFromModel(model.eventCardModel)

                            topSplit
                                .setLeftComponentOnly(rsvpComponent)
                                .model.setColumnWidth(3)
                                .markDirty()
                        }
                    }
                }
                else -> { cardContainer.removeChild(topSplit) }
            }

            // A single-day event shows one link: a long date plus a "start - end" time range. A
            // multi-day event shows separate start and end links with medium dates and centred
            // subtitles.
            if (event.isSingleDay) {
                dateLink.model.apply {
                    if (event.isRecurring) {
                        // Recurring events replace the calendar icon with previous/next arrows.
                        // The else branch resets the icons, because the same LinkModel may hold
                        // arrows from a previous recurring event.
                        applyInstanceNavigation(this)
                    } else {
                        setLeftIconResId(R.drawable.ic_calendar)
                        resetLeftIconColor()
                        clearRightIcon()
                    }

                    setTitle(event.eventStart.formatSmartDateLong(context))
                    setSubtitle("${event.eventStart.formatStandardTime(context)} - ${event.eventEnd.formatStandardTime(context, true)}")
                    setSubtitleAligment(Gravity.NO_GRAVITY)
                }

                cardContainer.addChild(dateLink)
            } else {
                dateLink.model.apply {
                    if (event.isRecurring) {
                        applyInstanceNavigation(this)
                    } else {
                        setLeftIconResId(R.drawable.ic_calendar)
                        resetLeftIconColor()
                        clearRightIcon()
                    }

                    setTitle(event.eventStart.formatSmartDateMedium(context))
                    setSubtitle(
                        resolveString(
                            R.string.time_starts,
                            event.eventStart.formatStandardTime(context)
                        )
                    )
                    setSubtitleAligment(Gravity.CENTER_HORIZONTAL)
                }

                endDateLink.model.apply {
                    setTitle(event.eventEnd.formatSmartDateMedium(viewContext))
                    setSubtitle(
                        resolveString(
                            R.string.time_ends,
                            event.eventEnd.formatStandardTime(context, true)
                        )
                    )
                }

                cardContainer.apply {
                    addChild(dateLink)
                    addChild(endDateLink)
                }
            }

            // On Recurring, add a recurring event title under dates
            if (event.isRecurring) {
                recurrenceLink.model
                    .setLeftIconResId(R.drawable.ic_recurring)
                    .setTitle(event.recurrenceRuleText)

                cardContainer.addChild(recurrenceLink)
            }

            // Event location
            if (event.isLocalEvent && event.hasLocation) {
                cardContainer.addChild(eventLink)
                eventLink.model
                    .setLeftIconLocation()
                    .setTitle(event.eventLocationData[0])
                    .setOnClickHandler(EventInfoClickConsumer(this, 0))
                    .setPaintLeftIcon(true)

                if (event.eventLocationData.size > 1) {
                    eventLink.model.setSubtitle(event.eventLocationData[1])
                }

                if (event.eventLocationData.size > 2) {
                    locationText.model.setText(event.eventLocationData[2])

                    cardContainer.addChild(locationText)
                }
            } else {
                eventLink.model.apply {
                    // Custom external types show a remote avatar icon without painting. Internal
                    // types show a resource icon, tinted only when the event says so.
                    if (event.hasExternalEventCustomType) {
                        setLeftAvatarUrl(event.externalEventLinkIcon)
                    } else {
                        setLeftIconResId(event.internalEventIcon)
                        setPaintLeftIcon(event.shouldPaintEventTypeIcon)
                    }
                    setTitle(event.eventLinkName)
                    setSubtitle(event.externalEventLinkSubtitle)
                    // Only webinars and custom external types open the typed link; every other
                    // non-local event opens the event view.
                    setOnClickHandler {
                        when {
                            event.type == "webinar" || event.hasExternalEventCustomType ->
                                navigator().goToTypedEventLink(event)
                            else -> navigator().viewEvent(event)
                        }
                    }
                }

                cardContainer.addChild(eventLink)
            }

            detailsText.model.setOnClickHandler { navigator().viewEvent(event) }

            // The details link is always the left cell of the bottom row in detail mode.
            val split = bottomSplit.setLeftComponent(detailsText)

            // Called with a no-op action during population, so branches that run the action right
            // away have no effect here. Only the title and callback are used.
            val actionTitle = buildActionWithTitle {}

            // No center cell when no action applies, for example an ended or restricted event
            // whose title is empty.
            val centerComponent = if (actionTitle.title.isNotBlank()) {
                actionText.apply {
                    model
                        .setText(actionTitle.title.get(this@EventInfoComposite))
                        .setOnClickHandler { actionTitle.callback.run() }
                }
            } else {
                null
            }

            split.setCenterComponent(centerComponent).model.setColumnWidth(312)

            cardContainer.addChild(bottomSplit)

            // The series link is added only for recurring events. bottomSplit is cleared at the
            // start of each pass, so it disappears for non-recurring ones.
            if (event.isRecurring) {
                seriesText.model.setOnClickHandler(EventInfoClickConsumer(this, 2))
                bottomSplit.setRightComponent(seriesText)
            }
        } else {
            val context = viewContext

            var rightComponent: BaseComponent<*, *>? = null
            // A right cell is considered only when RSVP is enabled and the user can respond or
            // already has. Otherwise the row keeps just the date and type cells.
            if (event.rsvpEnabled && (event.canUserRsvp || event.hasUserRsvp())) {
                when {
                    event.hasStarted() -> {
                        // A started event gets a join or website button only while running with an
                        // external link. Otherwise the right cell stays null.
                        if (!event.hasEnded() && event.hasExternalEventLink) {
                            topSplit.model
                                .setCustomRightComponentBgColor(model.themeContext.buttonColor.get(this))

                            actionButton.setStyle(LegacyButtonStyle.FILL_WHITE_SPACE_SMALL)
                            actionButton.model
                                .setTitle(if (event.isLocalEvent) R.string.go_to_website else R.string.join_now)
                                .setOnClickHandler {
                                    // Zoom events go to the Zoom screen; every other type goes to
                                    // the typed link.
                                    if (event.isZoomType) {
                                        navigator().goToZoomEvent(event)
                                    } else {
                                        navigator().goToTypedEventLink(event)
                                    }
                                }
                            rightComponent = actionButton
                        }
                    }
                    event.hasUserRsvp() -> {
                        rightComponent = tertiaryView
                        val statusView = tertiaryView.wrappedView as IconWithTextView
                        // Text is fitted before the per-response branch sets text and colours, so
                        // the width check uses the response label. For NONE it keeps whatever text
                        // the view already shows.
                        statusView.fitWidth(
                            when (event.response) {
                                RsvpResponse.YES -> resolveString(R.string.responded_yes)
                                RsvpResponse.MAYBE -> resolveString(R.string.rsvp_maybe)
                                RsvpResponse.NO -> resolveString(R.string.rsvp_no)
                                else -> statusView.text
                            },
                            true
                        )

                        when (event.response) {
                            // Only a YES response colours the right cell background; maybe and no
                            // keep the default background and use grey or white tints.
                            RsvpResponse.YES -> {
                                topSplit.model
                                    .setCustomRightComponentBgColor(
                                        tertiaryView.model.themeContext.buttonColor.get(this)
                                    )

                                statusView.apply {
                                    setIcon(R.drawable.ic_checkmark)
                                    setText(R.string.responded_yes)
                                    setColor(tertiaryView.model.themeContext.textOnButtonColor)
                                }
                            }
                            RsvpResponse.MAYBE -> {
                                statusView.setIcon(R.drawable.ic_responded_maybe)
                                statusView.setText(R.string.rsvp_maybe)

                                statusView.setIconColorRes(R.color.grey_4.ifDarkLight(R.color.white))
                                statusView.setOverrideTextColorRes(R.color.black.ifDarkLight(R.color.white))
                            }
                            RsvpResponse.NO -> {
                                statusView.setIcon(R.drawable.ic_closex)
                                statusView.setText(R.string.rsvp_no)

                                statusView.setIconColorRes(R.color.grey_4.ifDarkLight(R.color.white))
                                statusView.setOverrideTextColorRes(R.color.grey_3.ifDarkLight(R.color.white))
                            }
                            RsvpResponse.NONE -> {}
                        }

                        // Clicking the status always navigates to the event link, whatever the
                        // response.
                        tertiaryView.model.setOnClickHandler {
                            if (event.isZoomType) {
                                navigator().goToZoomEvent(event)
                            } else {
                                navigator().goToTypedEventLink(event)
                            }
                        }
                    }
                    else -> {
                        // The user can RSVP but hasn't yet, so the right cell is an RSVP button
                        // handled by the click consumer with index 5.
                        actionButton.setStyle(LegacyButtonStyle.FILL_SPACE_NO_MARGINS)
                        actionButton.model
                            .setTitle(R.string.rsvp)
                            .setOnClickHandler(EventInfoClickConsumer(this@EventInfoComposite, 5))
                        rightComponent = actionButton
                    }
                }
            }

            // Passing null clears any right component left from a previous pass. The checks below
            // read topSplit.rightComponent to decide widths.
            val split = topSplit.setRightComponent(rightComponent)

            val dateView = infoView.wrappedView as IconWithTextView
            dateView.setIcon(
                when {
                    // A recurring event uses the recurring accent icon; every other event uses the
                    // calendar accent icon.
                    event.isRecurring -> R.drawable.ic_recurring_accent
                    else -> R.drawable.ic_calendar_accent
                }
            )

            // A single-day event shows one medium date. Otherwise both dates are formatted into
            // the date_to_date string.
            val formattedDate = if (event.isSingleDay) {
                event.eventStart.formatSmartDateMedium(context)
            } else {
                dateView.resolveString(
                    R.string.date_to_date,
                    event.eventStart.formatSmartDateMedium(context),
                    event.eventEnd.formatSmartDateMedium(context)
                )
            }

            dateView.setText(formattedDate)
            // With a right cell the row is split three ways instead of two, so the date must fit a
            // narrower width before the smaller style is used.
            dateView.fitWidth(formattedDate, topSplit.rightComponent != null)
            // Colours are set after fitWidth because fitWidth overwrites the text colour.
            dateView.setIconColorRes(R.color.grey_4.ifDarkLight(R.color.white))
            dateView.setOverrideTextColorRes(R.color.black.ifDarkLight(R.color.white))

            val withLeft = split.setLeftComponent(infoView)

            val typeView = secondaryView.wrappedView as IconWithTextView
            if (event.hasExternalEventCustomType) {
                typeView.setIcon(event.externalEventLinkIcon)
                typeView.clearIconColor()
            } else {
                typeView.setIcon(event.internalEventIcon)
                if (event.shouldPaintEventTypeIcon) {
                    typeView.setIconColorRes(R.color.grey_4.ifDarkLight(R.color.white))
                } else {
                    typeView.clearIconColor()
                }
            }

            val title = event.eventLinkName
            typeView.setText(title)
            // The link name is resolved against the view's context so the measured string matches
            // what the view displays.
            typeView.fitWidth(title.get(typeView.context), topSplit.rightComponent != null)

            // Column width 1 when the row has only left and center cells, and 300 when a right
            // cell is present.
            val columnWidth = if (topSplit.rightComponent == null) 1 else 300

            withLeft
                .setCenterComponent(secondaryView)
                .model
                .setStyle(HorizontalSplitContainerModel.Style.CARD)
                .setColumnWidth(columnWidth)

            // Added last, so in the compact layout the top split is the card's only child.
            cardContainer.addChild(topSplit)
        }
    }

    /**
     * Sets fixed styling that onPopulateView does not reset: ids, margins, icon sizes, line limits
     * and static texts.
     */
    override fun onSetupComponents() {
        rootView.id = R.id.event_feed_item

        cardContainer.withHorizontalMarginsRes(R.dimen.card_margin).model.setWhiteColorLightBorder(true)

        topSplit
            .setVerticalAlignment(LinearLayout.VERTICAL)
            .setHorizontalAlignment(LinearLayout.VERTICAL)
            .model.apply {
                setStyle(HorizontalSplitContainerModel.Style.CARD_TOP_ONLY)
                setInternalPaddingRes(R.dimen.space_5)
                setHeight(this@EventInfoComposite.resolveDimen(R.dimen.card_icon_container_size))
            }

        // Two thirds of space_5, rounded. For example, 24 px gives 15.84, rounded to 16 px, used
        // as the action button's top margin.
        val distributedMargin = (resolveDimen(R.dimen.space_5) * 0.66).roundToInt()

        actionButton.withTopMargin(distributedMargin)

        rsvpComponent.withHorizontalMarginsRes(R.dimen.space_5)

        (infoView.wrappedView as IconWithTextView).apply {
            // The three info views share an icon size, line limit, text position and icon margin.
            // Only the secondary view autosizes, and only the info view uses balanced breaks.
            setIconSize(16)
            setTextMaxLines(2)
            setOverrideTextColorRes(R.color.black.ifDarkLight(R.color.white))
            setTextPosition(2)
            setBreakStrategyBalanced()
            setTextIconMarginRes(R.dimen.space_3)
        }

        (secondaryView.wrappedView as IconWithTextView).apply {
            setIconSize(16)
            setTextMaxLines(2)
            setOverrideTextColorRes(R.color.black.ifDarkLight(R.color.white))
            enableAutosizing(true)
            setTextPosition(2)
            setTextIconMarginRes(R.dimen.space_3)
        }

        (tertiaryView.wrappedView as IconWithTextView).apply {
            // No text colour here, because populate sets it for each response.
            setIconSize(16)
            setTextMaxLines(2)
            setTextPosition(2)
            setTextIconMarginRes(R.dimen.space_3)
        }

        actionButton.model.setSize(1)

        // Only the start date link gets a top margin, so the end date link sits directly beneath
        // it.
        dateLink.applyDefaultSpacing(withTopMargin = true).model
            .setTitleMaxLines(1)
            .setSubtitleMaxLines(1)
            .setHasMinHeight(false)

        endDateLink.applyDefaultSpacing().model
            .setTitleMaxLines(1)
            .setSubtitleMaxLines(1)
            .setSubtitleAligment(Gravity.CENTER_HORIZONTAL)
            .setHasMinHeight(false)

        recurrenceLink.applyDefaultSpacing(withTopMargin = true)

        eventLink.applyDefaultSpacing(withTopMargin = true).model.apply {
            setAvatarSize(0)
            setTitleMaxLines(2)
            setSubtitleMaxLines(2)
            setSubtitleAligment(Gravity.NO_GRAVITY)
            setHasMinHeight(false)
            setDisableAvatarCircleTransformation(true)
        }

        // The left margin is set after applyDefaultSpacing, so it replaces that left margin.
        // Example: a card margin of 16 and a bonus of 40 give 56 px.
        val spacedLocationText = locationText.applyDefaultSpacing()
        val cardMargin = resolveDimen(R.dimen.card_margin)
        spacedLocationText
            .withLeftMargin(resolveDimen(R.dimen.card_left_margin_padding_bonus) + cardMargin)
            .model
            .setStyle(LegacyTextStyle.TEXT_STYLE_5_GREY_4_REGULAR)
            .setMaxLines(2)

        // Column width and divider are set here once. The column width is set to 312 again on each
        // detail pass.
        bottomSplit.applyDefaultSpacing().withVerticalMarginRes(R.dimen.space_5).model.apply {
            setColumnWidth(312)
            setShowDivider(true)
        }
        bottomSplit.model.setDividerVerticalMarginRes(R.dimen.space_4)

        detailsText
            .withHorizontalPaddingRes(R.dimen.space_5)
            .withVerticalPaddingRes(R.dimen.space_5)
            .model
            .setStyle(LegacyTextStyle.TEXT_STYLE_5_NETWORK_REGULAR)
            .setText(R.string.event_info_view_event_details)

        actionText
            .withHorizontalPaddingRes(R.dimen.space_5)
            .withVerticalPaddingRes(R.dimen.space_5)
            .model
            .setStyle(LegacyTextStyle.TEXT_STYLE_5_NETWORK_REGULAR)

        seriesText
            .withHorizontalPaddingRes(R.dimen.space_5)
            .withVerticalPaddingRes(R.dimen.space_5)
            .model
            .setStyle(LegacyTextStyle.TEXT_STYLE_5_NETWORK_REGULAR)
            .setText(R.string.event_info_view_series)
    }

    override fun onRenderLayout() {}

    /**
     * Shrinks the text style when the text doesn't fit its column of the card.
     */
    private fun IconWithTextView.fitWidth(text: String, largerMargin: Boolean) {
        val marginModifier = if (largerMargin) 3 else 2
        val widthWithMargins =
            (Config.getScreenWidthDeprecated() - resolveDimen(R.dimen.card_margin) * 2).toFloat() / marginModifier -
                resolveDimen(R.dimen.space_5) * 2

        if (measureTextForStyle(text, R.style.Text_Subtitle2) > widthWithMargins) {
            setTextStyle(R.style.Text_Dates)
        } else {
            setTextStyle(R.style.Text_Subtitle2)
        }

        setOverrideTextColor(MNColor.black.ifDarkLight(MNColor.textPrimaryColor))
    }

    @Suppress("UNCHECKED_CAST")
    private fun <C : BaseComponent<*, *>> C.applyDefaultSpacing(withTopMargin: Boolean = false): C {
        if (withTopMargin) {
            withTopMarginRes(R.dimen.card_margin)
        }
        return withHorizontalMarginsRes(R.dimen.card_margin) as C
    }

    /**
     * The arrows step to the previous or next instance and redraw the card once it arrives. An
     * arrow with no instance in its direction is drawn dimmer and does nothing on click.
     */
    private fun applyInstanceNavigation(linkModel: LinkModel) {
        linkModel.setLeftIconClickListener(EventInstanceConsumer(this, linkModel, 1))
        linkModel.setRightIconClickListener(EventInstanceConsumer(this, linkModel, 2))

        linkModel.setLeftIconArrowTipBackward()
        linkModel.setLeftIconColor(
            when {
                event.hasPreviousInstance -> MNColor.grey_5.ifDarkLight(MNColor.semantic_placeholder)
                else -> MNColor.grey_7.ifDarkLight(MNColor.semantic_placeholder)
            }
        )

        linkModel.setRightIconArrowTipForward()
        linkModel.setRightIconColor(
            when {
                event.hasNextInstance -> MNColor.grey_5.ifDarkLight(MNColor.semantic_placeholder)
                else -> MNColor.grey_7.ifDarkLight(MNColor.semantic_placeholder)
            }
        )
    }

    companion object
}
