/*
 * Builds an event card for the feed, in a compact list form or a fuller detail form chosen by
 * isDetailMode. onSetupComponents creates every child component once, and the detail-only pieces
 * are created only when their conditions hold: the HTML body, a box of upcoming dates for
 * recurring events, and an RSVP section. onPopulateView then clears the container and adds those
 * children again in an order that depends on the mode, reconfiguring their models on each pass.
 * The RSVP members are fetched through NetworkPresenter and cached per event instance, so a
 * repopulate for the same instance reuses them rather than fetching again.
 */
package com.syrino.android.features.feed.components.events

import app.dispatch.EventCompositeAction
import app.dispatch.EventCompositeFunction
import app.dispatch.SwitchConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel
import com.syrino.android.extensions.formatSmartDateLong
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.webui.WebUiLauncher
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.VelneTorComponent
import com.syrino.android.ui.components.VelneTorModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleModel

/**
 * The lateinit fields are set only on the matching setup branch. Reading one that was never set
 * throws UninitializedPropertyAccessException, so onPopulateView must see the same isDetailMode,
 * recurrence and shouldShowRsvp outcomes that onSetupComponents saw.
 */
class EventComposite(model: EventCompositeModel) : PostCardComposite<EventComposite, EventCompositeModel, EventCard>(model) {

    private lateinit var topBodySpacer: DividerComponent

    private lateinit var eventInfoComposite: EventInfoComposite
    private lateinit var titleTextComponent: LegacyTextComponent
    private lateinit var bodyTextComponent: LegacyTextComponent

    private lateinit var webViewComponent: HtmlComponent
    private lateinit var nextInstancesContainer: ContainerComponent
    private lateinit var upcomingEventLabel: LegacyTextComponent
    /**
     * Holds exactly three rows. Upcoming instance i is written into row i, so the code relies on
     * an event having at most three upcoming instances.
     */
    private lateinit var nextInstancesList: ArrayList<LegacyTextComponent>

    private lateinit var seeAllNextInstancesLabel: LegacyTextComponent

    /**
     * The four RSVP fields exist only when setup ran in detail mode and shouldShowRsvp returned
     * true at that time.
     */
    lateinit var rsvpPresenceTopDivider: DividerComponent
    lateinit var rsvpTitleComponent: HorizontalSplitContainerComponent
    lateinit var rsvpPresenceBar: VelneTorComponent
    lateinit var rsvpPresenceBottomDivider: DividerComponent

    private lateinit var bottomBodySpacer: DividerComponent

    /**
     * Set only in the success callback of the member fetch. It is compared with
     * event.currentInstance.index to decide whether the members must be fetched again.
     */
    var loadedInstanceIndex = ""
    /**
     * Replaced by a new model on each successful fetch rather than appended to, so it always holds
     * the members of a single instance.
     */
    var rsvpMembers = SimpleIndexablePageableModel<Avatar>()

    /**
     * Creates the child components once and reuses them across every later onPopulateView call.
     * The story and attribution title are created before the body pieces.
     */
    override fun onSetupComponents() {
        super.onSetupComponents()

        val root = rootView
        val inflater = root.layoutInflater
        root.id = R.id.events_composite

        createAndAddContainer()
        createStory()
        createAttributionTitle()

        topBodySpacer = DividerComponent.spaceDividerFullWeight().apply { createView(inflater) }

        // Receives the card model here and again on every populate, so a card model swapped in
        // later still reaches the info block.
        eventInfoComposite = EventInfoComposite(EventInfoModel().setEventCardModel(postCard)).apply { createView(inflater) }

        titleTextComponent = LegacyTextComponent(LegacyTextModel()).apply { createView(inflater) }
        bodyTextComponent = LegacyTextComponent(LegacyTextModel()).apply { createView(inflater) }
        bottomBodySpacer = DividerComponent.spaceDividerFullWeight().apply { createView(inflater) }

        createTags()
        createLocationAndDateText()

        // Compact mode skips all of this and gets an action bar instead.
        if (isDetailMode) {
            webViewComponent = HtmlComponent(HtmlModel()).apply {
                createView(inflater)
                withTopMarginRes(R.dimen.space_12)
            }

            val event = postCard.event
            if (event.isRecurring) {
                val container = ContainerComponent.createBox().apply {
                    createView(inflater)
                    withTopMarginRes(R.dimen.space_18)
                    withHorizontalMarginsRes(R.dimen.space_8)
                    withPaddingRes(R.dimen.space_18)

                    model.setLightColor(false)
                }
                nextInstancesContainer = container

                upcomingEventLabel = LegacyTextComponent.create(
                    text = resolveString(R.string.next_event_title).uppercase(),
                    style = LegacyTextStyle.TEXT_STYLE_5_GREY_5_BOLD
                ).apply { createView(inflater) }

                // Only the first row gets a top margin, which separates the list from the label
                // above it.
                nextInstancesList = arrayListOf<LegacyTextComponent>().apply {
                    repeat(3) {
                        add(LegacyTextComponent(LegacyTextModel()).also { component ->
                            component.createView(inflater)

                            if (it == 0) {
                                component.withTopMarginRes(R.dimen.space_5)
                            }
                        })
                    }
                }

                seeAllNextInstancesLabel = LegacyTextComponent.create(
                    text = resolveString(R.string.see_all).uppercase(),
                    style = LegacyTextStyle.TEXT_STYLE_5_NETWORK_BOLD
                ).apply {
                    createView(inflater)
                    withTopMarginRes(R.dimen.space_12)
                }
            }

            if (shouldShowRsvp()) {
                rsvpPresenceTopDivider = DividerComponent.lineDividerLightBgFull().apply {
                    createView(inflater)
                    withHorizontalMarginsRes(R.dimen.space_12)
                }

                rsvpTitleComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel()).apply {
                    createView(inflater)
                    withHorizontalMarginsRes(R.dimen.space_12)

                    // Whether the text reads as past or future is fixed by event.hasEnded at setup
                    // time. Populate does not recompute it.
                    setLeftComponent(LegacyTextComponent.create(
                        text = resolveString(if (event.hasEnded) R.string.members_who_went else R.string.members_going),
                        style = LegacyTextStyle.TEXT_STYLE_3_GREY_1_BOLD).apply { createView(inflater) })
                    // The right-hand label opens the dialog listing the members going.
                    setRightComponent(LegacyTextComponent.create(
                        text = resolveString(R.string.see_all_members).uppercase(),
                        style = LegacyTextStyle.TEXT_STYLE_5_GREY_4_BOLD,
                        onClickListener = { showGoingRsvpDialog() }).apply { createView(inflater) })

                    model.setColumnWidth(2)
                }

                rsvpPresenceBar = VelneTorComponent(VelneTorModel()).apply {
                    createView(inflater)
                    withHorizontalMarginsRes(R.dimen.space_12)
                }

                rsvpPresenceBottomDivider = DividerComponent.lineDividerLightBgFull().apply {
                    createView(inflater)
                    withHorizontalMarginsRes(R.dimen.space_12)
                }
            }
        } else {
            createActionBar()
        }
    }

    /**
     * The badge is set when eventBadge is non-null. Because also returns the badge, the elvis
     * branch runs only when it is null, and then the secondary right item is removed.
     */
    override fun onSetupTitle(titleModel: TitleModel) {
        super.onSetupTitle(titleModel)

        model.cardModel.eventBadge?.also { badge ->
            titleModel.setSecondaryRightBadge(badge)
        } ?: titleModel.removeSecondaryRightItem()

        titleModel.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        titleModel.markDirty()
    }

    /**
     * Left empty, so this card adds no work at this step.
     */
    override fun onRenderLayout() {}

    /**
     * Clearing first lets repeated calls rebuild the card without duplicating children. Every
     * child added below is one that was created in onSetupComponents.
     */
    override fun onPopulateView() {
        containerComponent.clearChildren()

        val cardModel: EventCard = model.cardModel
        val event = cardModel.event
        // Replaced on each populate, so any change to the card model marks this card for redraw.
        cardModel.onChange = MNAction { markDirty() }

        containerComponent
            .setStyle(ContainerComponent.Style.BOX)
            .model.apply {
                setWhiteColor()
                setMatchParentHeight(false)
                markDirty()
            }

        // Only detail pages whose post type is "event_page" recolour the host background, and the
        // colour chosen depends on dark or light mode.
        if (isDetailMode && postCard.postType == "event_page") {
            model.feedHost.setHostBackgroundColor(
                resolveColor(ifDarkLight(R.color.background_light, R.color.mn_accent_light_mode_bg)))
        }

        addStory()

        addAttributionTitle()

        if (isDetailMode) {
            addTags()
        }

        containerComponent.addChild(topBodySpacer)

        // The info block is given the detail flag and the card model again on each pass, then
        // marked dirty so it redraws.
        eventInfoComposite.withTopMarginRes(R.dimen.space_16).model.apply {
            setEventCardModel(this@EventComposite.model.cardModel)
            setDetailMode(this@EventComposite.isDetailMode)
            setOnStateChanged { removeStateModel() }
            markDirty()
        }

        titleTextComponent.withTopMarginRes(R.dimen.space_16).withDefaultHorizontalMargins()
        // The title is unlimited in detail mode and capped at two lines in compact mode. Each
        // populate wraps its click handler in a new MNDebouncer.
        titleTextComponent.model.apply {
            setStyle(iff(isDetailMode,
                LegacyTextStyle.ARTICLE_TITLE_DETAIL_NO_MARGINS,
                LegacyTextStyle.ARTICLE_TITLE_NO_MARGINS))

            setTextAsHtml(cardModel.postTitle)

            if (isDetailMode) {
                clearMaxLines()
            } else {
                setMaxLines(2)
            }

            setOnClickHandler(MNDebouncer().debouncedConsumer(EventCompositeFunction(this@EventComposite, 0)))
        }

        // The HTML body is set up with JS enabled and the share link as its base URL. Its custom
        // URL and video handlers route links to openLinkIntent and videos to the in-network web
        // UI.
        if (isDetailMode) {
            webViewComponent.apply {
                setCustomUrlRequestHandler { url -> openLinkIntent(url) }
                setOpenVideoHandler({ videoId ->
                    WebUiLauncher.show(WebUiNavigator.inNetwork().video(videoId))
                })
                model.apply {
                    // When the web view window loads, the composite's own model is told to
                    // markDirty the card, while the HTML model also receives EventCompositeAction.
                    this@EventComposite.model.onWebViewWindowLoaded = MNAction { this@EventComposite.markDirty() }
                    setOnWebViewWindowLoaded(EventCompositeAction(this@EventComposite, 0))
                    setJSEnabled(true)
                    setBaseUrl(postCard.shareLink)
                    // postCard is cast to EventCard. If it is any other type, the cast throws
                    // ClassCastException.
                    val webViewContent = (postCard as EventCard).getArticleFullText(viewContext)
                    setHtml(webViewContent)
                    setMimeTextHtml()
                    setTextEncodingUtf8()
                    setScrollType(HtmlModel.DocumentScrolling.NONE)
                }
            }

            if (event.isRecurring) {
                // The box is rebuilt on each pass from a heading label, one row per upcoming
                // instance and a trailing see-all label.
                nextInstancesContainer.clearChildren()

                nextInstancesContainer.addChild(upcomingEventLabel)
                event.upcomingInstances.forEachIndexed { index, _ ->
                    val component = nextInstancesList[index]
                    // startsAt is parsed in the event's display zone before it is formatted, so
                    // the times shown follow that zone and not the device zone.
                    val time = event.upcomingInstances[index].startsAt.parseAsISO8601(event.zoneIdForDisplay)

                    component.model.apply {
                        setText(time.formatSmartDateLong(component.viewContext))
                    }

                    nextInstancesContainer.addChild(component)
                }
                eventInfoComposite.model
                    .setOnSeeAllClick(EventCompositeAction(this, 2))
                seeAllNextInstancesLabel.model.setOnClickHandler(SwitchConsumer(this, 4))
                nextInstancesContainer.addChild(seeAllNextInstancesLabel)
            }
        } else {
            // The compact body is capped at three lines and styled as a light post body.
            val body = bodyTextComponent
            body.model.apply {
                setTextAsHtml(cardModel.postText)
                setMaxLines(3)
                setOnClickHandler(MNDebouncer().debouncedConsumer(EventCompositeFunction(this@EventComposite, 1)))
            }

            bodyTextComponent.withDefaultHorizontalMargins()

            bodyTextComponent.model.setStyle(LegacyTextStyle.POST_BODY_LIGHT)
        }

        if (isDetailMode) {
            containerComponent.apply {
                addChild(titleTextComponent)
                addChild(eventInfoComposite)
                addChild(webViewComponent)
            }

            if (event.isRecurring) {
                containerComponent.addChild(nextInstancesContainer)
            }
        } else {
            // With a main image the info block leads, giving info, title, body. Without one it
            // trails, giving title, body, info.
            if (cardModel.hasMainImage()) {
                containerComponent.apply {
                    addChild(eventInfoComposite)
                    addChild(titleTextComponent)
                    addChild(bodyTextComponent)
                }
            } else {
                containerComponent.apply {
                    addChild(titleTextComponent)
                    addChild(bodyTextComponent)
                    addChild(eventInfoComposite)
                }
            }
        }

        containerComponent.addChild(bottomBodySpacer)

        // Location and date come after the bottom spacer in both modes.
        addLocationAndDateText()

        if (isDetailMode) {
            if (shouldShowRsvp()) {
                containerComponent.apply {
                    addChild(rsvpPresenceTopDivider)
                    addChild(rsvpTitleComponent)
                    addChild(rsvpPresenceBar)
                    addChild(rsvpPresenceBottomDivider)
                }

                // A fetch runs only when the current instance differs from the last one loaded.
                // For example, if instance A's members were loaded, repopulating on A reuses them,
                // while moving to instance B shows the bar as busy and fetches again.
                if (loadedInstanceIndex != event.currentInstance.index) {
                    rsvpPresenceBar.model.markBusy()

                    // Requests the members with a YES response for the current instance, passing
                    // this composite as the first argument.
                    NetworkPresenter.getEventMembersByRSVP(
                        this,
                        event.id,
                        RsvpResponse.YES,
                        1,
                        15,
                        event.currentInstance.index,
                        {
                            // The index is recorded only on success. Each user becomes an Avatar
                            // built from the user's avatarUrl, and tapping an avatar shows that
                            // user's details.
                            loadedInstanceIndex = event.currentInstance.index
                            rsvpMembers = SimpleIndexablePageableModel<Avatar>()
                            rsvpMembers.addAll(it.users.map { user -> Avatar(user.data.avatarUrl, user) })
                            rsvpPresenceBar.model.apply {
                                setShowFullName(true)
                                setFullNameColorRes(ifDarkLight(R.color.text_dark, R.color.mn_accent_light_mode_text))
                                setDataSource(rsvpMembers)
                                setOnAvatarClickListener { avatar -> platform.showUserDetails(avatar.person as User) }
                                markIdle()
                            }
                        },
                        { failure ->
                            rsvpPresenceBar.model.markIdle()
                            platform.showError(failure)
                        }
                    )
                } else if (rsvpMembers.items.isNotEmpty()) {
                    rsvpPresenceBar.model.apply {
                        setShowFullName(true)
                        setFullNameColorRes(ifDarkLight(R.color.text_dark, R.color.mn_accent_light_mode_text))
                        setDataSource(rsvpMembers)
                        setOnAvatarClickListener { avatar -> platform.showUserDetails(avatar.person as User) }
                        markIdle()
                    }
                }
            }
        } else {
            // Compact cards end with their tags and the action bar. Detail cards add their tags
            // near the top instead.
            addTags()
            addActionBar()
        }
    }

    /** The card was tapped: opens the post, as the feed set it up. */
    fun onCardClicked() {
        postCardClickListener.accept(model)
    }

    /** Shows the card's title again, as the card now has it. */
    fun refreshTitle() {
        titleTextComponent.model.setTextAsHtml(model.cardModel.postTitle)
        titleTextComponent.markDirty()
    }

    /**
     * Opens GoingRsvpDialog for the card's event through platform, with feedHost as the receiver.
     */
    private fun showGoingRsvpDialog() {
        with(model.feedHost) {
            platform.showDialog(GoingRsvpDialog.create(event = model.cardModel.event))
        }
    }

    /**
     * Returns at once for events that are not recurring. For recurring events, the value returned
     * by WebUiLauncher.show for the filtered calendar is registered with the host, and
     * event.updateEvent runs when a result comes back.
     */
    fun setupCalendarLink() {
        val event = model.cardModel.event
        if (!event.isRecurring) {
            return
        }
        model.feedHost.registerHostFragmentResultHandler(
            WebUiLauncher.show(WebUiNavigator.inNetwork()
                .filteredCalendar(event))) {
            event.updateEvent()
        }
    }

    /**
     * The RSVP section appears if the user can RSVP, or if RSVPs are enabled and at least one
     * exists. For example, when canUserRsvp is false, rsvpEnabled is true and no RSVP exists yet,
     * it stays hidden. The cast throws ClassCastException if postCard is not an EventCard.
     */
    fun shouldShowRsvp() = postCard.let { postCard ->
        val card = postCard as EventCard
        val event = card.event
        event.canUserRsvp || (event.rsvpEnabled && event.hasAnyRsvp())
    }

    companion object
}
