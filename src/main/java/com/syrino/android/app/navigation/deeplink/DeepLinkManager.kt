package com.syrino.android.app.navigation.deeplink

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback

import android.os.SystemClock
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.features.midetec.data.OwnableSpaceFeature
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber

/** Keeps the state of deep link handling, so one link is worked on at a time. */
object DeepLinkManager
{
    private var state: DeepLinkState = DeepLinkState.READY

    @JvmStatic
    fun getState(): DeepLinkState = state

    @JvmStatic
    fun setState(newState: DeepLinkState)
    {
        Timber.d("Deep Link State: [$state] --> [$newState]")
        state = newState
    }

    /** How long after a deep link was handled no other automatic navigation should happen. */
    private const val COOL_DOWN_MILLIS = 5_000L

    private var lastHandledAt = 0L

    /** Deep links are not handled for now. */
    @JvmStatic
    fun isBlocked(): Boolean = state == DeepLinkState.BLOCKED

    /** A deep link was handled within the last few seconds. */
    @JvmStatic
    fun isCoolDownActive(): Boolean = SystemClock.elapsedRealtime() - lastHandledAt < COOL_DOWN_MILLIS && lastHandledAt > 0L

    /** The deep link waiting to be handled; null when there is none. */
    @JvmStatic
    val deepLinkContext: DeepLinkContext?
        get() = DeepLinkContext.current

    /**
     * Handles [context]: a link to a space (".../spaces/<id>", or one of its features: ".../spaces/<id>/events") opens that space in the app (on the main screen), any
     * other link is opened as a URL. Afterwards no deep link is pending.
     */
    @JvmStatic
    fun handleDeepLink(context: DeepLinkContext)
    {
        if (isBlocked())
        {
            Timber.d("Deep links are blocked; keeping ${context.url} for later")
            return
        }
        setState(DeepLinkState.HANDLING)
        lastHandledAt = SystemClock.elapsedRealtime()
        try
        {
            val path = SPACE_PATH.find(context.url)?.groupValues
            val spaceId = path?.get(1)?.toLongOrNull()
            // ".../spaces/<id>/<feature>?filter=<filter>" opens the space at that feature (e.g. the network's events).
            if (spaceId != null)
            {
                FragmentNavigator.popToMainFragment()
                sendNavigationCommand(NavigateToSpace(spaceId, filter = FILTER.find(context.url)?.groupValues?.get(1),
                    feature = OwnableSpaceFeature.fromKey(path[2])))
            }
            else UrlUtil.handleUrl(context.url)
        }
        finally
        {
            if (DeepLinkContext.current === context) DeepLinkContext.current = null
            setState(DeepLinkState.READY)
        }
    }

    /**
     * Handles [link] (e.g. a notification's) at once as a deep link (see [handleDeepLink]); a
     * missing or blank link is only logged. The three switches of the full app's link handling
     * ([fromUser], [openInApp], [force]) are taken but every link is handled the same way here.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun handleLink(link: String?, fromUser: Boolean, openInApp: Boolean, force: Boolean)
    {
        if (link.isNullOrBlank())
        {
            Timber.w("No link to handle")
            return
        }
        handleDeepLink(DeepLinkContext(link))
    }

    /** [handleLink] of a link the user tapped, in the app; [onHandled] runs after it. */
    @JvmStatic
    fun handleLink(link: String?, fromUser: Boolean, onHandled: MNAction?)
    {
        handleLink(link, fromUser, true, false)
        MNCallback.safeInvoke(onHandled)
    }

    private val SPACE_PATH = Regex("/spaces/(\\d+)(?:/(\\w+))?")
    private val FILTER = Regex("[?&]filter=([^&#]+)")

    /** Drops any deep link work in progress, so the next link starts from a clean state. */
    @JvmStatic
    fun clearAndReset()
    {
        Timber.d("Clearing Deep Link State")
        state = DeepLinkState.READY
    }
}
