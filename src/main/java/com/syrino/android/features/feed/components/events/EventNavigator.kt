package com.syrino.android.features.feed.components.events

import com.syrino.android.data.models.Event
import com.syrino.android.features.webui.WebUiLauncher
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.UrlUtil

/** Opens the places an event card links to: the event's page, its link, its location, its video. */
object EventNavigator {

    /** Opens the event's page. */
    @JvmStatic
    fun viewEvent(event: Event) {
        WebUiLauncher.show(WebUiNavigator.inNetwork().event(event))
    }

    /** Opens the address of a local event in a maps app. */
    @JvmStatic
    fun goToShowEventLocation(event: Event) {
        com.syrino.android.app.managers.AppUtil.launchMap(event.googleMapAddress)
    }

    /** Opens the event's link: its meeting, stream or website. */
    @JvmStatic
    fun goToTypedEventLink(event: Event) {
        UrlUtil.handleUrl(event.externalEventLink)
    }

    /** Opens the event's live chat, on the event's page. */
    @JvmStatic
    fun goToLiveChat(event: Event) {
        viewEvent(event)
    }

    /** Opens the event's Zoom meeting. */
    @JvmStatic
    fun goToZoomEvent(event: Event) {
        UrlUtil.handleUrl(event.externalEventLink, inAppFirst = false)
    }

    /** Plays the video at [videoSource]. */
    @JvmStatic
    fun playVideoSource(videoSource: String?) {
        UrlUtil.handleUrl(videoSource)
    }
}

/** The navigator the event components open their links with. */
fun navigator(): EventNavigator = EventNavigator
