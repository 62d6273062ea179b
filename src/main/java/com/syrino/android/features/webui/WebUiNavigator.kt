package com.syrino.android.features.webui

import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Event
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.models.utils.UrlUtil

/**
 * Builds the address of a page of the web app, relative to the backend's address (see
 * [Config.getServerUrl]): first the scope (e.g. the current network), then the page.
 */
class WebUiNavigator private constructor(private val path: String)
{
    /** The page's full address. */
    val url: String
        get() = Config.getServerUrl() + path

    /** The player page of video [videoId]. */
    fun video(videoId: String): WebUiNavigator = child("videos/$videoId")

    /** The page of [event]. */
    fun event(event: Event): WebUiNavigator = child("events/${event.id}")

    /** The calendar, narrowed to the instances of [event]. */
    fun filteredCalendar(event: Event): WebUiNavigator = child("calendar?event_id=${event.id}")

    /** The billing settings page where the network's plan is upgraded. */
    fun settingsBillingUpgrade(): WebUiNavigator = child("settings/billing/upgrade")

    /** The settings of the space's members. */
    fun memberSettings(): WebUiNavigator = child("settings/members")

    /** The page at [url] (any address), shown under [title]. */
    fun custom(title: MNString, url: String?): ExternalPage = ExternalPage(title, url)

    /** Opens this page (see [WebUiLauncher.show]). */
    fun show(): String = WebUiLauncher.show(this)

    private fun child(segment: String): WebUiNavigator = WebUiNavigator("$path/$segment")

    override fun toString(): String = path

    /** A page outside the web app, at [url], shown under [title] in the network's colours. */
    class ExternalPage(val title: MNString, val url: String?)
    {
        /** Opens the page in the in-app web view ([WebFragment]); no address shows an error. */
        fun show()
        {
            if (url.isNullOrBlank()) UrlUtil.handleUrl(url) else WebFragment.create(title.toString(), url).show()
        }

        /** [show], then [onShown]; [onFailed] when there is no address to show. */
        fun show(onShown: () -> Unit, onFailed: () -> Unit)
        {
            show()
            if (url.isNullOrBlank()) onFailed() else onShown()
        }
    }

    companion object
    {
        /** Pages of the current network. */
        @JvmStatic
        fun inNetwork(): WebUiNavigator = WebUiNavigator("networks/${Network.current().id}")

        /** Pages of [space]. */
        @JvmStatic
        fun inSpace(space: com.syrino.android.app.models.spaces.api.OwnableSpace): WebUiNavigator = WebUiNavigator("spaces/${space.id}")

        /** The page at [url], outside the web app, shown under [title] in the current network's colours. */
        @JvmStatic
        fun externalWithNetworkTheme(title: MNString, url: String?): ExternalPage = ExternalPage(title, url)
    }
}
